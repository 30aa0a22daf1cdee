/*
 * Supplies an already created FrameLayout to a Context-based view factory, returning that same
 * instance whatever context is passed.
 */
package com.seldenor.activity.chat.gift

import android.content.Context
import android.widget.FrameLayout

class FrameLayoutProvider(private val layout: FrameLayout, private val mode: Int) :
    Function1<Context, FrameLayout> {
    override fun invoke(context: Context): FrameLayout {
        return layout
    }
}
