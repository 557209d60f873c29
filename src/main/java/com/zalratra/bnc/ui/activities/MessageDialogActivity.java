package com.zalratra.bnc.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratra.bnc.R;

/**
 * An activity which acts as a dialog to display a message to the user. Arguments are passed through via Intent
 */
public class MessageDialogActivity extends BNCActivity {
  @BindView(R.id.textTitle)
  TextView textTitle;

  @BindView(R.id.textMessage)
  TextView textMessage;

  @BindView(R.id.buttonDismiss)
  Button buttonDismiss;

  @BindView(R.id.imageViewHeader)
  ImageView imageViewHeader;

  /**
   * The extra keys written in build() must match the ones read in onCreate.
   */
  public static class IntentBuilder {
    private String title;
    private String message;
    private String buttonTitle;
    private int imageResID;

    public IntentBuilder setTitle(final String title) {
      this.title = title;

      return this;
    }

    public IntentBuilder setMessage(final String message) {
      this.message = message;

      return this;
    }

    public IntentBuilder setButtonTitle(final String buttonTitle) {
      this.buttonTitle = buttonTitle;

      return this;
    }

    public IntentBuilder setImage(final int imageResID) {
      this.imageResID = imageResID;

      return this;
    }

    /**
     * All four extras are always written, set or not. Strings that were never set go in as null,
     * and imageResID as 0.
     */
    public Intent build(final Context context) {
      final Intent intent = new Intent(context, MessageDialogActivity.class);
      intent.putExtra("title", title);
      intent.putExtra("message", message);
      intent.putExtra("buttonTitle", buttonTitle);
      intent.putExtra("imageResID", imageResID);

      return intent;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_message_dialog);
    ButterKnife.bind(this);

    // Intents from IntentBuilder always pass these hasExtra checks, so unset values still reach
    // the views, as null text or image id 0, except a null button title, which is skipped. The
    // other checks only skip keys missing from intents built some other way.
    if (getIntent().hasExtra("title")) {
      textTitle.setText(getIntent().getStringExtra("title"));
    }

    if (getIntent().hasExtra("message")) {
      textMessage.setText(getIntent().getStringExtra("message"));
    }

    if (getIntent().getStringExtra("buttonTitle") != null) {
      buttonDismiss.setText(getIntent().getStringExtra("buttonTitle"));
    }

    if (getIntent().hasExtra("imageResID")) {
      imageViewHeader.setImageResource(getIntent().getIntExtra("imageResID", 0));
    }
  }

  @SuppressWarnings({"unused", "WeakerAccess"})
  @OnClick(R.id.buttonDismiss)
  public void onDismiss() {
    // Taps within 1000 ms of the last accepted click are ignored.
    if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
      return;
    }

    lastClickTime = SystemClock.elapsedRealtime();

    finish();
  }
}
