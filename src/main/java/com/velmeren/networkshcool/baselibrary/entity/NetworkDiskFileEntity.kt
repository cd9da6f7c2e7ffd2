package com.velmeren.networkshcool.baselibrary.entity

/** A cloud-disk file to preview; no code reads its fields. */
class NetworkDiskFileEntity
