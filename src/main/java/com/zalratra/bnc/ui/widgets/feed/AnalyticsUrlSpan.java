/*
 * Link span that, on click, logs a fixed analytics event and opens its URL in WebViewActivity. It
 * also writes category and action to a Parcel and reads them back after the URLSpan's own fields.
 */
package com.zalratra.bnc.ui.widgets.feed;

import android.content.Context;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.ui.activities.WebViewActivity;

public class AnalyticsUrlSpan extends URLSpan {
  private String category;
  private String action;

  public AnalyticsUrlSpan(String url) {
    super(url);
    // The null check runs after super because the super call must come first; a null URL still
    // throws.
    if (url == null) {
      throw new IllegalArgumentException();
    }
  }

  public AnalyticsUrlSpan(Parcel src) {
    super(src);
    // Must read in the same order writeToParcel writes: URLSpan fields, then category, then
    // action.
    category = src.readString();
    action = src.readString();
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(category);
    dest.writeString(action);
  }

  @Override public void onClick(View widget) {
    // The category, action and label are fixed literals, not the span's fields.
    BNCAnalytics.Companion.getInstance().trackEventWithCategory("Transactions", "Click", "Buy It");
    Context context = widget.getContext();
    context.startActivity(WebViewActivity.IntentForURL(context, getURL(), "Activity Web View Screen"));
  }
}
