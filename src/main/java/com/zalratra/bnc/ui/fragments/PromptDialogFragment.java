/*
 * Shows a prompt with a header image, title, message and one or two buttons, configured entirely
 * through its argument Bundle. A factory method packs the values into arguments, and onCreate
 * reads them back into fields. onCreateView picks a layout by dialog type and binds the views,
 * then onViewCreated fills them and wires clicks. Button and background taps are forwarded to the
 * host, which onAttach requires to implement OnFragmentInteractionListener and which is held only
 * until onDetach.
 */
package com.zalratra.bnc.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.activities.PromptDialogActivity;

public class PromptDialogFragment extends Fragment {

    private static final String EXTRA_IMAGE_RESOURCE = "EXTRA_IMAGE_RESOURCE";
    private static final String EXTRA_IMAGE_TEXT = "EXTRA_IMAGE_TEXT";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_ACTION_TEXT = "EXTRA_ACTION_TEXT";
    private static final String EXTRA_ACTION_TEXT_NEGATIVE = "EXTRA_ACTION_TEXT_NEGATIVE";
    private static final String EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE";
    /**
     * Filled by ButterKnife.bind in onCreateView. buttonNegative is bound optionally and stays
     * null when the inflated layout has no such view.
     */
    @BindView(R.id.backgroundView)
    ViewGroup backgroundView;
    @BindView(R.id.imageViewHeader)
    ImageView imageViewHeader;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textSubTitle)
    TextView textSubTitle;
    @BindView(R.id.buttonPositive)
    Button buttonPositive;
    @BindView(R.id.buttonNegative)
    Button buttonNegative;

    /**
     * Copied from the arguments in onCreate. imageText stays null unless the seven-argument
     * factory was used, and that decides between a plain header image and one with text drawn on
     * it.
     */
    private int imageResource;
    private String imageText;
    private String title;
    private String message;
    private String actionText;
    private String actionTextNegative;
    private PromptDialogActivity.DialogType.Type type;

    private OnFragmentInteractionListener listener;

    /**
     * Builds a prompt whose header shows imageResource as it is, since no image text is stored.
     * The type is stored as its int value and mapped back in onCreate; type must not be null,
     * because getValue is called on it.
     */
    public static PromptDialogFragment newInstance(final int imageResource,
                                                   final String title,
                                                   final String message,
                                                   final String actionText,
                                                   final String actionTextNegative,
                                                   final PromptDialogActivity.DialogType.Type type) {
        final PromptDialogFragment fragment = new PromptDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_IMAGE_RESOURCE, imageResource);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_ACTION_TEXT, actionText);
        args.putString(EXTRA_ACTION_TEXT_NEGATIVE, actionTextNegative);
        args.putInt(EXTRA_DIALOG_TYPE, type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    public static PromptDialogFragment newInstance(final int imageResource,
                                                   final String imageResourceText,
                                                   final String title,
                                                   final String message,
                                                   final String actionText,
                                                   final String actionTextNegative,
                                                   final PromptDialogActivity.DialogType.Type type) {
        final PromptDialogFragment fragment = new PromptDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_IMAGE_RESOURCE, imageResource);
        args.putString(EXTRA_IMAGE_TEXT, imageResourceText);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_ACTION_TEXT, actionText);
        args.putString(EXTRA_ACTION_TEXT_NEGATIVE, actionTextNegative);
        args.putInt(EXTRA_DIALOG_TYPE, type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so type stays null and onCreateView
        // picks the non-question layout.
        if (getArguments() != null) {
            final Bundle args = getArguments();
            // The containsKey guards keep field defaults for keys that were never written, such as
            // EXTRA_IMAGE_TEXT from the six-argument factory.
            if (args.containsKey(EXTRA_IMAGE_RESOURCE)) {
                imageResource = args.getInt(EXTRA_IMAGE_RESOURCE);
            }
            if (args.containsKey(EXTRA_IMAGE_TEXT)) {
                imageText = args.getString(EXTRA_IMAGE_TEXT);
            }
            if (args.containsKey(EXTRA_TITLE)) {
                title = args.getString(EXTRA_TITLE);
            }
            if (args.containsKey(EXTRA_MESSAGE)) {
                message = args.getString(EXTRA_MESSAGE);
            }
            if (args.containsKey(EXTRA_ACTION_TEXT)) {
                actionText = args.getString(EXTRA_ACTION_TEXT);
            }
            if (args.containsKey(EXTRA_ACTION_TEXT_NEGATIVE)) {
                actionTextNegative = args.getString(EXTRA_ACTION_TEXT_NEGATIVE);
            }
            // A missing type key falls back to Default's value before being mapped back to a type.
            final int typeValue = args.getInt(EXTRA_DIALOG_TYPE, PromptDialogActivity.DialogType.Type.Default.getValue());
            type = PromptDialogActivity.DialogType.typeFromValue(typeValue);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The last parameter is always 'false' because we inflate a view, but don't add it to the container.
        final int layoutResource;
        // Only the Question type uses the question layout; every other type, including a null one,
        // uses the plain layout.
        if (type == PromptDialogActivity.DialogType.Type.Question) {
            layoutResource = R.layout.fragment_loyalty_dialog_question;
        } else {
            layoutResource = R.layout.fragment_loyalty_dialog;
        }
        final View fragmentView = inflater.inflate(layoutResource, container, false);
        // Binding here fills the @BindView fields before onViewCreated reads them.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    /**
     * Returns a mutable ARGB_8888 copy of the drawable with bold gray text centred on it; the copy
     * is needed because a Canvas can only draw into a mutable bitmap. Text size is a quarter of
     * the width. For a 200 by 120 bitmap the size is 50, x is 100 and the baseline is 60 + 25 =
     * 85. That shift of half the size roughly centres the text vertically.
     */
    private Bitmap writeOnDrawable(int drawableId, String text) {
        final Resources resources = getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId)
                .copy(Bitmap.Config.ARGB_8888, true);
        final int textSize = (int) (bitmap.getWidth() * .25);
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, bitmap.getWidth() / 2, bitmap.getHeight() / 2 + textSize / 2, paint);
        return bitmap;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // When text was supplied, the header gets a new bitmap with that text drawn on it;
        // otherwise the resource is shown directly.
        if (imageText != null) {
            imageViewHeader.setImageBitmap(writeOnDrawable(imageResource, imageText));
        } else {
            imageViewHeader.setImageResource(imageResource);
        }
        textTitle.setText(title);
        textSubTitle.setText(message);
        buttonPositive.setText(actionText);

        // The negative label is set only when one was given and the layout includes the button;
        // otherwise the layout's own text stays.
        if (actionTextNegative != null && buttonNegative != null) {
            buttonNegative.setText(actionTextNegative);
        }

        // Fineprint prompts recolour only the message text.
        if (type == PromptDialogActivity.DialogType.Type.Fineprint) {
            final int textColor = ContextCompat.getColor(getContext(), R.color.fineprint_text);
            textSubTitle.setTextColor(textColor);
        }

        // Listeners
        buttonPositive.setOnClickListener(v -> onPositiveOptionSelected());

        // Guarded because buttonNegative is null for layouts without it.
        if (buttonNegative != null) {
            buttonNegative.setOnClickListener(v -> onNegativeOptionSelected());
        }

        // A background tap only reports onDismiss to the host; this fragment does not remove
        // itself.
        backgroundView.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host context must implement the listener, so any other host fails at attach time
        // instead of on the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host, so a detached fragment no longer references it.
        listener = null;
    }

    private void onPositiveOptionSelected() {
        listener.onPositiveAction();
    }

    private void onNegativeOptionSelected() {
        listener.onNegativeAction();
    }

    private void dismiss() {
        listener.onDismiss();
    }

    /**
     * Implemented by the host context. Each method matches one user action: the positive button,
     * the negative button, or a tap on the background.
     */
    public interface OnFragmentInteractionListener {

        void onPositiveAction();

        void onNegativeAction();

        void onDismiss();

    }
}
