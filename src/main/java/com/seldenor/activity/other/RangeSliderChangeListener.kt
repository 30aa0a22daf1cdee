/*
 * Forwards each RangeSlider change, from the user or from code, passing the slider so both thumbs
 * can be read.
 */
package com.seldenor.activity.other

import com.google.android.material.slider.RangeSlider

class RangeSliderChangeListener(private val callback: SearchRangeCallback) :
    RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        callback.invoke(slider)
    }
}
