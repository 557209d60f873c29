/*
 * Stores which prompts and tutorials the user has seen, the last selected navigation tab, and
 * named string sets in the private SharedPreferences file "bncsharedprefs". Creating an instance
 * first copies these values once from the BNCPreferences singleton, then clears that store and
 * sets the "prefsMigrated" flag. Every write goes through its own editor and apply(), which
 * updates the in-memory values at once and writes them to disk in the background.
 */
package com.zalratra.bnc.repository

import android.content.Context
import android.content.SharedPreferences
import com.zalratra.bnc.ui.NavigationTab
import com.zalratra.secure.BNCPreferences
import java.util.HashSet

class ViewPromptService(context: Context) {

    private var preferences = context.getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE)

    private val oldPreferences: BNCPreferences
    init {
        // The migration runs in init, after both preference stores are assigned, because it reads
        // from one and writes to the other.
        oldPreferences = BNCPreferences.getInstance()
        migrateObscuredPreferences()
    }

    private fun migrateObscuredPreferences() {
        // Prevents this migration from running more than once.
        if (!preferences.getBoolean("prefsMigrated", false)) {

            setLastSelectedTab(oldPreferences.lastSelectedTab)
            setHasSeenBarcodeCaptureTutorial(oldPreferences.hasSeenBarcodeCaptureTutorial())
            // The old store exposes a "has not seen" flag while this one stores "has seen", so the
            // value is inverted as it is copied.
            setHasSeenBarcodeCaptureZoomHint(!oldPreferences.hasNotSeenBarcodeCaptureZoomHint())
            setHasSeenProductAddedToCartPrompt(oldPreferences.hasSeenProductAddedToCartPrompt())
            setHasSeenLoyaltyAccountPrompt(oldPreferences.hasSeenLoyaltyAccountPrompt())
            setHasSeenActivityAccountPrompt(oldPreferences.hasSeenActivityAccountPrompt())

            val editor = preferences.edit()
            editor.putStringSet(
                "LocallyRedeemedPromotions",
                oldPreferences.getStringSet("locally_redeemed_promotions")
            )
            editor.apply()

            // The flag is set before the old store is cleared. Once set, later instances skip the
            // migration, even though the old values are gone.
            marksPrefsAsMigrated()
            oldPreferences.clearAll()
        }
    }

    private fun marksPrefsAsMigrated() {
        val editor = preferences.edit()
        editor.putBoolean("prefsMigrated", true)
        editor.apply()
    }

    fun setLastSelectedTab(tab: NavigationTab) {
        val editor = preferences.edit()
        editor.putInt("LastSelectedTab", tab.value)
        editor.apply()
    }

    fun getLastSelectedTab(): NavigationTab {
        // The stored value is the tab's integer value, not its position. Promotions is returned
        // when nothing has been saved yet.
        val position = preferences.getInt("LastSelectedTab", NavigationTab.Promotions.value)
        return NavigationTab.tabFromValue(position)
    }

    fun setHasSeenBarcodeCaptureTutorial(hasSeenBarcodeScannerTutorial: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("HasSeenBarcodeCaptureTutorial", hasSeenBarcodeScannerTutorial)
        editor.apply()
    }

    fun hasSeenBarcodeCaptureTutorial(): Boolean {
        return preferences.getBoolean("HasSeenBarcodeCaptureTutorial", false)
    }

    fun setHasSeenBarcodeCaptureZoomHint(hasSeenZoomHint: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("HasSeenBarcodeCaptureZoomHint", hasSeenZoomHint)
        editor.apply()
    }

    fun hasNotSeenBarcodeCaptureZoomHint(): Boolean {
        // Returns the inverse of the stored flag, so it is true until
        // setHasSeenBarcodeCaptureZoomHint(true) has been called.
        return !preferences.getBoolean("HasSeenBarcodeCaptureZoomHint", false)
    }

    fun hasSeenProductAddedToCartPrompt(): Boolean {
        return preferences.getBoolean("HasSeenProductAddedToCartPrompt", false)
    }

    fun setHasSeenProductAddedToCartPrompt(hasSeenPrompt: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("HasSeenProductAddedToCartPrompt", hasSeenPrompt)
        editor.apply()
    }

    fun hasSeenLoyaltyAccountPrompt(): Boolean {
        return preferences.getBoolean("HasSeenLoyaltyAccountPrompt", false)
    }

    fun setHasSeenLoyaltyAccountPrompt(enable: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("HasSeenLoyaltyAccountPrompt", enable)
        editor.apply()
    }

    fun hasSeenActivityAccountPrompt(): Boolean {
        return preferences.getBoolean("HasSeenActivityAccountPrompt", false)
    }

    fun setHasSeenActivityAccountPrompt(enable: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean("HasSeenActivityAccountPrompt", enable)
        editor.apply()
    }

    /**
     * A missing key reads as an empty set, so adding "A" to an absent key stores {"A"}. Adding a
     * value that is already present leaves the set unchanged.
     */
    fun addStringSet(key: String, value: String) {
        val editor = preferences.edit()
        val storedPromos = getStringSet(key)
        if(storedPromos == null) throw KotlinNullPointerException()
        // The set returned by SharedPreferences must not be modified, so a copy is stored.
        val redeemedPromos = HashSet(storedPromos)
        redeemedPromos.add(value)
        editor.putStringSet(key, redeemedPromos)
        editor.apply()
    }

    fun remove(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Returns a new empty HashSet for an absent key, so callers get an empty set rather than null
     * in that case.
     */
    fun getStringSet(key: String): MutableSet<String?>? {
        return preferences.getStringSet(key, HashSet())
    }

    /**
     * This also removes "prefsMigrated", so the next ViewPromptService created will run the
     * migration again from whatever BNCPreferences then holds.
     */
    fun clearAll() {
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
    }
}
