/*
 * Closed set of click events; the continue button is its only case.
 */
package com.zalratra.bnc.model.event

sealed class ClickEvent {
    object ContinueButton : ClickEvent()
}
