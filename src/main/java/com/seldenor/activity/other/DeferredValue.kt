/*
 * Produces a value on demand, picked by kind: the contact-us mode extra, a PhotoPickerHelper bound
 * to the activity, or the hosting activity of an OtherFragment.
 */
package com.seldenor.activity.other

import app.callback.PhotoPickerHelper

class DeferredValue(val source: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val arg0 = source as ContactUsActivity
                // Null when the activity has no intent, and 0 when the extra is absent.
                return arg0.intent?.getIntExtra("INPUT_INT_CONTACT_US_MODE", 0)
            }
            1 -> {
                val arg0 = source as ContactUsActivity
                return PhotoPickerHelper(arg0, arg0, false)
            }
            else -> {
                val arg0 = source as OtherFragment
                return arg0.requireActivity()
            }
        }
    }
}
