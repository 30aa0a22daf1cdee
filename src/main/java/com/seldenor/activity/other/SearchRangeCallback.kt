/*
 * Writes search slider values both to the shown text and to a SearchSettingEntity. Code 0 reads a
 * two-thumb RangeSlider and truncates each Float with toInt, so 18.0 and 35.9 show "18 - 35" and
 * set ageStart 18 and ageEnd 35; any other code takes a single Float as the distance.
 */
package com.seldenor.activity.other

import databinding.SettingFragmentBinding
import com.seldenor.webservice.api.lobby.SearchSettingEntity
import com.google.android.material.slider.RangeSlider
import android.widget.TextView

class SearchRangeCallback(
    private val binding: SettingFragmentBinding,
    private val entity: SearchSettingEntity,
    private val callback: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (callback) {
            0 -> {
                val slider = data as RangeSlider
                val start = slider.values[0].toInt()
                val end = slider.values[1].toInt()
                binding.searchAgeValueTextView.text = "$start - $end"
                entity.ageStart = start
                entity.ageEnd = end
            }
            else -> {
                val value = (data as Float).toInt()
                binding.searchRangeValueTextView.text = value.toString()
                entity.distance = value
            }
        }
    }
}
