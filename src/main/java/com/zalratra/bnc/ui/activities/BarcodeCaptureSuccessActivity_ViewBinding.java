/*
 * Binds the scan-success screen: an order button that calls startOrder, a scan button that calls
 * retryScan, and the text view that shows the ISBN. The two button views are kept for listener
 * removal, while the text view is only assigned to the activity. After unbind, the binder cannot
 * be used again.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class BarcodeCaptureSuccessActivity_ViewBinding implements Unbinder {

    private BarcodeCaptureSuccessActivity target;

    /**
     * Only the two buttons are stored, because textViewISBN gets no listener that would need
     * detaching.
     */
    private View orderView;
    private View scanView;

    public BarcodeCaptureSuccessActivity_ViewBinding(BarcodeCaptureSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BarcodeCaptureSuccessActivity_ViewBinding(final BarcodeCaptureSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Both buttons reuse one local, which is copied into its own field before the next lookup
        // overwrites it.
        view = Utils.findRequiredView(source, R.id.buttonOrder, "field 'buttonOrder' and method 'startOrder'");
        target.buttonOrder = Utils.castView(view, R.id.buttonOrder, "field 'buttonOrder'", AppCompatButton.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonScan, "field 'buttonScan' and method 'retryScan'");
        target.buttonScan = Utils.castView(view, R.id.buttonScan, "field 'buttonScan'", Button.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryScan();
            }
        });
        // Any missing id here throws and stops the constructor, even though both button listeners
        // are already installed.
        target.textViewISBN = Utils.findRequiredViewAsType(source, R.id.textISBN, "field 'textViewISBN'", TextView.class);
    }

    @Override
    public void unbind() {
        BarcodeCaptureSuccessActivity target = this.target;
        // The check blocks a second unbind, which would otherwise fail on the already-nulled views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonOrder = null;
        target.buttonScan = null;
        target.textViewISBN = null;

        // Listeners are removed after the fields are cleared, so the views no longer point back to
        // the activity.
        orderView.setOnClickListener(null);
        orderView = null;
        scanView.setOnClickListener(null);
        scanView = null;
    }
}
