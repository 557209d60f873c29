/*
 * A fragment that collects feedback as a star rating, a grid of up to eight selectable options and
 * a free-text comment, all configured by a FeedbackConfig passed in as a serialized string
 * argument. Rating changes, option taps and comment edits each call the refresh methods. Those
 * methods show or hide the options panel and enable the submit button only when the rating, option
 * and comment-length rules all pass. Submitting hands a Feedback to FeedbackRatingViewModel, whose
 * status updates drive a loading dialog and tell the host activity whether to show provided
 * content or dismiss. Selected option keys are saved across recreation and ticked again in
 * onActivityCreated.
 */
package com.zalratra.bnc.ui.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.zalratra.bnc.R
import com.zalratra.bnc.analytics.BNCAnalytics
import com.zalratra.bnc.feedback.Feedback
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.helpers.ThemeHelper
import com.zalratra.bnc.model.ActivityObjectSerializer
import com.zalratra.bnc.ui.setAppCompatButtonTint
import com.zalratra.bnc.ui.widgets.LoadingDialog
import com.zalratra.bnc.viewmodel.FeedbackRatingViewModel

/**
 * Create instances through newInstance so the config argument exists; without arguments
 * feedbackConfig stays uninitialized and the first read of it throws.
 */
class FeedbackRatingFragment : Fragment() {

    @BindView(R.id.viewOptions)
    lateinit var viewOptions: ViewGroup

    @BindView(R.id.ratingBar)
    lateinit var ratingBar: RatingBar

    @BindView(R.id.editComments)
    lateinit var editComments: EditText

    @BindView(R.id.viewRating)
    lateinit var viewRating: ViewGroup

    @BindView(R.id.viewOptionRow1)
    lateinit var viewOptionRow1: ViewGroup

    @BindView(R.id.viewOptionRow2)
    lateinit var viewOptionRow2: ViewGroup

    @BindView(R.id.viewOptionRow3)
    lateinit var viewOptionRow3: ViewGroup

    @BindView(R.id.viewOptionRow4)
    lateinit var viewOptionRow4: ViewGroup

    @BindView(R.id.textTitle)
    lateinit var textViewRatingTitle: TextView

    @BindView(R.id.textOptionsTitle)
    lateinit var textViewOptionsTitle: TextView

    /**
     * Three parallel lists filled in the same order in onCreateView, so index i in each refers to
     * the same on-screen slot and matches options[i] of the rating content.
     */
    private val textViewOptions = ArrayList<TextView>()
    private val imageViewOptions = ArrayList<ImageView>()
    private val buttonOptions = ArrayList<Button>()

    @BindView(R.id.buttonSubmit)
    lateinit var buttonSubmit: AppCompatButton

    /**
     * Star count truncated from the RatingBar's float, so 3.5 becomes 3; 0 means nothing picked
     * yet, which blocks submit when the rating is shown.
     */
    private var rated = 0

    private lateinit var feedbackConfig: FeedbackConfig
    /**
     * Holds option keys, not display text, in the order they were tapped; replaced by the saved
     * list in onActivityCreated.
     */
    private var selectedOptions: ArrayList<String>? = ArrayList()

    private var loadingDialog: LoadingDialog? = null

    private var listener: OnFragmentInteractionListener? = null

