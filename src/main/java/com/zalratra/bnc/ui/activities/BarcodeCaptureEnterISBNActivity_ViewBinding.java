/*
 * Connects the ISBN entry screen's text field and order button to the activity. The text field is
 * found and cast in one step because it gets no click handler. The button's view is also stored,
 * so unbind can remove the debounced listener that calls startOrder. unbind clears both activity
 * fields and throws if it is called twice.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class BarcodeCaptureEnterISBNActivity_ViewBinding implements Unbinder {

    private BarcodeCaptureEnterISBNActivity target;

    private View orderView;

    public BarcodeCaptureEnterISBNActivity_ViewBinding(BarcodeCaptureEnterISBNActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BarcodeCaptureEnterISBNActivity_ViewBinding(final BarcodeCaptureEnterISBNActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType combines lookup and cast. No reference is kept because this view
        // gets no listener to detach.
        target.editTextISBN = Utils.findRequiredViewAsType(source, R.id.editISBN, "field 'editTextISBN'", MaterialEditText.class);
        View view = Utils.findRequiredView(source, R.id.buttonOrder, "field 'buttonOrder' and method 'startOrder'");
        target.buttonOrder = Utils.castView(view, R.id.buttonOrder, "field 'buttonOrder'", AppCompatButton.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startOrder();
            }
        });
    }

    @Override
    public void unbind() {
        BarcodeCaptureEnterISBNActivity target = this.target;
        // target is null only after an earlier unbind, so a second call fails here before touching
        // any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextISBN = null;
        target.buttonOrder = null;

        // Detaching the listener releases the anonymous class that refers to the activity.
        orderView.setOnClickListener(null);
        orderView = null;
    }
}
