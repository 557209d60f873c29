package com.zalratra.bnc.ui.adapters

import android.view.View

fun View.doOnEachNextLayout(action: (view: View) -> Unit) {
    // Never removed, so action runs after every layout, not only once.
    addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        action(view)
    }
}