    /**
     * Scoped to this fragment and first created in initViewModel, which runs from onCreate.
     */
    private val viewModel: FeedbackRatingViewModel by lazy {
        ViewModelProvider(this).get(FeedbackRatingViewModel::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the option keys are written here, under the same key that onActivityCreated reads
        // back.
        outState.putSerializable("selectedOptions", selectedOptions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any other callback, since onViewCreated, onActivityCreated, onResume and
        // the status observer all read feedbackConfig.
        arguments?.let {
            feedbackConfig = ActivityObjectSerializer.deserializeFeedbackConfig(it.getString(PARAM_FEEDBACK_CONFIG))
        }
        initViewModel()
    }

    fun initViewModel() {
        // Loading shows the dialog; Success hides it and calls onShowProvided when the config has
        // provided content, otherwise onDismissRating; Error hides it and also dismisses.
        viewModel.feedbackStatus().observe(this,  Observer<FeedbackRatingViewModel.FeedbackRatingViewStatus> {
            when(it) {
                is FeedbackRatingViewModel.FeedbackRatingViewStatus.FeedbackSuccess -> {
                    hideLoadingDialog()
                    if (feedbackConfig.feedbackProvidedContent != null) {
                        // listener is set in onAttach and cleared in onDetach, so these !! calls
                        // rely on the status arriving while the fragment is attached.
                        listener!!.onShowProvided()
                    } else {
                        listener!!.onDismissRating()
                    }
                }

                is FeedbackRatingViewModel.FeedbackRatingViewStatus.Loading -> {
                    showLoadingDialog()
                }
                is FeedbackRatingViewModel.FeedbackRatingViewStatus.Error -> {
                    hideLoadingDialog()

                    listener!!.onDismissRating()
                }
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_feedback_rating, container, false)

        ButterKnife.bind(this, view)

        // onCreateView can run again on the same fragment instance, and without clearing, the old
        // views would stay at indices 0..7 and new ones would be appended after them.
        textViewOptions.clear()
        imageViewOptions.clear()
        buttonOptions.clear()

        // Order matters: position i must line up with options[i] and with the same position in the
        // image and button lists.
        textViewOptions.add(view.findViewById(R.id.textViewOption1))
        textViewOptions.add(view.findViewById(R.id.textViewOption2))
        textViewOptions.add(view.findViewById(R.id.textViewOption3))
        textViewOptions.add(view.findViewById(R.id.textViewOption4))
        textViewOptions.add(view.findViewById(R.id.textViewOption5))
        textViewOptions.add(view.findViewById(R.id.textViewOption6))
        textViewOptions.add(view.findViewById(R.id.textViewOption7))
        textViewOptions.add(view.findViewById(R.id.textViewOption8))

        imageViewOptions.add(view.findViewById(R.id.imageViewOption1))
        imageViewOptions.add(view.findViewById(R.id.imageViewOption2))
        imageViewOptions.add(view.findViewById(R.id.imageViewOption3))
        imageViewOptions.add(view.findViewById(R.id.imageViewOption4))
        imageViewOptions.add(view.findViewById(R.id.imageViewOption5))
        imageViewOptions.add(view.findViewById(R.id.imageViewOption6))
        imageViewOptions.add(view.findViewById(R.id.imageViewOption7))
        imageViewOptions.add(view.findViewById(R.id.imageViewOption8))

        buttonOptions.add(view.findViewById(R.id.buttonOption1))
        buttonOptions.add(view.findViewById(R.id.buttonOption2))
        buttonOptions.add(view.findViewById(R.id.buttonOption3))
        buttonOptions.add(view.findViewById(R.id.buttonOption4))
        buttonOptions.add(view.findViewById(R.id.buttonOption5))
        buttonOptions.add(view.findViewById(R.id.buttonOption6))
        buttonOptions.add(view.findViewById(R.id.buttonOption7))
        buttonOptions.add(view.findViewById(R.id.buttonOption8))

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no saved state the list created with the field is kept.
        if (savedInstanceState != null) {
            selectedOptions = savedInstanceState.getSerializable("selectedOptions") as ArrayList<String>?
        }

        // fill in previously selected data
        selectedOptions?.let { previouslySelectedOptions ->
            for (option in previouslySelectedOptions) {
                feedbackConfig.ratingContent?.options?.let {
                    for (i in 0 until it.size) {
                        if (it[i].key.equals(option, ignoreCase = true)) {
                            imageViewOptions[i].setImageResource(R.drawable.checkbox_selected_transparent)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When ratingContent is null everything below is skipped, so no listeners are set and the
        // submit button does nothing.
        feedbackConfig.ratingContent?.let { ratingContent ->

            (ratingBar.progressDrawable as LayerDrawable).getDrawable(2)
                .setColorFilter(ThemeHelper.getInstance().primaryColor, PorterDuff.Mode.SRC_ATOP)

            // Hint, options visibility and submit state all depend on rated, so each change
            // recomputes all three.
            ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                rated = rating.toInt()
                refreshCommentPromptHint()
                refreshOptionsDisplay()
                refreshSubmitButtonState()
            }

            buttonSubmit.text = ratingContent.submitText
            buttonSubmit.setOnClickListener {
                submitFeedback()
            }

            setAppCompatButtonTint(buttonSubmit, ThemeHelper.getInstance().primaryColor)

            textViewRatingTitle.text = ratingContent.ratingTitle
            textViewOptionsTitle.text = ratingContent.optionsTitle

            // The first pass runs with rated = 0, so options show only when showOptions is true,
            // since the threshold range starts at 1.
            refreshRatingDisplay()
            refreshOptionsDisplay()
            refreshSubmitButtonState()


            // Each row holds two slots: 5 options hide row 4 only (5 < 7), while 2 options hide
            // rows 2, 3 and 4.
            ratingContent.options?.let { options ->
                if (options.size < 7) {
                    viewOptionRow4.visibility = GONE
                }
                if (options.size < 5) {
                    viewOptionRow3.visibility = GONE
                }
                if (options.size < 3) {
                    viewOptionRow2.visibility = GONE
                }

                // Labels are capped at the eight slots, so options past the eighth get no view.
                for (i in 0 until Math.min(options.size, buttonOptions.size)) {
                    val feedbackOption = options[i]
                    val textViewOption = textViewOptions[i]
                    textViewOption.text = feedbackOption.text
                }

                // indexOf gives the slot position because each button is a distinct object. Slots
                // beyond options.size are made INVISIBLE rather than GONE so the grid keeps its
                // spacing.
                for (button in buttonOptions) {
                    val index = buttonOptions.indexOf(button)
                    val imageViewOption = imageViewOptions[index]
                    val textViewOption = textViewOptions[index]

                    if (index < options.size) {
                        button.setOnClickListener {
                            // Only an explicit false means single choice. Then each tap clears
                            // every tick and the list first, so the tapped key is always re-added:
                            // tapping the selected option again keeps it selected. With true or
                            // null, a tap toggles the option.
                            if (ratingContent.multipleChoice == false) {
                                for (i in imageViewOptions) {
                                    i.setImageResource(R.drawable.checkbox_deselected)
                                }
                                selectedOptions!!.clear()
                            }

                            val feedbackOption = options[index]
                            if (!selectedOptions!!.contains(feedbackOption.key)) {
                                selectedOptions!!.add(feedbackOption.key!!)
                                imageViewOption.setImageResource(R.drawable.checkbox_selected_transparent)
                            } else {
                                selectedOptions!!.remove(feedbackOption.key)
                                imageViewOption.setImageResource(R.drawable.checkbox_deselected)
                            }

                            refreshSubmitButtonState()
                        }
                    } else {
                        imageViewOption.visibility = INVISIBLE
                        textViewOption.visibility = INVISIBLE
                        button.visibility = INVISIBLE
                    }
                }
            }

            // Comment edits refresh only the submit state, because the hint depends on the rating
            // alone.
            editComments.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    refreshSubmitButtonState()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here means the observer's listener!! calls always had a host when attachment
        // succeeded.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Dismisses any showing dialog before dropping the reference so it is not left attached to a
     * finished activity.
     */
    override fun onDestroy() {
        hideLoadingDialog()
        loadingDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Reads feedbackConfig, so it relies on onCreate having set it.
        BNCAnalytics.getInstance().trackScreenWithName(
                requireActivity(),
                "${feedbackConfig.title} Rating Screen"
        )
    }

    private fun showLoadingDialog() {
        // One dialog instance is reused across repeated Loading updates.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireActivity())
        }
        loadingDialog!!.show()
    }

    private fun hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Checks run in order: an explicitly empty options list always hides; then showOptions true
     * always shows; otherwise options show only when rated lies between 1 and optionsThreshold
     * inclusive. With threshold 2, ratings 1 and 2 show them, while 0 and 3 or more hide them. A
     * null options list does not stop the later checks.
     */
    private fun shouldDisplayOptions(): Boolean {
        feedbackConfig.ratingContent?.let { ratingContent ->
            if (ratingContent.options != null && ratingContent.options!!.size == 0) {
                return false
            }

            if (ratingContent.showOptions == true) {
                return true
            }

            ratingContent.optionsThreshold?.let { optionsThreshold ->
                if (rated in 1..optionsThreshold) {
                    return true
                }
            }
        }
        return false
    }

    private fun refreshRatingDisplay() {
        if (feedbackConfig.ratingContent?.showRating == true) {
            viewRating.visibility = VISIBLE
        } else {
            viewRating.visibility = GONE
        }
    }

    private fun refreshOptionsDisplay() {
        if (shouldDisplayOptions()) {
            viewOptions.visibility = VISIBLE
        } else {
            viewOptions.visibility = GONE
        }
    }

    private fun submitFeedback() {
        val ratingContent = feedbackConfig.ratingContent
        // Score is sent only when the rating bar is shown. Options are sent only while the panel
        // would currently show, so picks made before raising the rating above the threshold are
        // dropped. The comment is always sent, possibly as an empty string.
        val score = if (ratingContent?.showRating == true) rated else null
        val options = if (shouldDisplayOptions()) selectedOptions else null
        val comments = editComments.text.toString()
        val feedback = Feedback(true, score, options, comments, feedbackConfig)
        viewModel.sendFeedback(feedback)
    }

    /**
     * Three gates checked in order, and the first failing one disables the button.
     */
    private fun refreshSubmitButtonState() {
        val ratingContent = feedbackConfig.ratingContent
        // If showing rating, have they selected a rating value?
        if (ratingContent?.showRating == true && rated == 0) {
            buttonSubmit.isEnabled = false
            return
        }

        // If options are being shown, have they made a selection?
        if (shouldDisplayOptions() && selectedOptions!!.size == 0) {
                buttonSubmit.isEnabled = false
                return
        }

        // If at or below the comment threshold for rating, is the comment long enough?
        val requiredCommentThreshold = ratingContent?.requiredCommentThreshold
        val minimumCommentLength = ratingContent?.minimumCommentLength
        // With threshold 3 and minimum 10, rating 2 with a 9-character comment stays disabled,
        // while rating 4 enables with any comment. If the rating is hidden, rated stays 0 and is
        // always within the threshold.
        if (requiredCommentThreshold != null && rated <= requiredCommentThreshold
                && minimumCommentLength != null
                && editComments.text.toString().length < minimumCommentLength) {
            buttonSubmit.isEnabled = false
            return
        }

        buttonSubmit.isEnabled = true
    }

    private fun refreshCommentPromptHint() {
        val ratingContent = feedbackConfig.ratingContent
        val requiredCommentThreshold = ratingContent?.requiredCommentThreshold
        val minimumCommentLength = ratingContent?.minimumCommentLength
        // Same condition as the third submit gate without the length check, so the hint says a
        // comment is required exactly when comment length can block submit.
        if (requiredCommentThreshold != null && rated <= requiredCommentThreshold
                && minimumCommentLength != null) {
            editComments.hint = "Comment required"
        }
        else {
            editComments.hint = "Tell us more"
        }
    }


    /**
     * Implemented by the host activity: onShowProvided after a successful send when provided
     * content is configured, onDismissRating after a send without it or after an error.
     */
    interface OnFragmentInteractionListener {
        fun onShowProvided()
        fun onDismissRating()
    }

    companion object {
        private const val PARAM_FEEDBACK_CONFIG = "feedbackConfig"

        @JvmStatic
        fun newInstance(feedbackConfig: FeedbackConfig): FeedbackRatingFragment {
            val fragment = FeedbackRatingFragment()
            val args = Bundle()
            args.putString(PARAM_FEEDBACK_CONFIG, ActivityObjectSerializer.serializeFeedbackConfig(feedbackConfig))
            fragment.arguments = args
            return fragment
        }
    }
}
