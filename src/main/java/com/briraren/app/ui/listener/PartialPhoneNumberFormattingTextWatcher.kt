/*
 * Formats French numbers typed without their leading zero by formatting a copy as if the zero were
 * there and then stripping it. Other countries, null text and zero-prefixed input go straight to
 * the platform formatter.
 */
package com.briraren.app.ui.listener

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable

class PartialPhoneNumberFormattingTextWatcher(private val countryCode: String) :
    PhoneNumberFormattingTextWatcher(countryCode) {
    override fun afterTextChanged(s: Editable?) {
        if (countryCode == "FR" && s != null && !s.startsWith("0")) {
            val sPrefix = Editable.Factory.getInstance().newEditable(s.toString())
            sPrefix.insert(0, "0")
            super.afterTextChanged(sPrefix)
            sPrefix.delete(0, 1)

            // The real text is changed only when the zero-prefixed copy came out different. It
            // then gets the same insert, format and delete steps.
            if (sPrefix.toString() != s.toString()) {
                s.insert(0, "0")
                super.afterTextChanged(s)
                s.delete(0, 1)
            }
        } else {
            super.afterTextChanged(s)
        }
    }
}
