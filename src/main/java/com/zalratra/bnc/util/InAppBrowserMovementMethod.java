/*
 * Movement method for a TextView that opens tapped http or https links in WebViewActivity and
 * otherwise handles nothing. Every key, trackball and generic motion callback returns false, so
 * those events keep their default handling, and no arbitrary text selection is offered.
 */
package com.zalratra.bnc.util;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalratra.bnc.ui.activities.WebViewActivity;

public class InAppBrowserMovementMethod implements MovementMethod {

    @Override
    public void initialize(TextView widget, Spannable text) {

    }

    @Override
    public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
        return false;
    }

    @Override
    public void onTakeFocus(TextView widget, Spannable text, int direction) {

    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        // Only the finger-up event is examined, so a tap is judged where it ends; down and move
        // events return false.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by subtracting the padding and
            // adding the scroll: a touch at x 50 with left padding 10 and scrollX 30 maps to
            // layout x 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns every URLSpan that covers that character offset, and
            // only the first of them is used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                String url = link[0].getURL();
                // Links with other schemes, such as mailto, fall through to false and are not
                // opened.
                if (url.startsWith("https") || url.startsWith("http")) {
                    Context context = widget.getContext();
                    context.startActivity(WebViewActivity.IntentForURL(context, url));
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
        return false;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }
}
