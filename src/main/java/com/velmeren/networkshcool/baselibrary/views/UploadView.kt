/*
 * Adds an optional uploading callback to IBaseView that receives the upload entries as a
 * ConcurrentHashMap keyed by String.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import java.util.concurrent.ConcurrentHashMap

interface UploadView:IBaseView {
    fun uploading(uploadMap: ConcurrentHashMap<String, UploadEntity>){}
}
