package com.velmeren.networkshcool.baselibrary.entity

/** The stored files, one item for each file asked about. */
class FileInfoEntity : ArrayList<FileInfoEntityItem>()
