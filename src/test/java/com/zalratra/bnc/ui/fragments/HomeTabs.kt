package com.zalratra.bnc.ui.fragments

import androidx.fragment.app.Fragment
import com.zalratra.bnc.TestBackend
import com.zalratra.bnc.ui.activities.HomeActivity
import org.robolectric.Robolectric

/** HomeActivity as the launcher reaches it; it keeps every tab of the school in its pager. */
object HomeTabs {
    inline fun <reified T : Fragment> open(): T {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var tab: T? = null
        TestBackend.waitFor("the ${T::class.java.simpleName} tab") {
            tab = home.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            tab?.view != null
        }
        return tab!!
    }
}
