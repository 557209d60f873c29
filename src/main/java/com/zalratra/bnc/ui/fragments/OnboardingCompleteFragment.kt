/*
 * Shows a loading screen of three tinted dots that bounce in a repeating wave, and runs a
 * caller-supplied callback one second after the fragment starts. newInstance wraps the callback in
 * a Serializable payload inside the arguments, and onCreate reads it back. onCreateView binds and
 * tints the dots. onStart launches the bounce loop and the delayed callback on the main-thread
 * scope the class delegates to, and onStop cancels them. If the fragment stops before that second
 * passes, the callback is skipped, and every later onStart schedules it again.
 */
package com.zalratra.bnc.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.zalratra.bnc.R
import com.zalratra.bnc.ui.setTintCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Used both as the gap between successive dots starting and as each half, rise or fall, of one
 * bounce, in milliseconds.
 */
private const val DOT_START_DELAY = 200L
private const val LOADING_BLOCK_DELAY = 1000L
/**
 * Negative translationY, so each dot moves up 50 pixels and then returns to 0.
 */
private const val ANIMATION_HEIGHT = -50F
/**
 * Length of one full bounce: 200 ms up plus 200 ms down.
 */
private const val ANIMATION_LENGTH = 400L

class OnboardingCompleteFragment : RegistrationFlowFragment(), CoroutineScope by MainScope() {

    @BindView(R.id.loading_complete_dot_1) lateinit var loadingDot1: AppCompatImageView
    @BindView(R.id.loading_complete_dot_2) lateinit var loadingDot2: AppCompatImageView
    @BindView(R.id.loading_complete_dot_3) lateinit var loadingDot3: AppCompatImageView

    private lateinit var payload: LoadingScreenPayload

    override fun getScreenName(): String = "Onboarding Complete"

    companion object {
        private const val PARAM_PAYLOAD = "payload"

        @JvmStatic
        fun newInstance(schoolName: String?, schoolColor: String?, payload: () -> Unit) =
            OnboardingCompleteFragment().apply {
                arguments = Bundle().apply {
                    putString("school_name", schoolName)
                    putString("school_color", schoolColor)
                    // putSerializable needs a Serializable value, so the lambda travels inside
                    // LoadingScreenPayload rather than on its own.
                    putSerializable(PARAM_PAYLOAD, LoadingScreenPayload(payload))
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // If arguments is null this is skipped and payload stays uninitialized until load() is
            // reached.
            payload = getSerializable(PARAM_PAYLOAD) as LoadingScreenPayload
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = with(layoutInflater) {
            inflate(R.layout.fragment_onboarding_complete, container, false).apply {
                ButterKnife.bind(this@OnboardingCompleteFragment, this)
            }
        }

        // One tinted drawable is set on all three dots, so a single tint colors every dot.
        ContextCompat.getDrawable(context!!, R.drawable.loading_dot)?.let { dotDrawable ->
            dotDrawable.setTintCompat(schoolColor).also {
                loadingDot1.setImageDrawable(it)
                loadingDot2.setImageDrawable(it)
                loadingDot3.setImageDrawable(it)
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        performLoading()
    }

    // Runs the payload after a short delay while the dots keep bouncing in sequence.
    private fun performLoading() = launch {
        // A child of the loop's coroutine, so cancelling in onStop before the 1000 ms delay ends
        // stops the load from running.
        launch {
            delay(LOADING_BLOCK_DELAY)
            payload.load()
        }

        // Dot starts fall at 0, 200 and 400 ms. The last dot ends at 800 ms, and the 600 ms delay
        // below gives a 1000 ms cycle with a 200 ms rest.
        while (isActive) {
            animateDot1()
            delay(DOT_START_DELAY)
            animateDot2()
            delay(DOT_START_DELAY)
            animateDot3()
            delay(ANIMATION_LENGTH + DOT_START_DELAY)
        }
    }

    private fun animateDot1() {
        launch {
            loadingDot1.animate().let {
                it.duration = DOT_START_DELAY
                it.interpolator = AccelerateDecelerateInterpolator()
                it.translationY(ANIMATION_HEIGHT)
                it.start()

                // Suspends for the rise time without blocking the main thread, then reuses the
                // same animator to bring the dot back down.
                delay(it.duration)
                it.translationY(0F)
                it.duration = DOT_START_DELAY
                it.start()
            }
        }
    }

    private fun animateDot2() {
        launch {
            loadingDot2.animate().let {
                it.duration = DOT_START_DELAY
                it.interpolator = AccelerateDecelerateInterpolator()
                it.translationY(ANIMATION_HEIGHT)
                it.start()

                delay(it.duration)
                it.translationY(0F)
                it.duration = DOT_START_DELAY
                it.start()
            }
        }
    }

    private fun animateDot3() {
        launch {
            loadingDot3.animate().let {
                it.duration = DOT_START_DELAY
                it.interpolator = AccelerateDecelerateInterpolator()
                it.translationY(ANIMATION_HEIGHT)
                it.start()

                delay(it.duration)
                it.translationY(0F)
                it.duration = DOT_START_DELAY
                it.start()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // cancelChildren, unlike cancel, leaves the scope's job active, so the next onStart can
        // launch new coroutines.
        coroutineContext.cancelChildren()
    }
}
