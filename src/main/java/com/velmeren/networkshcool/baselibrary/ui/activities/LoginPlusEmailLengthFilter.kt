/*
 * Caps e-mail input at 200 characters when set on a text field.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.text.InputFilter

class LoginPlusEmailLengthFilter : InputFilter.LengthFilter(200) {
}
