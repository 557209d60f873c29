package com.zalratra.bnc.ui.adapters

/**
 * Posted by the promotion preference lists when the selection changes.
 */
sealed class PromotionPreferenceEvent {
    object SelectionUpdated : PromotionPreferenceEvent()
}
