/*
 * View binding of the own boom messages sheet (layout fragment_boom_custom_msg): b the add button,
 * c the new message's text field, d the list of own messages, e_2 the auto-reply switch.
 */
package com.seldenor.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.seldenor.R

class FragmentBoomCustomMsgBinding(val root: ConstraintLayout) {
    val b: MaterialButton = root.findViewById(R.id.fragmentBoomCustomMsg_addButton)
    val c: TextInputEditText = root.findViewById(R.id.fragmentBoomCustomMsg_msgEditText)
    val d: RecyclerView = root.findViewById(R.id.fragmentBoomCustomMsg_recyclerView)
    val e_2: CheckBox = root.findViewById(R.id.fragmentBoomCustomMsg_autoReplyCheckBox)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBoomCustomMsgBinding =
            FragmentBoomCustomMsgBinding(inflater.inflate(R.layout.fragment_boom_custom_msg, parent, false).also { if (attachToParent) parent?.addView(it) } as ConstraintLayout)
    }
}
