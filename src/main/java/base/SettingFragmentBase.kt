/*
 * Base of the settings bottom sheet: BaseBottomSheetFragment, whose root goes by rootLayout there,
 * with the hook that loads the settings once the view exists.
 */
package base

import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment

abstract class SettingFragmentBase : BaseBottomSheetFragment() {

    var rootLayout: ViewGroup?
        get() = rootView
        set(value) { rootView = value }

    /** Loads the settings into the sheet; the error panel's retry runs it again. */
    open fun loadSettings() {}

    override fun onRetry() = loadSettings()
}
