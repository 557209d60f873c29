/*
 * Wraps a tapped Promotion in a final field that getPromotion returns as is.
 */
package com.zalratra.bnc.events;

import com.cyvotix.promotions.Promotion;

public class PromotionTapEvent {

    private final Promotion promotion;

    public PromotionTapEvent(Promotion promo){
        this.promotion = promo;
    }

    public Promotion getPromotion(){
        return this.promotion;
    }


}
