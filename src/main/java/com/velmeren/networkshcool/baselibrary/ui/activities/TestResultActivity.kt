package com.velmeren.networkshcool.baselibrary.ui.activities

import androidx.appcompat.app.AppCompatActivity

// PLACEHOLDER: to be written by its owner.
class TestResultActivity : AppCompatActivity()
