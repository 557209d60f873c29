/*
 * Shows a yes/no feedback question described by a FeedbackConfig, which newInstance stores as a
 * serialized string in the arguments and onCreate turns back into an object. onViewCreated fills
 * the header image, title, subtitle and button labels from the config's question content, then
 * maps each button to the yes or no action in that content. Each action ends in a call to the
 * hosting context, which onAttach requires to implement OnFragmentInteractionListener. The
 * app-store action first opens the rating page, in the Play Store app if one resolves, otherwise
 * in the browser, and only then reports back. Building the fragment without newInstance leaves the
 * config null, and the later non-null assertions throw.
 */
package com.zalratra.bnc.ui.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.webservice.Services

import type.FeedbackConfigAction

class FeedbackQuestionFragment : Fragment() {

    /**
     * Set only in onCreate; every later use asserts it is non-null.
     */
    private var feedbackConfig: FeedbackConfig? = null
    /**
     * Held from onAttach to onDetach; the click handlers assert it is set, so they rely on running
     * while attached.
     */
    private var listener: OnFragmentInteractionListener? = null

    @BindView(R.id.backgroundView)
    lateinit var backgroundView: ViewGroup

    @BindView(R.id.buttonNegative)
    lateinit var buttonNegative: Button

    @BindView(R.id.buttonPositive)
    lateinit var buttonPositive: Button

    @BindView(R.id.imageViewHeader)
    lateinit var imageViewHeader: ImageView

    @BindView(R.id.textSubTitle)
    lateinit var textSubTitle: TextView

    @BindView(R.id.textTitle)
    lateinit var textTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the config stays null.
        arguments?.run {
            feedbackConfig =
                ActivityObjectSerializer.deserializeFeedbackConfig(getString(PARAM_FEEDBACK_CONFIG))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_feedback_question, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val feedbackConfig = this.feedbackConfig!!
        val questionContent = feedbackConfig.questionContent
        // Without an image URL nothing is loaded, and the header keeps whatever the layout gives
        // it.
        if (questionContent?.imageUrl != null) {

            // Caches the decoded resource on disk and loads it at its source size with no
            // transformation applied.
            val requestOptions: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .dontTransform()
            // Binding the request to the fragment lets Glide stop it when the fragment's lifecycle
            // ends.
            Glide.with(this)
                .load(questionContent.imageUrl)
                .apply(requestOptions)
                .into(imageViewHeader)

        }

        // The title is set only when a school is cached and a question exists; for example "Rate
        // %SCHOOL_NAME%" with storeName "Oak" becomes "Rate Oak". Otherwise the title keeps its
        // layout text.
        Services.schoolsRepository.getCachedSchool()?.run {
            questionContent!!.question?.let { question ->
                textTitle.text = question.replace("%SCHOOL_NAME%", storeName)
            }
        }
        // Asserts that question content exists, so a config without it throws here even though the
        // image check above tolerated null.
        textSubTitle.text = questionContent!!.subtitle
        buttonNegative.text = questionContent.noText
        buttonPositive.text = questionContent.yesText
        buttonNegative.setOnClickListener { onNegativeOptionSelected() }
        buttonPositive.setOnClickListener { onPositiveOptionSelected() }
        // A tap on the background counts as a dismiss and reports recordDismissal true.
        backgroundView.setOnClickListener { dismiss() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context as OnFragmentInteractionListener
        } else {
            // Fails at attach time rather than later on the first click.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a host it has left.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // The screen name comes from the config title, e.g. "Survey" is tracked as "Survey
        // Question Screen".
        BNCAnalytics.getInstance()
            .trackScreenWithName(requireActivity(), feedbackConfig!!.title + " Question Screen")
    }

    private fun onNegativeOptionSelected() {
        // Both buttons assert the config and its question content again, then pass the chosen
        // action on.
        feedbackConfig!!.run {
            val feedbackQuestion = questionContent!!
            performButtonAction(feedbackQuestion.noAction)
        }
    }

    private fun onPositiveOptionSelected() {
        feedbackConfig!!.run {
            val feedbackQuestion = questionContent!!
            performButtonAction(feedbackQuestion.yesAction)
        }
    }

    /**
     * A null action and any action other than the three handled ones both end in dismiss.
     */
    private fun performButtonAction(feedbackConfigAction: FeedbackConfigAction?) {
        if (feedbackConfigAction != null) {
            when (feedbackConfigAction) {
                FeedbackConfigAction.DISMISS -> dismiss()
                FeedbackConfigAction.APPSTORE -> appStore()
                FeedbackConfigAction.FEEDBACK -> feedback()
                else -> dismiss()
            }
        } else {
            dismiss()
        }
    }

    private fun dismiss() {
        // Passing true asks the host to record the question as dismissed.
        listener!!.onDismissQuestion(true)
    }

    private fun appStore() {
        // The store page opens before the host is told; false means leaving for the store is not
        // recorded as a dismissal.
        openAppRating(context!!)
        listener!!.onDismissQuestion(false)
    }

    private fun feedback() {
        // Only hands over to the host; this fragment does not dismiss itself here.
        listener!!.onShowRating()
    }

    private fun openAppRating(context: Context) {
        var found = false
        val appPackageName: String = context.packageName
        val marketUri: Uri = Uri.parse("market://details?id=$appPackageName")
        val marketIntent: Intent = Intent(Intent.ACTION_VIEW, marketUri)

        val otherApps: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(marketIntent, 0)
        // Stops at the first resolver whose package is the Play Store; other market handlers are
        // skipped.
        for (otherApp in otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val otherAppActivity: ActivityInfo = otherApp.activityInfo
                val componentName: ComponentName = ComponentName(
                    otherAppActivity.applicationInfo.packageName, otherAppActivity.name
                )

                // make sure it does NOT open in the stack of your activity
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // task reparenting if needed
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

                // if the Google Play was already open in a search result
                // this make sure it still go to the app page you requested
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // this make sure only the Google Play app is allowed to
                // intercept the intent
                marketIntent.component = componentName
                context.startActivity(marketIntent)
                found = true
                break
            }
        }
        // When the Play Store app does not resolve, the same page is opened as an https link
        // through ACTION_VIEW.
        if (!found) {
            val webIntent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
            context.startActivity(webIntent)
        }
    }

    /**
     * Implemented by the hosting context; onDismissQuestion carries whether the dismissal should
     * be recorded.
     */
    interface OnFragmentInteractionListener {
        fun onDismissQuestion(recordDismissal: Boolean)
        fun onShowRating()
    }

    companion object {
        /**
         * The same key is used for writing in newInstance and for reading in onCreate.
         */
        private const val PARAM_FEEDBACK_CONFIG = "feedbackConfig"
        @JvmStatic
        fun newInstance(feedbackConfig: FeedbackConfig): FeedbackQuestionFragment {
            return FeedbackQuestionFragment().apply {
                val args = Bundle()
                args.putString(
                    PARAM_FEEDBACK_CONFIG,
                    ActivityObjectSerializer.serializeFeedbackConfig(
                        feedbackConfig
                    )
                )
                arguments = args
            }
        }
    }
}
