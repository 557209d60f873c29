/*
 * Builds shared UI helpers: build-flavor checks, tint lists for buttons, switches and progress
 * bars, keyboard hiding, screen width, a brightness test and hex-color parsing. Each function
 * stands alone and keeps no state. The only links between them are that the button helper uses the
 * darker-color calculation, and the string tint helper uses the fallback color parser.
 */
package com.zalratra.bnc.ui

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.zalratra.bnc.BuildConfig
import com.zalratra.bnc.R
import com.zalratra.bnc.application.BNCApplication
import com.zalratra.bnc.helpers.Flavor

import timber.log.Timber

fun buildFlavor(): Flavor {
    // Upper-cases the flavor name so that it matches an enum constant; valueOf throws if no
    // constant has that name.
    return Flavor.valueOf(BuildConfig.FLAVOR.toUpperCase())
}

fun isBrandedApp(): Boolean {
    // Every flavor except BNC, STAGING and DEV counts as branded, so BOSTONSTAGING and BOSTONDEV
    // count as branded too.
    return buildFlavor() != Flavor.BNC && buildFlavor() != Flavor.STAGING && buildFlavor() != Flavor.DEV
}

fun isStagingBuild(): Boolean {
    return buildFlavor() == Flavor.STAGING || buildFlavor() == Flavor.BOSTONSTAGING
}

fun isDevBuild(): Boolean {
    return buildFlavor() == Flavor.DEV || buildFlavor() == Flavor.BOSTONDEV
}

fun setAppCompatButtonTint(button: AppCompatButton, color: Int) {
    button.supportBackgroundTintList = createButtonColorStateList(color)
}

fun setSwitchTint(switchCompat: SwitchCompat, color: Int) {
    // The negative attribute matches the unchecked state; the checked state gets the supplied
    // color.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    val thumbColors = intArrayOf(
        Color.parseColor("#FAFAFA"),
        color
    )
    // The checked track reuses the color's RGB at alpha 128, about half opacity.
    val trackColors = intArrayOf(
        Color.parseColor("#1A000000"),
        Color.argb(128, Color.red(color), Color.green(color), Color.blue(color))
    )

    DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat.thumbDrawable), ColorStateList(states, thumbColors))
    DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat.trackDrawable), ColorStateList(states, trackColors))
}

fun createButtonColorStateList(color: Int): ColorStateList {
    // ColorStateList uses the first row that matches, so a pressed enabled button takes the darker
    // color and not the plain one.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(-android.R.attr.state_enabled)
    )

    val colors = intArrayOf(getDarkerColor(color), color, Color.parseColor("#cccccc"))

    return ColorStateList(states, colors)
}

private fun getDarkerColor(color: Int): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // Scales brightness to 90%; for example, a value of 1.0 becomes 0.9, while hue and saturation
    // stay the same.
    hsv[2] *= 0.9f // value component
    return Color.HSVToColor(hsv)
}

fun hideKeyboard(textView: TextView){
    val imm = textView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(textView.windowToken, 0)
}

fun hideSoftKeyboard(activity: Activity) {
    // Does nothing when no view has focus, because no window token is available.
    if (activity.currentFocus != null) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
    }
}

fun getScreenWidth(context: Context): Int {
    return getScreenSize(context).x
}

private fun getScreenSize(context: Context): Point {
    val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    val screenSize = Point()
    display.getSize(screenSize)
    return screenSize
}

fun setIndeterminateDrawable(context: Context, progressBar: ProgressBar, colorResId: Int) {
    // Below API 21 the drawable is tinted through a DrawableCompat wrapper and then unwrapped;
    // from API 21 a SRC_IN color filter is used.
    if (Build.VERSION.SDK_INT < 21) {
        var wrapDrawable = DrawableCompat.wrap(progressBar.indeterminateDrawable)
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, colorResId))
        progressBar.indeterminateDrawable = DrawableCompat.unwrap(wrapDrawable)
    } else {
        progressBar.indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN)
    }
}

fun isColorDark(color: Int): Boolean {
    // Weighted luma, inverted: white gives 0 and black gives 1; pure red gives 1 - 0.299 = 0.701,
    // and mid grey (128,128,128) gives about 0.498, so both count as dark.
    val  darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
    return darkness >= 0.3
}

fun Drawable.setTintCompat(colorHex: String): Drawable {
    // mutate() keeps the tint from reaching other drawables that share the same constant state;
    // callers must use the returned drawable.
    val drawable = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(drawable, getParsedColor(colorHex))
    return drawable
}

fun Drawable.setTintCompat(color: Int): Drawable {
    val drawable = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(drawable, color)
    return drawable
}

fun getParsedColor(colorHex: String): Int {
    // Accepts the hex with or without '#'; for example, "FF0000" becomes "#FF0000".
    val hex = if (colorHex.startsWith("#")) colorHex else "#$colorHex"
    return try {
        Color.parseColor(hex)
    } catch (exception: Exception) {
        Timber.e("Incorrect color format.")
        // If parsing fails, the error is logged and the app's primary color resource is returned,
        // which needs the application instance.
        ContextCompat.getColor(BNCApplication.getApplication(), R.color.primary_color)
    }
}
