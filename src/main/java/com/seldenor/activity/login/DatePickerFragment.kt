/*
 * Shows a date picker dialog and writes the chosen date, formatted as year/month/day, back to the
 * screen held in pickerTarget. onCreateDialog opens on today unless arguments are present;
 * arguments also bound the selectable range and choose the starting day. onDateSet then dispatches
 * on the target's a value to either a RegisterActivity or an EditProfileFragment.
 */
package com.seldenor.activity.login

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.compose.ui.semantics.j_2
import androidx.fragment.app.DialogFragment
import com.seldenor.activity.profile.EditProfileFragment
import java.util.Calendar
import java.util.Locale

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    var pickerTarget: j_2? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // The fragment itself is the date-set listener, so a confirmed pick arrives in onDateSet.
        val dialog = DatePickerDialog(activity!!, this, year, month, day)
        // Without arguments the picker keeps today and no bounds are set here; with arguments, a
        // missing minDate falls back to 0 and a missing now falls back to the current time.
        arguments?.let { args ->
            dialog.datePicker.minDate = args.getLong("minDate", 0L)
            dialog.datePicker.maxDate = args.getLong("maxDate", 4133894400000L) // 2100/12/31
            val timeCalendar = Calendar.getInstance().apply {
                timeInMillis = args.getLong("now", Calendar.getInstance().timeInMillis)
            }
            val year1 = timeCalendar[Calendar.YEAR]
            val month1 = timeCalendar[Calendar.MONTH]
            val day1 = timeCalendar[Calendar.DAY_OF_MONTH]
            dialog.datePicker.updateDate(year1, month1, day1)
        }
        return dialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // With no target set, the picked date is dropped.
        pickerTarget?.run {
            val selectDate = Calendar.getInstance().apply {
                set(year, month, dayOfMonth)
            }
            val timeMs = selectDate.timeInMillis
            when (this.a) {
                // When a is 19, b is cast to RegisterActivity and the date string is posted to its
                // registerState; any other value casts b to EditProfileFragment, and a mismatched
                // b throws at the cast.
                19 -> {
                    (this.b as RegisterActivity).registerViewModel.registerState.value = String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, dayOfMonth)
                }
                else -> {
                    // binding!! requires the fragment's view to still exist when the date is set.
                    val binding = (this.b as EditProfileFragment).binding!!
                    binding.dateText.text = String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, dayOfMonth)
                }
            }
        }
    }
}
