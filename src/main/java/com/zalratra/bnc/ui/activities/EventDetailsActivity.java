/*
 * Shows one event promotion full screen: its image, title, description and a date range, with
 * buttons to add the event to a calendar, share it, or close. A Promotion arrives serialized as a
 * String extra and is rebuilt in onCreate, and every later handler reads its event content through
 * promotion.getGeoEventContent(). Sharing captures the image shown in imageView, writes it as a
 * JPEG to the external cache and hands a FileProvider URI to the share sheet, falling back to text
 * alone when that fails. The three click handlers share lastClickTime, so a tap on any of them
 * within one second of the last accepted tap is ignored.
 */
package com.zalratra.bnc.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvotix.promotions.EventDetail;
import com.cyvotix.promotions.Promotion;
import com.bumptech.glide.Glide;
import com.zalratra.bnc.R;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.analytics.IScreenName;
import com.zalratra.bnc.helpers.DateHelper;
import com.zalratra.bnc.helpers.ThemeHelper;
import com.zalratra.bnc.model.ActivityObjectSerializer;
import com.zalratra.bnc.school.SchoolDetail;
import com.zalratra.bnc.subscriber.Subscriber;
import com.zalratra.bnc.ui.UiUtilsKt;
import com.zalratra.bnc.webservice.Services;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EventDetailsActivity extends
        BNCActivity implements IScreenName {

    /**
     * Intent extra key under which LaunchIntentForPromotion stores, and onCreate reads, the
     * serialized promotion.
     */
    private static final String EXTRA_PROMOTION = "promotion";

    /**
     * Starts the screen from a fragment, so the result set by close is delivered to that
     * fragment's onActivityResult with the given requestCode.
     */
    public static void LaunchIntentForPromotion(Fragment context, Promotion promotion, int requestCode) {
        Intent intent = new Intent(context.getContext(), EventDetailsActivity.class);
        intent.putExtra(EXTRA_PROMOTION, ActivityObjectSerializer.serializePromotion(promotion));
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Rebuilt from the intent in onCreate; every handler assumes it is non-null after that.
     */
    private Promotion promotion;

    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.imageViewSuccess) ImageView imageViewSuccess;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.textViewTitle) TextView textViewTitle;
    @BindView(R.id.textViewSummary) TextView textViewSummary;
    @BindView(R.id.buttonAction) AppCompatButton buttonAction;
    @BindView(R.id.textViewDateTime) TextView textViewDate;
    @BindView(R.id.viewAction) ViewGroup viewAction;
    @BindView(R.id.viewDate) ViewGroup viewDate;
    @BindView(R.id.viewScrim) ViewGroup viewScrim;
    @BindView(R.id.closeButton) Button closeButton;

    /**
     * Starts false; while it is true, onBackPressed ignores the back press.
     */
    private boolean hasRedeemed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same slide pair is applied again when leaving through home or back, so entry and
        // exit animate alike.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);

        setContentView(R.layout.activity_event_details);
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);

        promotion = ActivityObjectSerializer.deserializePromotion(getIntent().getStringExtra(EXTRA_PROMOTION));

        Glide.with(this).load(promotion.getImageUrl()).into(imageView);

        // The toolbar becomes the action bar but shows no title, logo or up arrow.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }

        // Both steps need the bound views, and loadContent also needs promotion, so they run after
        // binding and deserialization.
        loadContent();
        applyScrim();

        // Tints the action button with the theme's primary colour.
        UiUtilsKt.setAppCompatButtonTint(buttonAction, ThemeHelper.getInstance().getPrimaryColor());
    }

    private void loadContent() {

        EventDetail event = promotion.getGeoEventContent();

        textViewTitle.setText(event.getTitle());
        textViewSummary.setText(event.getEventDescription());
        // Falls back to the fixed label when the promotion gives no button title.
        buttonAction.setText(event.getButtonTitle() != null ? event.getButtonTitle() : "Add to Calendar");

        // The date block is shown only when both the start and the end are known; if either is
        // missing, the whole viewDate row is hidden.
        if (event.getStartDate() != null && event.getEndDate() != null) {
            // Builds two lines: the start date, then the start time, end time and timezone name.
            // Each date is first passed through getDateWithTimezone with the event's timezone,
            // which defaults to GMT when none is set. For a null timezone the text therefore ends
            // in " GMT".
            String text = DateHelper.getEventDetailsDate(DateHelper.getDateWithTimezone(event.getStartDate(), event.getTimezone() != null ? event.getTimezone() : "GMT")) + "\n" + DateHelper.getEventDetailsTime(DateHelper.getDateWithTimezone(event.getStartDate(), event.getTimezone() != null ? event.getTimezone() : "GMT")) + " - " + DateHelper.getEventDetailsTime(DateHelper.getDateWithTimezone(event.getEndDate(), event.getTimezone() != null ? event.getTimezone() : "GMT")) + " " + (event.getTimezone() != null ? event.getTimezone() : "GMT");
            textViewDate.setText(text);
        } else {
            viewDate.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home id is handled here: it finishes with the same slide animation used on
        // entry, and any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!hasRedeemed) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
        }
    }

    @OnClick(R.id.buttonAction)
    public void performAction() {
        // Ignores a tap that comes less than 1000 ms after the last accepted tap on this or the
        // other two buttons; elapsedRealtime does not jump when the wall clock is changed.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The analytics label is the promotion description, or an empty string when it is null.
        BNCAnalytics.Companion.getInstance().trackEventWithCategory("Promotions",
                "Add to Calendar",
                promotion.getDescription() != null ? promotion.getDescription() : "");

        EventDetail event = promotion.getGeoEventContent();

        // ACTION_EDIT with the calendar event item type opens a calendar app's event editor,
        // prefilled from the extras below.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        // Times are epoch milliseconds from Date.getTime(); a missing start or end is left out
        // rather than sent.
        if (event.getStartDate() != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartDate().getTime());
        }
        if (event.getEndDate() != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndDate().getTime());
        }
        intent.putExtra(CalendarContract.Events.TITLE, event.getTitle());
        intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getEventDescription());
        SchoolDetail cachedSchool = Services.INSTANCE.getSchoolsRepository().getCachedSchool();
        // The location is the cached school's title, or empty when no school is cached.
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, cachedSchool != null ? cachedSchool.getTitle() : "");
        startActivity(intent);
    }

    @OnClick(R.id.closeButton)
    public void close() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // An empty result intent with RESULT_CANCELED tells the launching fragment that nothing
        // was done here.
        Intent output = new Intent();
        setResult(RESULT_CANCELED, output);
        finish();
    }

    @OnClick(R.id.shareButton)
    public void share() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        BNCAnalytics.Companion.getInstance().trackEventWithCategory("Promotions",
                "Share Event",
                promotion.getDescription() != null ? promotion.getDescription() : "");

        shareItem();
    }

    private void shareItem() {
        String title = getShareTitle();
        String text = getShareMessage(promotion);

        // Enabling the drawing cache makes getDrawingCache return a bitmap of what imageView
        // currently shows; that bitmap can be null, and then no file is written.
        imageView.setDrawingCacheEnabled(true);
        Bitmap bitmap = imageView.getDrawingCache();

        // A null URI, from a null bitmap or a failed write, selects the text-only share below.
        Uri imageUri = createFileUriFromBitmap(bitmap);

        Intent shareIntent = null;

        if (imageUri != null) {
            shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("image/jpeg")
                    .setText(text)
                    .setSubject(title)
                    .addStream(imageUri)
                    .getIntent();
            // This grant is what gives the receiving app read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setSubject(title)
                    .setText(text)
                    .getIntent();
        }

        // If no installed app accepts the share intent, nothing is started.
        if (shareIntent != null && shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    /**
     * Returns a content URI for the bitmap saved as a JPEG in the external cache, or null when the
     * bitmap is null, the file can be neither found nor created, or writing throws IOException.
     */
    private Uri createFileUriFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        try {
            File imagePath = new File(getExternalCacheDir(), "promotion.jpeg");
            // The file of an earlier share is written over, so every share carries the image.
            boolean created = imagePath.exists() || imagePath.createNewFile();
            if (created) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                // A quality of 50 out of 100 gives a smaller file to attach, at the cost of image
                // detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
                byte[] data = outStream.toByteArray();
                FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
                fileOutputStream.write(data);
                fileOutputStream.flush();
                fileOutputStream.close();

                // The authority is the package name plus ".provider.GenericFileProvider" and must
                // match a FileProvider declared for the app, or getUriForFile throws.
                return FileProvider.getUriForFile(this, getPackageName() + ".provider.GenericFileProvider", imagePath);
            }
        } catch (IOException e) {
            return null;
        }

        // Reached only when the file neither existed nor could be created.
        return null;
    }

    private String getShareTitle() {
        return "Join the event!";
    }

    private String getShareMessage(Promotion promotion) {
        EventDetail event = promotion.getGeoEventContent();

        SchoolDetail cachedSchool = Services.INSTANCE.getSchoolsRepository().getCachedSchool();
        StringBuilder builder = new StringBuilder("I am attending " + event.getTitle() + (cachedSchool != null ? ", hosted by " + cachedSchool.getTitle() : "") + ".\n\n");

        if (event.getEventDescription() != null) {
            builder.append(event.getEventDescription());
            builder.append("\n\n");
        }

        builder.append("The event is on ");
        // Unlike loadContent, this passes the start date to DateHelper without a timezone
        // conversion.
        builder.append(DateHelper.getEventDetailsDate(event.getStartDate()));
        builder.append(" at ");
        builder.append(DateHelper.getEventDetailsTime(event.getStartDate()));
        builder.append(".\n\n");
        builder.append("I hope you can join!");

        Subscriber subscriber = Services.INSTANCE.getSubscriberRepository().getCachedSubscriberInformationSync();
        if (subscriber != null) {
            builder.append("\n\n");
            builder.append(subscriber.getFirstName());
        }

        return builder.toString();
    }

    /**
     * Paints viewScrim with a vertical gradient from semi-transparent black at the top to fully
     * transparent at 30% of the view's height; below that point the colour stays transparent.
     */
    private void applyScrim() {
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
              // The gradient spans viewScrim's current height rather than the height argument, so
              // it follows the view as laid out when the shader is built.
              LinearGradient lg = new LinearGradient(0, 0, 0, viewScrim.getHeight(), new int[]{
                    Color.parseColor("#88000000"), Color.parseColor("#00000000")}, new float[]{
                    0, 0.3f}, Shader.TileMode.REPEAT);
              return lg;
            }
        };
        PaintDrawable pd = new PaintDrawable();
        pd.setShape(new RectShape());
        pd.setShaderFactory(sf);

        viewScrim.setBackground(pd);
    }

    @Override
    public String getScreenName() {
        // Fixed screen name returned through IScreenName.
        return "Geo-Promotion Event Screen";
    }
}
