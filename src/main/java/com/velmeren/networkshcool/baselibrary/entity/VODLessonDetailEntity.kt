/*
 * Holds a lesson's detail as a Kotlin data class, so equals, hashCode, copy and toString use every
 * constructor property.
 */
package com.velmeren.networkshcool.baselibrary.entity

/**
 * All properties are mutable vars, and lasttime_section is the only nullable one, so readers must
 * handle null there.
 */
data class VODLessonDetailEntity(var id: Int,
                                 var name: String,
                                 var cover: String,
                                 var intro: String,
                                 var introduce: String,
                                 var state: Int,
                                 var schedule: String,
                                 var lasttime_section: LasttimeSection?,
                                 var catalogue_stat: CatalogueStat,
                                 var resources_count: Int,
                                 var period: String,
                                 var catalogue_set: CatalogueSet)
