package com.zalratra.bnc.ui.fragments

/**
 * A page of the home ViewPager, told when it is shown and when it is left.
 */
interface ViewPagerFragmentLifecycleInterface {
    fun onFragmentBecameVisible()

    fun onFragmentBecameInvisible()
}
