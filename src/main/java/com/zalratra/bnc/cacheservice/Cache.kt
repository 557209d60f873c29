package com.zalratra.bnc.cacheservice

import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass

/**
 * A key-value store for the app's cached state (session token, user, subscriber, guest, schools...).
 */
interface Cache {

    fun <T> saveList(key: String, data: T, type: ParameterizedType): Boolean

    fun <T : Any> getList(key: String, type: ParameterizedType): T?

    fun <T : Any> get(key: String, clazz: KClass<T>): T?

    fun <T> save(key: String, data: T, clazz: KClass<*>): Boolean

    fun delete(key: String): Boolean

    /** Saves [data] under [key] as its own class. */
    fun save(key: String, data: Any): Boolean = save(key, data, data::class)
}

/** Reads the value saved under [key] as a [T]. */
inline fun <reified T : Any> Cache.get(key: String): T? = get(key, T::class)
