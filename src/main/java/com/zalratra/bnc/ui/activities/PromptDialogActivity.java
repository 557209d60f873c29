/*
 * Hosts a PromptDialogFragment as a full activity. Callers build an Intent with one of the factory
 * methods, onCreate reads the extras back into fields and adds the fragment once, and the fragment
 * reports the user's choice through the listener methods. Each choice sets one of two result codes
 * and finishes, so the caller sees the outcome in its activity-result callback. The dialog kind
 * travels in the intent as an int and is turned back into a DialogType.Type on arrival.
 */
package com.zalratra.bnc.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalratra.bnc.R;
import com.zalratra.bnc.ui.fragments.PromptDialogFragment;

public class PromptDialogActivity extends BNCActivity implements PromptDialogFragment.OnFragmentInteractionListener {

    /**
     * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_ACTION_SELECTED = 1;
    public static final int RESULT_NEGATIVE_ACTION_SELECTED = 2;

    /**
     * Keys shared by the factories and onCreate. An extra left out of the intent leaves its field
     * at null or 0.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_ACTION_TEXT = "EXTRA_ACTION_TEXT";
    public static final String EXTRA_ACTION_TEXT_NEGATIVE = "EXTRA_ACTION_TEXT_NEGATIVE";
    public static final String EXTRA_IMAGE_RESOURCE = "EXTRA_IMAGE_RESOURCE";
    public static final String EXTRA_IMAGE_TEXT = "EXTRA_IMAGE_TEXT";

    /**
     * Holds the int from Type.getValue() rather than the enum itself.
     */
    public static final String EXTRA_DIALOG_TYPE = "EXTRA_DIALOG_TYPE";

    private String title, message, actionText, actionTextNegative, imageText;
    private int imageResource;
    private DialogType.Type type;

    /**
     * Leaves out EXTRA_IMAGE_TEXT and EXTRA_ACTION_TEXT_NEGATIVE, so the prompt gets a null image
     * text and a null negative text.
     */
    public static Intent newIntent(Context packageContext, int imageResource, String title, String message, String actionText, DialogType.Type type) {
        Intent intent = new Intent(packageContext, PromptDialogActivity.class);
        intent.putExtra(EXTRA_IMAGE_RESOURCE, imageResource);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_ACTION_TEXT, actionText);
        intent.putExtra(EXTRA_DIALOG_TYPE, type.getValue());
        return intent;
    }

    /**
     * Same as the Context form plus an image text, which makes installInitialFragment choose the
     * fragment overload that carries it.
     */
    public static Intent newIntent(Activity activity, int imageResource, String imageText, String title, String message, String actionText, DialogType.Type type) {
        Intent intent = new Intent(activity, PromptDialogActivity.class);
        intent.putExtra(EXTRA_IMAGE_RESOURCE, imageResource);
        intent.putExtra(EXTRA_IMAGE_TEXT, imageText);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_ACTION_TEXT, actionText);
        intent.putExtra(EXTRA_DIALOG_TYPE, type.getValue());
        return intent;
    }

    /**
     * Always marks the dialog as Question, and is the only factory that sets a negative action
     * text.
     */
    public static Intent newIntentForQuestion(Activity activity, int imageResource, String title, String message, String actionText, String actionTextNegative) {
        Intent intent = new Intent(activity, PromptDialogActivity.class);
        intent.putExtra(EXTRA_IMAGE_RESOURCE, imageResource);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_ACTION_TEXT, actionText);
        intent.putExtra(EXTRA_ACTION_TEXT_NEGATIVE, actionTextNegative);
        intent.putExtra(EXTRA_DIALOG_TYPE, DialogType.Type.Question.getValue());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_dialog);

        // Each extra is read only if present, so a missing one leaves its field at the default:
        // null for strings, 0 for the image resource.
        if (getIntent().hasExtra(EXTRA_IMAGE_RESOURCE)) {
            imageResource = getIntent().getIntExtra(EXTRA_IMAGE_RESOURCE, 0);
        }
        if (getIntent().hasExtra(EXTRA_IMAGE_TEXT)) {
            imageText = getIntent().getStringExtra(EXTRA_IMAGE_TEXT);
        }
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        if (getIntent().hasExtra(EXTRA_MESSAGE)) {
            message = getIntent().getStringExtra(EXTRA_MESSAGE);
        }
        if (getIntent().hasExtra(EXTRA_ACTION_TEXT)) {
            actionText = getIntent().getStringExtra(EXTRA_ACTION_TEXT);
        }
        if (getIntent().hasExtra(EXTRA_ACTION_TEXT_NEGATIVE)) {
            actionTextNegative = getIntent().getStringExtra(EXTRA_ACTION_TEXT_NEGATIVE);
        }

        // A missing or unknown type value falls back to Default. For example, 2 gives Question and
        // 7 gives Default.
        type = DialogType.typeFromValue(getIntent().getIntExtra(EXTRA_DIALOG_TYPE, DialogType.Type.Default.getValue()));

        // After a configuration change, the fragment manager restores the existing fragment into
        // the container. Adding one only when the container is empty therefore avoids stacking two
        // prompts.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_content) == null)
            installInitialFragment();
    }

    private void installInitialFragment() {
        // A non-null imageText picks the overload that shows it. Otherwise the shorter overload is
        // used with the same remaining values.
        if (imageText != null) {
            setFragment(PromptDialogFragment.newInstance(imageResource, imageText, title, message, actionText, actionTextNegative, type));
        } else {
            setFragment(PromptDialogFragment.newInstance(imageResource, title, message, actionText, actionTextNegative, type));
        }
    }

    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses add rather than replace, relying on the emptiness check in onCreate.
        transaction.add(R.id.fragment_content, fragment);
        transaction.commit();
    }

    /**
     * Dismissing the prompt counts as the negative choice, so the caller receives
     * RESULT_NEGATIVE_ACTION_SELECTED.
     */
    @Override
    public void onDismiss() {
        onNegativeAction();
    }

    @Override
    public void onPositiveAction() {
        // The result is set before finish() so that it is delivered with the closing activity.
        setResult(RESULT_ACTION_SELECTED);
        finish();
    }

    @Override
    public void onNegativeAction() {
        setResult(RESULT_NEGATIVE_ACTION_SELECTED);
        finish();
    }

    //region Enums
    public static class DialogType {

        /**
         * Decodes the int stored by Type.getValue(). A new Type needs a case here too, or it comes
         * back as Default.
         */
        public static Type typeFromValue(int value) {
            switch (value) {
                case 0:
                    return Type.Default;
                case 1:
                    return Type.Fineprint;
                case 2:
                    return Type.Question;
                default:
                    return Type.Default;
            }
        }

        public enum Type {
            Default(0),
            Fineprint(1),
            Question(2);

            /**
             * Stable number carried in the intent. It must match the cases in typeFromValue.
             */
            private final int id;

            Type(int id) {
                this.id = id;
            }

            public int getValue() {
                return id;
            }
        }
    }
    //endregion Enums
}
