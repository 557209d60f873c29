package com.zalratra.bnc.model

/**
 * A café loyalty QR code: the card type (a LoyaltyCardType's name), the card id and the number of
 * purchases it stamps. The register prints them as "type:cardID:purchaseCount", e.g.
 * "barista:C0FFEE42:2". loyalty.LoyaltyQRCode is this class.
 */
data class BNCLoyaltyQRCode(
    val cardID: String,
    val purchaseCount: Int,
    val type: String? = null
) {
    /**
     * Reads scanned text; text that is not three non-empty parts with a positive count makes an
     * invalid code.
     */
    constructor(text: String?) : this(parts(text))

    private constructor(parts: List<String>?) : this(
        parts?.get(1) ?: "",
        parts?.get(2)?.toIntOrNull() ?: 0,
        parts?.get(0)
    )

    fun isInvalid(): Boolean = type.isNullOrEmpty() || cardID.isEmpty() || purchaseCount < 1

    private companion object {
        fun parts(text: String?): List<String>? =
            text?.split(':')?.map { it.trim() }?.takeIf { it.size == 3 && it.none(String::isEmpty) }
    }
}
