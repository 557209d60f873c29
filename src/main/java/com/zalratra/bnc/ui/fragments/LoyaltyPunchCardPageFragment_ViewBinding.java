/*
 * Finds ten cup images in the punch card page's root view and stores them on the fragment's fields
 * in order. unbind nulls all ten and throws if the binding was already cleared. Ids imageView1 to
 * imageView10 map one to one onto imageViewCup1 to imageViewCup10, so the layout must have all ten
 * or the first missing one throws.
 */
package com.zalratra.bnc.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratra.bnc.R;

/**
 * Binds the ten cups of the punch card. There are no click handlers.
 */
public final class LoyaltyPunchCardPageFragment_ViewBinding implements Unbinder {
  private LoyaltyPunchCardPageFragment target;

  public LoyaltyPunchCardPageFragment_ViewBinding(LoyaltyPunchCardPageFragment target, View source) {
    this.target = target;

    // Each lookup also checks the class, so a cup id pointing at a view that is not an ImageView
    // fails here rather than later in the fragment.
    target.imageViewCup1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageViewCup1'", ImageView.class);
    target.imageViewCup2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageViewCup2'", ImageView.class);
    target.imageViewCup3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageViewCup3'", ImageView.class);
    target.imageViewCup4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageViewCup4'", ImageView.class);
    target.imageViewCup5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageViewCup5'", ImageView.class);
    target.imageViewCup6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageViewCup6'", ImageView.class);
    target.imageViewCup7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageViewCup7'", ImageView.class);
    target.imageViewCup8 = Utils.findRequiredViewAsType(source, R.id.imageView8, "field 'imageViewCup8'", ImageView.class);
    target.imageViewCup9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageViewCup9'", ImageView.class);
    target.imageViewCup10 = Utils.findRequiredViewAsType(source, R.id.imageView10, "field 'imageViewCup10'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoyaltyPunchCardPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    this.target = null;

    target.imageViewCup1 = null;
    target.imageViewCup2 = null;
    target.imageViewCup3 = null;
    target.imageViewCup4 = null;
    target.imageViewCup5 = null;
    target.imageViewCup6 = null;
    target.imageViewCup7 = null;
    target.imageViewCup8 = null;
    target.imageViewCup9 = null;
    target.imageViewCup10 = null;
  }
}
