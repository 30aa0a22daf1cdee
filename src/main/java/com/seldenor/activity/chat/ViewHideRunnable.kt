/*
 * Marks the given layout gone when run; the layout must be non-null by then.
 */
package com.seldenor.activity.chat

import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.util.extension.setGone

class ViewHideRunnable(private val view: ConstraintLayout?) : Runnable {
  override fun run() {
    this.view!!.setGone()
  }
}
