/*
 * Full-size overlay that inflates the loading indicator layout into itself, sets its background
 * colour and consumes every touch so views beneath it cannot be used while it is attached.
 * startAnimation and stopAnimation run and clear a rotation animation on the bound loading view.
 */
package com.zalratra.bnc.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;

public class LoadingLayer extends FrameLayout {

  @BindView(R.id.loading_view) View loadingView;

  public LoadingLayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LoadingLayer(Context context) {
    super(context);
    init(context);
  }

  public LoadingLayer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.widget_loading_layer, this, true);

    // We are intercepting click events
    setOnClickListener(null);

    // Binding must follow the inflate, because loadingView is found among the inflated children.
    ButterKnife.bind(this);
    setBackgroundColor(ContextCompat.getColor(context, R.color.loading_bg));
  }

  public void startAnimation() {
    Animation animation =
        AnimationUtils.loadAnimation(getContext(), R.anim.loading_indicator_rotation);
    // When the loaded animation is null, nothing is started.
    if (animation != null) {
      loadingView.startAnimation(animation);
    }
  }

  public void stopAnimation() {
    loadingView.clearAnimation();
  }

  /**
   * Returning true consumes every touch event, so touches do not pass through to views behind the
   * overlay.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    return true;
  }
}
