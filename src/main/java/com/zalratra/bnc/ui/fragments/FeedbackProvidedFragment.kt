/*
 * Shows the thanks content of a FeedbackConfig, which newInstance serializes into a string
 * argument and onCreate reads back. The view is filled in onViewCreated. The Done button reports
 * to the host activity, which onAttach requires to implement OnFragmentInteractionListener and
 * which onDetach forgets.
 */
package com.zalratra.bnc.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.zalratra.bnc.R
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.model.ActivityObjectSerializer

/**
 * The thanks shown once feedback was sent: the config's feedbackProvidedContent (image, title,
 * message) and Done, which the host activity handles through OnFragmentInteractionListener.
 */
class FeedbackProvidedFragment : Fragment() {

    private var feedbackConfig: FeedbackConfig? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, feedbackConfig stays null. onViewCreated then sets the title and
        // message to null, which a TextView shows as empty.
        arguments?.run {
            feedbackConfig = ActivityObjectSerializer.deserializeFeedbackConfig(getString(PARAM_FEEDBACK_CONFIG))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback_provided, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val content = feedbackConfig?.feedbackProvidedContent
        // The header image loads only when a URL is given; otherwise the image view is left
        // untouched. Glide.with(this) ties the load to this fragment's lifecycle.
        content?.imageUrl?.let {
            Glide.with(this).load(it).into(view.findViewById<ImageView>(R.id.imageViewHeader))
        }
        view.findViewById<TextView>(R.id.textTitle).text = content?.title
        view.findViewById<TextView>(R.id.textMessage).text = content?.message
        // The listener is set only between onAttach and onDetach, so the !! relies on the click
        // arriving while the fragment is attached.
        view.findViewById<Button>(R.id.buttonDone).setOnClickListener { listener!!.onDismissProvided() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            // Failing at attach time exposes a wrong host at once, not on the first Done tap.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onDismissProvided()
    }

    companion object {
        private const val PARAM_FEEDBACK_CONFIG = "feedbackConfig"

        @JvmStatic
        fun newInstance(feedbackConfig: FeedbackConfig): FeedbackProvidedFragment {
            return FeedbackProvidedFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_FEEDBACK_CONFIG, ActivityObjectSerializer.serializeFeedbackConfig(feedbackConfig))
                }
            }
        }
    }
}
