/*
 * Routes the app at launch. Each time this screen resumes it asks the view model for the logged
 * user. Based on the observed status, it opens the startup screen for users who are not logged in,
 * or the home screen for logged-in and guest users. It then finishes itself so that back does not
 * return here.
 */
package com.zalratra.bnc.ui.activities

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalratra.bnc.R
import com.zalratra.bnc.util.ActivityUtils
import com.zalratra.bnc.viewmodel.SplashViewModel
import com.zalratra.bnc.viewmodel.UserSplashStatus

class SplashActivity : BNCActivity() {

    private lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initViewModel()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)

        viewModel.userStatus().observe(this,  Observer {
            when {
                it is UserSplashStatus.NotLoggedIn -> moveToNextActivity(Intent(this, StartupActivity::class.java))
                it is UserSplashStatus.SuccessUserLoggedIn -> moveToNextActivity(Intent(this, HomeActivity::class.java))
                it is UserSplashStatus.SuccessGuestUser -> moveToNextActivity(Intent(this, HomeActivity::class.java))
            }
        })
    }

    /**
     * The lookup runs in onResume rather than onCreate, so it is repeated every time this screen
     * comes to the front.
     */
    override fun onResume() {
        super.onResume()
        resumeAppState()
    }

    private fun resumeAppState() {
        viewModel.getLoggedUser()
    }

    private fun moveToNextActivity(intent: Intent) {
        ActivityUtils.startActivityWithDefaultAnimation(this, intent)
        finish()
    }
}
