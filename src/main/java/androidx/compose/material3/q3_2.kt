/*
 * A one-argument callback whose kind names its caller. Kinds 19, 23 and 27: the cancel button of a
 * confirmation dialog (register, block user, delete post), which closes the dialog it is given.
 * Kind 10: a tap on the character's photo in the AI chat room, which opens nothing.
 */
package androidx.compose.material3

import android.content.DialogInterface

class q3_2(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            19, 23, 27 -> (p1 as DialogInterface).dismiss()
            else -> Unit
        }
    }
}
