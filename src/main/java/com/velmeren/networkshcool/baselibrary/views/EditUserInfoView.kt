/*
 * Adds one required success callback to UploadView for editing user info.
 */
package com.velmeren.networkshcool.baselibrary.views

interface EditUserInfoView : UploadView {

    fun handlerSuccess()

}
