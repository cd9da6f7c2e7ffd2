/*
 * Caps phone-number input at 11 characters when set on a text field.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.text.InputFilter

class LoginPlusPhoneLengthFilter : InputFilter.LengthFilter(11) {
}
