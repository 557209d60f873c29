/*
 * Base card for feed rows: it sets the feed background, formats the row's created time, and offers
 * an overflow menu that asks TransactionManager to delete the row's transaction. populate stores
 * the feed so the overflow menu can act on it later. Subclasses call init after binding so the
 * overflow icon gets its tint. A layout may lack date and overflow, so both are null-checked
 * before use.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zalratra.bnc.R;
import com.zalratra.bnc.controller.TransactionManager;
import com.zalratra.bnc.controller.listener.DefaultTransactionManagerListener;
import com.zalratra.bnc.helpers.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import query.TransactionsQuery;

import timber.log.Timber;

public abstract class FeedRowView extends FrameLayout {

    @BindView(R.id.feed_order_date)
    TextView date;
    @BindView(R.id.feed_overflow_button)
    ImageView overflow;

    /**
     * Holds the last feed passed to populate for the overflow menu; it stays null until populate
     * is called.
     */
    private TransactionsQuery.Result feed;

    public FeedRowView(Context context) {
        this(context, null);
    }

    public FeedRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(ContextCompat.getDrawable(context, R.drawable.feed_background));
    }

    /**
     * Must run after binding, since before that overflow is null and nothing gets tinted.
     */
    void init() {
        if (overflow != null) {
            overflow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void populate(TransactionsQuery.Result feed) {
        this.feed = feed;
        if (date != null) {
            // createdAt must match this pattern exactly, with "Z" as a literal and the time read
            // as UTC. If parsing fails, the error is printed and the date text is cleared.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate;
            try {
                parsedDate = simpleDateFormat.parse(feed.createdAt());
                date.setText(DateHelper.getShortFormatString(parsedDate));
            } catch (ParseException e) {
                e.printStackTrace();
                date.setText("");
            }
        }
    }

    @Optional
    @OnClick(R.id.feed_overflow_button)
    public void onOverFlowClick(View overflowView) {
        PopupMenu popupMenu = new PopupMenu(getContext(), overflowView);
        popupMenu.getMenuInflater().inflate(R.menu.feed_delete, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            hideTransaction(feed);
            return true;
        });
        popupMenu.show();
    }

    /**
     * Deletion goes through the shared TransactionManager and reports back through the listener.
     * Success and failure are only logged, and this view neither removes itself nor refreshes.
     */
    private void hideTransaction(TransactionsQuery.Result feed) {
        TransactionManager.getInstance().deleteTransaction(feed._id(), new DefaultTransactionManagerListener() {
            @Override
            public void onDeleteTransactionSuccess() {
                Timber.i("onDeleteTransactionSuccess");
            }

            @Override
            public void onDeleteTransactionFailure(RuntimeException e) {
                Timber.e(e, "Failed to delete transaction");
            }
        });
    }
}
