/*
 * Holds a mutable, reassignable list of TestItemEntity and extends BasePageListEntity.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class TestEntity(var data: MutableList<TestItemEntity>): BasePageListEntity()
