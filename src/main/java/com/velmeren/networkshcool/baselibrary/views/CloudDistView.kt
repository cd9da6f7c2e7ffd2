/*
 * Network-disk callbacks layered on UploadView's progress hook; every member has an empty default,
 * so implementers override only the events they react to.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskEntity

interface CloudDistView : UploadView {

    fun onRefreshList() {}

    fun onGetDiskList(t: NetworkDiskEntity) {}

    fun onDelSuccess() {}

    fun onGetSearchList(t: NetworkDiskEntity) {}

    fun onIntentFiles(maxFileSize: String?) {}

    fun onErrorNoPermission(companyId: Int){

    }
}
