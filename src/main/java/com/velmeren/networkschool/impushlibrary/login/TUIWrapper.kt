package com.velmeren.networkschool.impushlibrary.login

import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo

/**
 * The app's wrapper over the chat SDK for the signed-in chat user.
 */
class TUIWrapper private constructor() {

    /** The chat sign-in's states, as the conversation page shows them in its title. */
    interface AppLoginListener {
        fun onConnecting()

        fun onConnectFailed(code: Int, error: String)

        fun onSyncServerStart()

        fun onSyncServerFinish()

        fun onSyncServerFailed()
    }

    private val loginObservers = java.util.concurrent.CopyOnWriteArrayList<AppLoginListener>()

    fun addAppLoginObserver(listener: AppLoginListener?) {
        if (listener != null && !loginObservers.contains(listener)) loginObservers.add(listener)
    }

    fun removeLoginObserver(listener: AppLoginListener?) {
        loginObservers.remove(listener)
    }

    /** Signs the user in to the chat with the token the server gave, telling the observers each step. */
    fun login(userId: String, token: String) {
        loginObservers.forEach { it.onConnecting() }
        V2TIMManager.getInstance().login(userId, token, object : V2TIMCallback {
            override fun onSuccess() {
                loginObservers.forEach { it.onSyncServerStart() }
                loginObservers.forEach { it.onSyncServerFinish() }
            }

            override fun onError(code: Int, desc: String?) {
                loginObservers.forEach { it.onConnectFailed(code, desc ?: "") }
            }
        })
    }

    /** Sets the chat profile's avatar to the image at the URL. */
    fun setSelfAvatar(url: String) {
        val info = V2TIMUserFullInfo()
        info.setFaceUrl(url)
        V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
            override fun onSuccess() {}

            override fun onError(code: Int, desc: String?) {
                Log.e(TAG, "setSelfAvatar failed: $code $desc")
            }
        })
    }

    companion object {
        private const val TAG = "TUIWrapper"
        private val instance = TUIWrapper()

        @JvmStatic
        fun getInstance(): TUIWrapper = instance
    }
}
