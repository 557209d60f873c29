/*
 * Base activity that wraps its context with ViewPump and finishes any open action mode when the
 * activity pauses. Subclasses inherit lastClickTime for their own click throttling.
 */
package com.zalratra.bnc.ui.activities;

import android.content.Context;
import android.view.ActionMode;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BNCActivity extends AppCompatActivity {

    /**
     * Holds the most recent mode reported by onActionModeStarted. It is nulled after finishing, so
     * a later pause does not finish it a second time.
     */
    private ActionMode actionMode;
    /**
     * Holds the elapsed-realtime value of the last accepted click. Starting at 0 lets the first
     * click pass a subclass's 1000 ms check.
     */
    protected long lastClickTime = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        this.actionMode = mode;
    }

    @Override
    protected void onPause() {
        super.onPause();
        endActionMode();
    }

    private void endActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }
}
