/*
 * Binds the barcode capture screen's four buttons to fields on the activity, routes their clicks
 * to its methods, and undoes all of this in unbind. For each button the constructor finds the view
 * under source, casts it to the field's widget type, keeps the raw view so its listener can be
 * removed later, and installs a debouncing listener. unbind may run only once: it nulls target
 * first, so a second call throws.
 */
package com.zalratra.bnc.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

public final class BarcodeCaptureActivity_ViewBinding implements Unbinder {

    /**
     * Refers to the activity whose fields and methods are bound. It becomes null after unbind,
     * which is how a repeated unbind is detected.
     */
    private BarcodeCaptureActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View enterManuallyView;
    private View toggleFlashView;
    private View closeView;
    private View helpView;

    public BarcodeCaptureActivity_ViewBinding(BarcodeCaptureActivity target) {
        // Searches from the window's decor view, so the buttons must already be in the activity's
        // content, or findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    public BarcodeCaptureActivity_ViewBinding(final BarcodeCaptureActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the id is missing. Each
        // following block repeats find, cast, remember and listen for one button.
        view = Utils.findRequiredView(source, R.id.buttonEnterManually, "field 'buttonEnterManually' and method 'enterManually'");
        target.buttonEnterManually = Utils.castView(view, R.id.buttonEnterManually, "field 'buttonEnterManually'", Button.class);
        enterManuallyView = view;
        // The debouncing listener suppresses a repeat click that arrives in quick succession, so a
        // double tap does not call enterManually twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterManually();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonToggleFlash, "field 'buttonToggleFlash' and method 'toggleFlash'");
        target.buttonToggleFlash = Utils.castView(view, R.id.buttonToggleFlash, "field 'buttonToggleFlash'", ImageButton.class);
        toggleFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleFlash();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'close'");
        target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", ImageButton.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonHelp, "field 'buttonHelp' and method 'help'");
        target.buttonHelp = Utils.castView(view, R.id.buttonHelp, "field 'buttonHelp'", ImageButton.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.help();
            }
        });
    }

    @Override
    public void unbind() {
        BarcodeCaptureActivity target = this.target;
        // The activity is read into a local before the field is nulled. The binder then already
        // counts as cleared while the rest of the method still resets the activity's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's references stops it from holding views of this layout.
        target.buttonEnterManually = null;
        target.buttonToggleFlash = null;
        target.buttonClose = null;
        target.buttonHelp = null;

        // Removing the listeners drops the anonymous classes, which capture target and so hold the
        // activity.
        enterManuallyView.setOnClickListener(null);
        enterManuallyView = null;
        toggleFlashView.setOnClickListener(null);
        toggleFlashView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
