/*
 * Forwards each Slider value change, whether made by the user or by code, to the given Float
 * callback.
 */
package com.seldenor.activity.other

import com.google.android.material.slider.Slider

class SliderChangeListener(private val callback: (Float) -> Unit) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        callback.invoke(value)
    }
}
