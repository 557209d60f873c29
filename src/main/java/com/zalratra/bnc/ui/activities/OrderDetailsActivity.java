/*
 * Shows a full-screen view of one transaction feed item, which arrives as a serialized string
 * extra and is restored in onCreate. The feed's notification name selects either the order view or
 * the digital-code view; for other types nothing is populated and fullScreenView stays null.
 * Launching from a list cell plays a shared-element transition tied to the transition name set in
 * onCreate. The screen closes on back or on a HideFullscreenOrderEvent received while the activity
 * is started.
 */
package com.zalratra.bnc.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.IScreenName;
import com.zalratra.bnc.events.HideFullscreenOrderEvent;
import com.zalratra.bnc.model.ActivityObjectSerializer;
import com.zalratra.bnc.model.FeedType;
import com.zalratra.bnc.ui.widgets.feed.FeedDigitalFullScreenView;
import com.zalratra.bnc.ui.widgets.feed.FeedOrderFullScreenView;
import com.zalratra.bnc.ui.widgets.feed.FeedRowView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import query.TransactionsQuery;

public class OrderDetailsActivity extends BNCActivity implements IScreenName {
  private static final String EXTRA_FEED = "feed";
  /**
   * Serves both as the shared-element name when launching and as the transition name set on the
   * chosen view, so the two must match for the animation to connect.
   */
  private static final String EXTRA_TRANSITION_VIEW = "OrderDetailsActivity.View:transition";

  @BindView(R.id.feed_order_fullscreen)
  FeedOrderFullScreenView orderFullScreen;

  @BindView(R.id.feed_digital_fullscreen)
  FeedDigitalFullScreenView digitalFullScreenView;

  private TransactionsQuery.Result feed;
  private FeedRowView fullScreenView;


  /**
   * Both branches send the same serialized feed; only a non-null cellView adds the transition
   * options.
   */
  public static void LaunchIntentForOrder(final Activity origin, final View cellView, final TransactionsQuery.Result feed) {
    if (cellView != null) {
      final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(origin,
          Pair.create(cellView, OrderDetailsActivity.EXTRA_TRANSITION_VIEW));
      final Intent intent = new Intent(origin, OrderDetailsActivity.class);
      intent.putExtra(EXTRA_FEED, ActivityObjectSerializer.serializeFeed(feed));
      ActivityCompat.startActivity(origin, intent, options.toBundle());
    } else {
      final Intent intent = new Intent(origin, OrderDetailsActivity.class);
      intent.putExtra(EXTRA_FEED, ActivityObjectSerializer.serializeFeed(feed));
      origin.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_order_details);
    ButterKnife.bind(this);
    getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    // setFeedInformation reads feed right away, so it must be deserialized before that call.
    feed = ActivityObjectSerializer.deserializeFeed(getIntent().getStringExtra(EXTRA_FEED));
    setFeedInformation();

    // For unsupported feed types fullScreenView stays null, so no transition name is set.
    if (fullScreenView != null) {
      ViewCompat.setTransitionName(fullScreenView, EXTRA_TRANSITION_VIEW);
    }
  }

  private void setFeedInformation() {
    // Several order-like types share one view; for example, STORE_PICK_UP and
    // EXCHANGE_ORDER_PICK_UP both populate orderFullScreen.
    FeedType feedType = FeedType.getTypeFor(feed.notificationName());
    switch (feedType) {
      case ORDER_CONFIRMATION:
      case STORE_PICK_UP:
      case RENTAL_BUYOUT_CONFIRMATION:
      case RENTAL_BUYOUT_PROCESSED:
      case EXCHANGE_ORDER_PICK_UP:
        fullScreenView = orderFullScreen;
        break;
      case DIGITAL_ACCESS_CODE:
        fullScreenView = digitalFullScreenView;
        break;
      default:
        // Returning here skips populate and setVisibility, so neither view is touched.
        return;
    }

    fullScreenView.populate(feed);
    fullScreenView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    // Return back to feed. Only supports shared element transition on Lolipop and higher
    ActivityCompat.finishAfterTransition(this);
  }

  @Override
  protected void onStart() {
    super.onStart();

    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);

    super.onStop();
  }

  @Subscribe
  public void onEvent(final HideFullscreenOrderEvent event) {
    ActivityCompat.finishAfterTransition(this);
  }

  @Override
  public String getScreenName() {
    return "FullScreen Activity Screen";
  }
}
