/*
 * Wraps one named SharedPreferences file with typed put and get calls and Gson-based object
 * storage. One preferences object and editor are opened in init and reused by every write;
 * defaultInstance is created lazily on the default file.
 */
package com.velmeren.networkshcool.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.velmeren.networkshcool.baselibrary.TKBaseApplication

/**
 * Defaults use the application's context, so TKBaseApplication.myApplication must be set before
 * the first default construction.
 */
class SPUtils @JvmOverloads constructor(
    spName: String = "network_school",
    context: Context = TKBaseApplication.myApplication.applicationContext
) {
    private val sp: SharedPreferences
    private val editor: SharedPreferences.Editor

    fun put(key: String, value: String?) {
        // apply returns at once and reports no failure.
        editor.putString(key, value).apply()
    }

    fun put(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun put(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun put(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return sp.getString(key, defaultValue)
    }

    /**
     * -1 is returned when the key is absent, so a stored -1 cannot be told apart from a missing
     * value.
     */
    fun getInt(key: String, defaultValue: Int = -1): Int {
        return sp.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = -1L): Long {
        return sp.getLong(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float = -1f): Float {
        return sp.getFloat(key, defaultValue)
    }

    fun remove(key: String) {
        editor.remove(key).apply()
    }

    fun clear(): Boolean {
        // Unlike the put calls, commit writes synchronously and returns whether the write
        // succeeded.
        return editor.clear().commit()
    }

    operator fun contains(key: String): Boolean {
        return sp.contains(key)
    }

    fun saveObject(key: String, obj: Any) {
        editor.putString(key, Gson().toJson(obj)).commit()
    }

    // Returns null when the key is missing or the stored JSON cannot be parsed
    fun <T> getObject(key: String, cls: Class<*>): T? {
        try {
            val json = sp.getString(key, null)
            // cls decides the parsed type; the cast to T is unchecked, so a mismatched T fails
            // only where the result is used.
            return Gson().fromJson<Any>(json, cls) as T
        } catch (ignored: Exception) {
        }
        return null
    }

    init {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        editor = sp.edit()
        editor.apply()
    }

    companion object {
        @JvmStatic
        val defaultInstance by lazy {
            SPUtils()
        }
    }
}
