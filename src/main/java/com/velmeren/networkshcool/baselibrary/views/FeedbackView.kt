/*
 * Adds two required callbacks to UploadView: a success and a hide-loading-with-tips signal.
 */
package com.velmeren.networkshcool.baselibrary.views

interface FeedbackView : UploadView {

    fun handlerSuccess()

    fun hideSuccessLoadingShowTips()

}
