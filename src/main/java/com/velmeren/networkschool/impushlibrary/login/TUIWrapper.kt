package com.velmeren.networkschool.impushlibrary.login

import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo

/**
 * The app's wrapper over the chat SDK for the signed-in chat user.
 */
class TUIWrapper private constructor() {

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
