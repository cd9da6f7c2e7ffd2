/*
 * Mutable question record holding options, correct answers and an analysis.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class child(var title:String,var content:String,var options:List<String>,var correct_answer:List<String>,var analysis:String,var base_type:Int)
