/*
 * Shows one feed order expanded to full screen, adding per-item rows, a price breakdown, a
 * type-specific icon, a header and a title on top of the fields the parent order view fills. The
 * constructors inflate the layout and bind views through init. populate then clears item rows left
 * from a previous feed, inserts new rows between the items label and the bottom divider, and
 * overwrites the parent's title. A click on the view or on its scroll content posts a
 * HideFullscreenOrderEvent on the default EventBus, and scrolling changes the opacity of the
 * divider under the scroll area.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.events.HideFullscreenOrderEvent;
import com.zalratra.bnc.model.FeedType;
import com.zalratra.bnc.ui.widgets.CallbackScrollView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import query.TransactionsQuery;

public class FeedOrderFullScreenView extends FeedOrderView implements View.OnClickListener {

    @BindView(R.id.feed_order_sub_total)
    TextView subTotal;
    @BindView(R.id.feed_order_taxes)
    TextView taxes;
    @BindView(R.id.feed_order_shipping)
    TextView shipping;
    @BindView(R.id.feed_order_items)
    TextView itemsView;
    @BindView(R.id.feed_order_scroll_child)
    LinearLayout scrollChild;
    @BindView(R.id.items_divider_bottom)
    View itemBottomDivider;
    @BindView(R.id.feed_scroll_view)
    CallbackScrollView feedScrollView;
    @BindView(R.id.feed_scroll_divider)
    View scrollDivider;
    @BindView(R.id.feed_order_type_header)
    TextView headerView;

    /**
     * The scroll view calls this on each scroll change. Alpha is the x argument divided by 50, so
     * 25 gives 0.5 and 50 gives 1.0.
     */
    private final CallbackScrollView.CallBack scrollCallback = new CallbackScrollView.CallBack() {
        @Override
        public void onScrollChanged(int x, int y) {
            scrollDivider.setAlpha(x / 50.0f);
        }
    };

    /**
     * All shorter constructors chain here, so init runs once per instance whichever constructor is
     * used.
     */
    public FeedOrderFullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FeedOrderFullScreenView(Context context) {
        this(context, null);
    }

    public FeedOrderFullScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before binding, because ButterKnife looks up the bound views among the
     * children just added. In the layout editor binding is skipped and the bound fields stay null,
     * which is why the second guard also covers scrollChild and feedScrollView.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.feed_order_full_screen, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this, this);
            // super.init tints the overflow icon, so it must run after binding has set that field.
            super.init();
        }
        setOnClickListener(this);
        if (!isInEditMode()) {
            // The scroll content gets the same listener, so taps on it also hide the full-screen
            // order.
            scrollChild.setOnClickListener(this);
            feedScrollView.setCallBack(scrollCallback);
        }
    }

    /**
     * Expects feed.orderDetails() to hold at least one entry, since get(0) is read without an
     * empty check, and only that first detail is shown. super.populate runs first so that
     * setOrderTitle below replaces the "Purchase of N items" text the parent writes.
     */
    @Override
    public void populate(TransactionsQuery.Result feed) {
        super.populate(feed);
        TransactionsQuery.OrderDetail detail = feed.orderDetails().get(0);
        // Every row insert and removal below is positioned relative to this index of the items
        // label.
        int orderItemTitleIndex = scrollChild.indexOfChild(itemsView);
        // Old rows must be removed before inserting, or rows from a previously shown feed would
        // stay in the list.
        removePreviousItems(orderItemTitleIndex);
        // Both helpers insert at the same position, so rows added later land above earlier ones.
        // With gm items [A, B] and tb items [C], the final order under the label is C, A, B.
        populateGMRentalItems(detail.gmItems(), orderItemTitleIndex);
        populateTbRentalItems(detail.tbItems(), orderItemTitleIndex);
        // %s prints each amount's own string form after a dollar sign, with no rounding or padding
        // applied here.
        subTotal.setText(String.format(Locale.US, "$%s", detail.order().subTotal()));
        taxes.setText(String.format(Locale.US, "$%s", detail.order().tax()));
        shipping.setText(String.format(Locale.US, "$%s", detail.order().shipCost()));
        setOrderIcon(feed);
        setOrderTitle(feed);
        setOrderHeader(feed);
    }

    /**
     * Pickup-type notifications get the ready icon, and every other type, including unknown ones,
     * gets the confirmation icon, drawn at the start of the header text.
     */
    private void setOrderIcon(TransactionsQuery.Result feed) {
        int iconId;
        switch (FeedType.getTypeFor(feed.notificationName())) {
            case STORE_PICK_UP:
            case EXCHANGE_ORDER_PICK_UP:
                iconId = R.drawable.order_ready;
                break;
            default:
                iconId = R.drawable.order_confirmation;
        }
        headerView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    /**
     * A notification type not listed here falls to the default and shows the literal "NA".
     */
    private void setOrderHeader(TransactionsQuery.Result feed) {
        String header;
        switch (FeedType.getTypeFor(feed.notificationName())) {
            case STORE_PICK_UP:
                header = getContext().getString(R.string.feed_order_ready_title);
                break;
            case EXCHANGE_ORDER_PICK_UP:
                header = getContext().getString(R.string.feed_order_ready_exchange_order_title);
                break;
            case ORDER_CONFIRMATION:
                header = getContext().getString(R.string.feed_order_confirmation);
                break;
            case RENTAL_BUYOUT_CONFIRMATION:
                header = getContext().getString(R.string.feed_rental_buyout_confirmation_title);
                break;
            case RENTAL_BUYOUT_PROCESSED:
                header = getContext().getString(R.string.feed_rental_buyout_processed_title);
                break;
            default:
                header = "NA";
        }
        headerView.setText(header);
    }

    /**
     * Writes to orderTitle inherited from the parent, replacing its item-count text. The pickup
     * cases put the first detail's pickDate into a string resource format, and the
     * buyout-processed case inserts the order number.
     */
    private void setOrderTitle(TransactionsQuery.Result feed) {
        String title;
        switch (FeedType.getTypeFor(feed.notificationName())) {
            case STORE_PICK_UP:
            case EXCHANGE_ORDER_PICK_UP:
                TransactionsQuery.OrderDetail detail = feed.orderDetails().get(0);
                title = String.format(getContext().getString(R.string.feed_order_pickup_formatter), detail.delivery().pickDate());
                break;
            case ORDER_CONFIRMATION:
                title = getContext().getString(R.string.feed_order_note_pickup);
                break;
            case RENTAL_BUYOUT_CONFIRMATION:
                title = "Note: We will send you a notification when your order has been processed.";
                break;
            case RENTAL_BUYOUT_PROCESSED:
                title = String.format("Order #%s has been processed and is now complete. The book is yours to keep.",
                        feed.orderDetails().get(0).order().orderNumber());
                break;
            default:
                title = "NA";
        }
        orderTitle.setText(title);
    }

    /**
     * Removes every view strictly between the items label and the bottom divider. Each removal
     * shifts the rest left, so the same index is removed again each time. For example, with the
     * label at 3 and the divider at 7, the loop runs three times at index 4 and leaves the divider
     * at 4; with nothing between them it does not run.
     */
    private void removePreviousItems(int orderItemTitleIndex) {
        int itemBottomDividerIndex = scrollChild.indexOfChild(itemBottomDivider);
        for (int i = orderItemTitleIndex + 1; i < itemBottomDividerIndex; i++) {
            scrollChild.removeViewAt(orderItemTitleIndex + 1);
        }
    }

    /**
     * A null or empty list adds no rows.
     */
    private void populateTbRentalItems(List<TransactionsQuery.TbItem> tbItems, int orderItemTitleIndex) {
        if (tbItems != null && tbItems.size() > 0) {
            populateTbItems(orderItemTitleIndex, tbItems);
        }
    }

    /**
     * Walks the list backwards while always inserting right below the label, so each new row
     * pushes the later ones down and the rows end in list order. Items [X, Y] are inserted as Y
     * then X, giving X, Y. Each row fills the width and wraps its height.
     */
    private void populateTbItems(int orderItemTitleIndex, List<TransactionsQuery.TbItem> tbItems) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = tbItems.size() - 1; i >= 0; i--) {
            TransactionsQuery.TbItem tbItem = tbItems.get(i);
            OrderItemView itemView = new OrderItemView(getContext());
            scrollChild.addView(itemView, orderItemTitleIndex + 1, params);
            itemView.populate(tbItem);
        }
    }

    /**
     * A null or empty list adds no rows.
     */
    private void populateGMRentalItems(List<TransactionsQuery.GmItem> gmItems, int orderItemTitleIndex) {
        if (gmItems != null && gmItems.size() > 0) {
            populateGmItems(orderItemTitleIndex, gmItems);
        }
    }

    /**
     * Uses the same backward insertion as populateTbItems, so gm rows also keep list order.
     */
    private void populateGmItems(int orderItemTitleIndex, List<TransactionsQuery.GmItem> gmItems) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = gmItems.size() - 1; i >= 0; i--) {
            TransactionsQuery.GmItem gmItem = gmItems.get(i);
            OrderItemView itemView = new OrderItemView(getContext());
            scrollChild.addView(itemView, orderItemTitleIndex + 1, params);
            itemView.populate(gmItem);
        }
    }

    /**
     * Both this view and scrollChild route here. The view does not hide itself and relies on
     * whatever receives the event.
     */
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new HideFullscreenOrderEvent());
    }
}
