/*
 * Tests the parsing of loyalty QR text of the form type:card:count, the texts it marks invalid,
 * and a round trip through ActivityObjectSerializer.
 */
package com.zalratra.bnc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BNCLoyaltyQRCodeTest {

    @Test
    public void readsTypeCardAndCountFromValidText() {
        BNCLoyaltyQRCode code = new BNCLoyaltyQRCode("barista:C0FFEE42:2");
        assertFalse(code.isInvalid());
        assertEquals("barista", code.getType());
        assertEquals("C0FFEE42", code.getCardID());
        assertEquals(2, code.getPurchaseCount());

        // Spaces around each part are trimmed, and equality compares the parsed fields, so this
        // equals the code built from card 77, count 1 and type selfServed.
        BNCLoyaltyQRCode spaced = new BNCLoyaltyQRCode(" selfServed : 77 : 1 ");
        assertFalse(spaced.isInvalid());
        assertEquals(new BNCLoyaltyQRCode("77", 1, "selfServed"), spaced);
    }

    @Test
    public void flagsInvalidText() {
        // Covers null, empty, too few or too many parts, an empty type or card, a non-numeric
        // count, and counts of zero or below.
        String[] texts = {null, "", "barista", "barista:C0FFEE42", "barista::2", ":C0FFEE42:2",
                "barista:C0FFEE42:two", "barista:C0FFEE42:0", "barista:C0FFEE42:-1", "barista:C0FFEE42:2:9"};
        for (String text : texts) {
            assertTrue(String.valueOf(text), new BNCLoyaltyQRCode(text).isInvalid());
        }
    }

    @Test
    public void survivesTheIntentExtraRoundTrip() {
        BNCLoyaltyQRCode code = new BNCLoyaltyQRCode("barista:C0FFEE42:2");
        assertEquals(code, ActivityObjectSerializer.deserializeLoyaltyQRCode(ActivityObjectSerializer.serializeLoyaltyQRCode(code)));
    }
}
