/*
 * Maps notification type strings from the feed to a smaller set of enum constants through
 * getTypeFor. Several strings collapse into one constant, and two recognised strings map to null
 * without logging. Any other string is logged as an error through Timber before null is returned,
 * so callers must handle null. Every constant is returned for at least one string.
 */
package com.zalratra.bnc.model;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public enum FeedType {
    ORDER_CONFIRMATION,
    RENTAL_BUYOUT_CONFIRMATION,
    RENTAL_BUYOUT_PROCESSED,
    STORE_PICK_UP,
    EXCHANGE_ORDER_PICK_UP,
    RENTAL_OVERDUE,
    RENTAL_REMINDER,
    RENTAL_PURCHASE_REMINDER,
    DIGITAL_ACCESS_CODE,
    EXPRESS_CHECK_IN,
    SHIPPING_NOTIFICATION,
    PAYMENT_FAILURE,
    REFUND_CONFIRMATION,
    BACK_ORDER_CONFIRMATION,
    ORDER_CANCEL_NOTIFICATION,
    NON_SALEABLE_RENTAL_CHECK,
    RENTAL_CHARGE_COLLECTED,
    RENTAL_CHARGE_NOTIFICATION,
    RENTAL_CHECKIN_NOTIFICATION,
    RENTAL_CHARGE_FIRST_RETRY,
    RENTAL_CHARGE_SECOND_RETRY,
    RENTAL_CHARGE_THIRD_RETRY,
    RENTAL_CHARGE_FOURTH_RETRY;

    /**
     * Case handling differs by branch. Strings up to ExchangeOrderShippingNotification match
     * ignoring case, except DigitalBookInsertToLockerNotification; that one and every later one
     * need exact case. For example, orderconfirmationnotification gives ORDER_CONFIRMATION, but
     * paymentfailurenotification reaches the final else, is logged and returns null. A null type
     * throws NullPointerException on the first comparison.
     */
    public static FeedType getTypeFor(String type) {
        // OrderConfirmationNotification and its GMOnly and TBOnly variants all give
        // ORDER_CONFIRMATION.
        if (type.equalsIgnoreCase("OrderConfirmationNotification")) {
            return ORDER_CONFIRMATION;
        } else if (type.equalsIgnoreCase("OrderConfirmationGMOnlyNotification")) {
            return ORDER_CONFIRMATION;
        } else if (type.equalsIgnoreCase("OrderConfirmationTBOnlyNotification")) {
            return ORDER_CONFIRMATION;
        } else if (type.equalsIgnoreCase("RentalBuyoutConfirmationNotification")) {
            return RENTAL_BUYOUT_CONFIRMATION;
        } else if (type.equalsIgnoreCase("RentalBuyoutProcessedNotification")) {
            return RENTAL_BUYOUT_PROCESSED;
        } else if (type.equalsIgnoreCase("RentalDueDateFirstReminderNotification")) {
            return RENTAL_REMINDER;
        } else if (type.equalsIgnoreCase("RentalDueDateSecondReminderNotification")) {
            return RENTAL_REMINDER;
        } else if (type.equalsIgnoreCase("RentalBookOverDueNotification")) {
            return RENTAL_OVERDUE;
        } else if (type.equalsIgnoreCase("DigitalBookNotification")) {
            return DIGITAL_ACCESS_CODE;
        } else if (type.equals("DigitalBookInsertToLockerNotification")) {
            return DIGITAL_ACCESS_CODE;
        } else if (type.equalsIgnoreCase("ExpressCheckInConfirmationNotification")) {
            return EXPRESS_CHECK_IN;
        } else if (type.equalsIgnoreCase("StorePickupMessageNotification")) {
            return STORE_PICK_UP;
        } else if (type.equalsIgnoreCase("ExchangeOrderStorePickupNotification")) {
            return EXCHANGE_ORDER_PICK_UP;
        } else if (type.equalsIgnoreCase("OrderShippingMessageNotification")) {
            return SHIPPING_NOTIFICATION;
        } else if (type.equalsIgnoreCase("ExchangeOrderShippingNotification")) {
            return SHIPPING_NOTIFICATION;
        } else if (type.equals("PaymentFailureNotification")) {
            return PAYMENT_FAILURE;
        } else if (type.equals("RefundConfirmationNotification")) {
            return REFUND_CONFIRMATION;
        } else if (type.equals("BackOrderConfirmationNotification")) {
            return BACK_ORDER_CONFIRMATION;
        } else if (type.equals("OrderCancelNotification")) {
            return ORDER_CANCEL_NOTIFICATION;
        } else if (type.equals("NonSaleableRentalCheckinNotification")) {
            return NON_SALEABLE_RENTAL_CHECK;
        } else if (type.equals("RentalChargeCollectedNotification")) {
            return RENTAL_CHARGE_COLLECTED;
        } else if (type.equals("RentalChargeNotification")) {
            return RENTAL_CHARGE_NOTIFICATION;
        } else if (type.equals("RentalCheckinNotification")) {
            return RENTAL_CHECKIN_NOTIFICATION;
        } else if (type.equals("RentalChargeFirstRetryNotification")) {
            return RENTAL_CHARGE_FIRST_RETRY;
        } else if (type.equals("RentalChargeSecondRetryNotification")) {
            return RENTAL_CHARGE_SECOND_RETRY;
        } else if (type.equals("RentalChargeThirdRetryNotification")) {
            return RENTAL_CHARGE_THIRD_RETRY;
        } else if (type.equals("RentalChargeFourthRetryNotification")) {
            return RENTAL_CHARGE_FOURTH_RETRY;
        } else if (type.equals("RentalPurchaseReminderNotification")) {
            return RENTAL_PURCHASE_REMINDER;
        } else if (type.equals("AbandonedCartNotification")) {
            return null;
        } else if (type.equals("PriceMatchPaymentConfirmationEmail")) {
            return null;
        }
        else {
            // The log entry records the method, the unmatched string, a message and the Firebase
            // instance ID. Because this is a HashMap, the keys may print in any order.
            Map<String, String> params = new HashMap<>();
            params.put("METHOD", "FeedType.getTypeFor()");
            params.put("PARAMS", type);
            params.put("MESSAGE", "Unhandled notification type");
            params.put("X-UNIQUE-ID", FirebaseInstanceId.getInstance().getId());
            Timber.e("APP_ERROR %s", params);
            return null;
        }

    }


}
