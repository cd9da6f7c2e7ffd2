package com.velmeren.networkshcool.baselibrary.entity

data class ResourceByPageEntity(val data: List<ResourceEntity>?) : BasePageListEntity()
