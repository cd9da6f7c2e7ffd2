package com.velmeren.networkshcool.baselibrary.help

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import com.velmeren.sharelibrary.model.TKShareLinkModel
import java.io.File

/**
 * Hands a link, a text or a file to another app through the system's send intent. The type picks
 * the app: 0 WeChat, 1 DingTalk, 2 Twitter, 3 Facebook.
 */
object TKShareHelper {

    private val packages = arrayOf("com.tencent.mm", "com.alibaba.android.rimet", "com.twitter.android", "com.facebook.katana")

    fun isInstallApp(context: Context, type: Int): Boolean = try {
        context.packageManager.getPackageInfo(packages[type], 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun shareLink(context: Context, type: Int, link: TKShareLinkModel) = shareText(context, type, link.toString())

    fun shareText(context: Context, type: Int, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        intent.setPackage(packages[type])
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun shareImage(context: Context, path: String) = shareFile(context, path, "image/*")

    fun shareAny(context: Context, path: String) = shareFile(context, path, "*/*")

    private fun shareFile(context: Context, path: String, mimeType: String) {
        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
