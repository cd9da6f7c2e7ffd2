package com.velmeren.networkshcool.baselibrary.entity

/** A bookable teacher's introduction and introduction video. */
data class AppointTeaDetail(val introduce: String, val video: Video) {
    data class Video(val download_url: String?)
}
