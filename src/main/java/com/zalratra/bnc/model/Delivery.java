package com.zalratra.bnc.model;

/**
 * How an order reaches the customer. The feed reads it as TransactionsQuery.Delivery, whose
 * deliveryMethod() is one of the DeliveryMethod strings.
 */
public final class Delivery {

    private Delivery() {
    }

    public static final class DeliveryMethod {
        /**
         * Picked up in store; any other method is shipped.
         */
        public static final String PICK_UP = "PICK_UP";

        private DeliveryMethod() {
        }
    }
}
