package com.velmeren.networkshcool.baselibrary.ui.activities

import android.text.InputFilter

/**
 * Limits the field to 200 characters; any excess input is cut off.
 */
class LoginPlusLengthFilter12 : InputFilter.LengthFilter(200) {
}
