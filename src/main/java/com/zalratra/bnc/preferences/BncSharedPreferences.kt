/*
 * Copies the entries of one SharedPreferences store into another once, then sets a flag in the
 * source so that later calls skip the copy; isPrefsMigrated reads that flag and gives false until
 * it is written.
 */
package com.zalratra.bnc.preferences

import android.content.SharedPreferences

import timber.log.Timber

fun isPrefsMigrated(prefs: SharedPreferences): Boolean {
    return prefs.getBoolean(BncSharedPrefKeys.PREFS_MIGRATED, false)
}

fun migrate(oldPrefs: SharedPreferences, newPrefs: SharedPreferences) {
    if (!isPrefsMigrated(oldPrefs)) {
        Timber.d("Migrating shared prefs")
        val all = oldPrefs.all
        all.keys.forEach { key ->
            val value = all[key]

            // Entries of any type other than these six are not copied, and each copied entry gets
            // its own synchronous commit.
            when (value) {
                is String -> newPrefs.edit().putString(key, value).commit()
                is Set<*> -> newPrefs.edit().putStringSet(key, value as Set<String>).commit()
                is Int -> newPrefs.edit().putInt(key, value).commit()
                is Boolean -> newPrefs.edit().putBoolean(key, value).commit()
                is Long -> newPrefs.edit().putLong(key, value).commit()
                is Float -> newPrefs.edit().putFloat(key, value).commit()
            }
        }
        oldPrefs.edit().putBoolean(BncSharedPrefKeys.PREFS_MIGRATED, true).commit()
    }
}
