/*
 * Wraps one private SharedPreferences file with typed put and get helpers. init must run before
 * any other call, otherwise the lateinit field throws on first access.
 */
package com.dradetec.sdk.demo.ui.utils

import android.content.Context
import android.content.SharedPreferences

object SpUtils {

    private const val SP_NAME = "app_config"
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        // Only the five SharedPreferences value types are accepted. Any other type throws before
        // apply, so nothing is written.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw IllegalArgumentException("This type can't be saved into SpUtils")
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        // The stored type is chosen from the default's runtime type, so get("n", 0) reads an Int.
        // A default of any other type is returned without reading.
        return when (defaultValue) {
            is String -> sp.getString(key, defaultValue) as T
            is Int -> sp.getInt(key, defaultValue) as T
            is Boolean -> sp.getBoolean(key, defaultValue) as T
            is Float -> sp.getFloat(key, defaultValue) as T
            is Long -> sp.getLong(key, defaultValue) as T
            else -> defaultValue
        }
    }

    fun remove(key: String) {
        val editor = sp.edit()
        editor.remove(key)
        editor.apply()
    }

    fun clear() {
        val editor = sp.edit()
        editor.clear()
        editor.apply()
    }
}
