package com.zalratra.bnc.events;

import com.zalratra.bnc.loyalty.LoyaltyCardType;

/**
 * Posted when a loyalty card (barista or self-served) is picked in the loyalty tab.
 */
public class LoyaltyCardSelectedEvent {

    private LoyaltyCardType cardType;

    public LoyaltyCardSelectedEvent(LoyaltyCardType cardType) {
        this.cardType = cardType;
    }

    public LoyaltyCardType getCardType() {
        return cardType;
    }
}
