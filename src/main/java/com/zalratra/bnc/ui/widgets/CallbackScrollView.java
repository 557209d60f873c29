package com.zalratra.bnc.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a callback.
 */
public class CallbackScrollView extends ScrollView {

    /** Told the new vertical offset, then the previous one. */
    public abstract static class CallBack {
        public abstract void onScrollChanged(int scrollY, int oldScrollY);
    }

    private CallBack callBack;

    public CallbackScrollView(Context context) {
        super(context);
    }

    public CallbackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callBack != null) {
            callBack.onScrollChanged(t, oldt);
        }
    }
}
