/*
 * Test callbacks: test, student and paper lists, test details, and delete, start, assign and put
 * results. Every member has an empty default, so implementers override only what they handle; two
 * take a nullable TestEntity.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.StudentData
import com.velmeren.networkshcool.baselibrary.entity.TestEntity
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.entity.TestPaperListEntity

interface TestView : IBaseView {

    fun onGetTestList(entity: TestEntity?) {}
    fun onGetStuList(entity: TestEntity?) {}
    fun onGetTestDetails(entity: TestItemEntity) {}
    fun onGetTestPaperList(entity: TestPaperListEntity) {}
    fun getStuList(data: List<StudentData>) {}
    fun deleteTestSuccess(){}
    fun startTestSuccess(){}
    fun assignTestSuccess(){}
    fun putTestSuccess(){}
}
