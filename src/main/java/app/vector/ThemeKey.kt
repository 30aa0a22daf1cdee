/*
 * Key made of a theme and an integer id, with custom text.
 */
package app.vector

import android.content.res.Resources

data class ThemeKey(val theme: Resources.Theme, val id: Int) {

    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
