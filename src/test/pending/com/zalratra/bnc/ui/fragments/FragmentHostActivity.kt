package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalratra.bnc.R
import org.robolectric.Robolectric

/** Holds one tab fragment full screen, in the app's theme, as HomeActivity holds its tabs. */
class FragmentHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun <T : Fragment> show(fragment: T): T {
            val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            return fragment
        }

    }
}
