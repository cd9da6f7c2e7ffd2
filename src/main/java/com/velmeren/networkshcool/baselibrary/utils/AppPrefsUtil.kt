package com.velmeren.networkshcool.baselibrary.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The signed-in user's settings, kept in the app's "network_school" preferences so that they
 * survive a restart.
 */
class AppPrefsUtil {

    companion object {
        private const val USER_TOKEN = "user_token"
        private const val USER_ID = "user_id"
        private const val USER_NAME = "user_name"
        private const val USER_MOBILE = "user_mobile"
        private const val USER_EMAIL = "user_email"
        private const val USER_PWD = "user_pwd"
        private const val USER_LOGIN_METHOD = "user_login_method"
        private const val USER_IDENTITY = "user_identity"
        private const val USER_ADMIN_COMPANY_ID = "user_admin_company_id"
        private const val USER_LOCALE = "user_locale"
        private const val USER_LOCALE_CODE = "user_locale_code"
        private const val USER_LOCALE_NAME = "user_locale_name"
        private const val REMOTE_HEADER_URL = "remote_header_url"
        private const val SHOW_CREATE = "show_create"
        private const val FORM_H5_ROOM_INFO = "form_h5_room_info"
        private const val INVITE_LESSON_ID = "invite_lesson_id"
        private const val UNREGISTER_FLAG = "unregister_flag"
        private const val UNREGISTER_PHONE = "unregister_phone"
        private const val SEARCH_HISTORY = "search_history"
        /** Also read directly by MultiLanguageUtil before the app is fully up. */
        private const val LOCALE_LANGUAGE = "locale_language"
        private const val LOCALE_TRANS_LANGUAGE = "locale_trans_language"

        /** Identity codes of the server: 7 teacher, 8 student. */
        const val IDENTITY_TEACHER = "7"
        const val IDENTITY_STUDENT = "8"

        private const val SEARCH_HISTORY_MAX = 10

        private val sp: SPUtils by lazy { SPUtils() }

        @JvmStatic
        fun getUserToken(): String = sp.getString(USER_TOKEN, "") ?: ""

        @JvmStatic
        fun setUserToken(token: String?) = sp.put(USER_TOKEN, token ?: "")

        @JvmStatic
        fun getUserId(): String = sp.getString(USER_ID, "") ?: ""

        @JvmStatic
        fun setUserId(id: String?) = sp.put(USER_ID, id ?: "")

        @JvmStatic
        fun getUserName(): String = sp.getString(USER_NAME, "") ?: ""

        @JvmStatic
        fun setUserName(name: String?) = sp.put(USER_NAME, name ?: "")

        @JvmStatic
        fun getUserMobile(): String = sp.getString(USER_MOBILE, "") ?: ""

        @JvmStatic
        fun setUserMobile(mobile: String?) = sp.put(USER_MOBILE, mobile ?: "")

        @JvmStatic
        fun getUserEmail(): String = sp.getString(USER_EMAIL, "") ?: ""

        @JvmStatic
        fun setUserEmail(email: String?) = sp.put(USER_EMAIL, email ?: "")

        @JvmStatic
        fun setUserPwd(pwd: String?) = sp.put(USER_PWD, "")

        /** One of the login method codes: -99990 phone+code, -99986 phone+password, -99987 e-mail+code, -99989 e-mail+password. */
        @JvmStatic
        fun setUserLoginMethod(method: Int) = sp.put(USER_LOGIN_METHOD, method)

        @JvmStatic
        fun getUserIdentity(): String = sp.getString(USER_IDENTITY, "") ?: ""

        @JvmStatic
        fun setUserIdentity(identity: String?) = sp.put(USER_IDENTITY, identity ?: "")

        @JvmStatic
        fun isTeacher(): Boolean = getUserIdentity() == IDENTITY_TEACHER

        @JvmStatic
        fun isStudent(): Boolean = getUserIdentity() == IDENTITY_STUDENT

        @JvmStatic
        fun getUserAdminCompanyId(): Int = sp.getInt(USER_ADMIN_COMPANY_ID, -1)

        @JvmStatic
        fun setUserAdminCompanyId(id: Int) = sp.put(USER_ADMIN_COMPANY_ID, id)

        @JvmStatic
        fun getUserLocale(): String = sp.getString(USER_LOCALE, "") ?: ""

        @JvmStatic
        fun setUserLocale(locale: String?) = sp.put(USER_LOCALE, locale ?: "")

        @JvmStatic
        fun getUserLocaleCode(): String = sp.getString(USER_LOCALE_CODE, "") ?: ""

        @JvmStatic
        fun setUserLocaleCode(code: String?) = sp.put(USER_LOCALE_CODE, code ?: "")

        @JvmStatic
        fun getUserLocaleName(): String = sp.getString(USER_LOCALE_NAME, "") ?: ""

        @JvmStatic
        fun setUserLocaleName(name: String?) = sp.put(USER_LOCALE_NAME, name ?: "")

        @JvmStatic
        fun getRemoteHeaderUrl(): String = sp.getString(REMOTE_HEADER_URL, "") ?: ""

        @JvmStatic
        fun setRemoteHeaderUrl(url: String?) = sp.put(REMOTE_HEADER_URL, url ?: "")

        @JvmStatic
        fun isShowCreate(): Boolean = sp.getBoolean(SHOW_CREATE, false)

        @JvmStatic
        fun setShowCreate(shown: Boolean) = sp.put(SHOW_CREATE, shown)

        @JvmStatic
        fun getFormH5RoomInfo(): String = sp.getString(FORM_H5_ROOM_INFO, "") ?: ""

        @JvmStatic
        fun setFormH5RoomInfo(info: String?) = sp.put(FORM_H5_ROOM_INFO, info ?: "")

        @JvmStatic
        fun getInviteLessonId(): String = sp.getString(INVITE_LESSON_ID, "") ?: ""

        @JvmStatic
        fun setInviteLessonId(lessonId: String?) = sp.put(INVITE_LESSON_ID, lessonId ?: "")

        @JvmStatic
        fun setUnregisterFlag(flag: Boolean) = sp.put(UNREGISTER_FLAG, flag)

        /** Whether the server's remove_account setting offers the account's removal. */
        @JvmStatic
        fun getUnregisterFlag(): Boolean = sp.getBoolean(UNREGISTER_FLAG, false)

        @JvmStatic
        fun getUnregisterPhone(): String = sp.getString(UNREGISTER_PHONE, "") ?: ""

        @JvmStatic
        fun setUnregisterPhone(phone: String?) = sp.put(UNREGISTER_PHONE, phone ?: "")

        @JvmStatic
        fun setLocaleLanguage(language: String?) = sp.put(LOCALE_LANGUAGE, language ?: "")

        @JvmStatic
        fun getLocaleTransLanguage(): String = sp.getString(LOCALE_TRANS_LANGUAGE, "") ?: ""

        @JvmStatic
        fun setLocaleTransLanguage(language: String?) = sp.put(LOCALE_TRANS_LANGUAGE, language ?: "")

        /** Cloud-disk searches, newest first, without repeats. */
        @JvmStatic
        fun getSearchHistoryList(): MutableList<String> = getDataList(SEARCH_HISTORY, String::class.java)

        @JvmStatic
        fun saveSearchName(name: String) {
            val list = getSearchHistoryList()
            list.remove(name)
            list.add(0, name)
            setDataList(SEARCH_HISTORY, list.take(SEARCH_HISTORY_MAX))
        }

        /** A stored list of [clazz] items; empty when nothing was stored. */
        @JvmStatic
        fun <T> getDataList(key: String, clazz: Class<T>): MutableList<T> {
            val json = sp.getString(key, null) ?: return mutableListOf()
            val type = TypeToken.getParameterized(List::class.java, clazz).type
            return Gson().fromJson<MutableList<T>>(json, type) ?: mutableListOf()
        }

        @JvmStatic
        fun <T> setDataList(key: String, list: List<T>) = sp.put(key, Gson().toJson(list))
    }
}
