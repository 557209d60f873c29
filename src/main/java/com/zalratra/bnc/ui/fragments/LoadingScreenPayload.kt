/*
 * Carries a loading callback as a Serializable; load() runs it.
 */
package com.zalratra.bnc.ui.fragments

import java.io.Serializable

class LoadingScreenPayload(
    private val loadingBlock: () -> Unit
) : Serializable {
    fun load() = loadingBlock()
}
