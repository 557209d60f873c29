/*
 * Persists values as JSON strings in SharedPreferences, one entry per key. Each call builds a
 * Moshi adapter, from a ParameterizedType for generic containers or from a class otherwise. Writes
 * use commit(), so they block until stored and return whether the write succeeded.
 */
package com.zalratra.bnc.cacheservice

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

class MoshiCacheService(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) : Cache {

    override fun <T> saveList(key: String, data: T, type: ParameterizedType): Boolean {
        val jsonAdapter = moshi.adapter<T>(type)
        return sharedPreferences.edit().putString(key, jsonAdapter.toJson(data)).commit()
    }

    override fun <T : Any> getList(key: String, type: ParameterizedType): T? {
        val jsonAdapter = moshi.adapter<T>(type)
        // A missing key falls back to the empty string, so an absent entry and an empty one both
        // return null instead of reaching the parser.
        val value = (sharedPreferences.getString(key, "") ?: "")
        return if (value.isEmpty()) {
            null
        } else {
            jsonAdapter.fromJson(value)
        }
    }

    override fun <T : Any> get(key: String, clazz: KClass<T>): T? {
        val jsonAdapter = moshi.adapter<T>(clazz.java)
        val value = (sharedPreferences.getString(key, "") ?: "")
        return if (value.isEmpty()) {
            null
        } else {
            jsonAdapter.fromJson(value)
        }
    }

    override fun <T> save(key: String, data: T, clazz: KClass<*>): Boolean {
        val jsonAdapter = moshi.adapter<T>(clazz.java)
        return sharedPreferences.edit().putString(key, jsonAdapter.toJson(data)).commit()
    }

    override fun delete(key: String): Boolean {
        return sharedPreferences.edit().remove(key).commit()
    }

}
