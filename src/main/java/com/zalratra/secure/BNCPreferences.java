/*
 * Reads the values left in the old "BNCPreferences" file and lets them be removed. There is one
 * shared instance, but it holds no handle: each call fetches the file again from the application.
 * remove and clearAll write with apply, which returns before the disk write ends.
 */
package com.zalratra.secure;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.ui.NavigationTab;

import java.util.Set;

/**
 * The app's earlier preference store ("BNCPreferences"). Nothing writes it any more: ViewPromptService
 * copies what it still holds into "bncsharedprefs" once and then clears it.
 */
public class BNCPreferences {

    private static final BNCPreferences instance = new BNCPreferences();

    public static BNCPreferences getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return BNCApplication.getApplication().getSharedPreferences("BNCPreferences", Context.MODE_PRIVATE);
    }

    public NavigationTab getLastSelectedTab() {
        // With nothing stored, the Promotions tab's own value is read back, so the default tab is
        // Promotions.
        return NavigationTab.tabFromValue(preferences().getInt("LastSelectedTab", NavigationTab.Promotions.getValue()));
    }

    /**
     * Each of these flags reads false while its key is missing.
     */
    public boolean hasSeenBarcodeCaptureTutorial() {
        return preferences().getBoolean("HasSeenBarcodeCaptureTutorial", false);
    }

    /**
     * Inverted: returns true until the hint flag is set.
     */
    public boolean hasNotSeenBarcodeCaptureZoomHint() {
        return !preferences().getBoolean("HasSeenBarcodeCaptureZoomHint", false);
    }

    public boolean hasSeenProductAddedToCartPrompt() {
        return preferences().getBoolean("HasSeenProductAddedToCartPrompt", false);
    }

    public boolean hasSeenLoyaltyAccountPrompt() {
        return preferences().getBoolean("HasSeenLoyaltyAccountPrompt", false);
    }

    public boolean hasSeenActivityAccountPrompt() {
        return preferences().getBoolean("HasSeenActivityAccountPrompt", false);
    }

    public Set<String> getStringSet(String key) {
        // Returns null, not an empty set, when the key is absent.
        return preferences().getStringSet(key, null);
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public void clearAll() {
        preferences().edit().clear().apply();
    }
}
