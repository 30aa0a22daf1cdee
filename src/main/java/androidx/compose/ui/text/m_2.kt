/*
 * A view binding that several layouts share under one shrinker name: a_4 is the root, b to f are
 * the child views each caller casts to its own type. m inflates the keyword picker layout.
 */
package androidx.compose.ui.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seldenor.R

class m_2 @JvmOverloads constructor(
    @JvmField val a_4: View,
    @JvmField val b: View?,
    @JvmField val c: View?,
    @JvmField val d: View?,
    @JvmField val e: View?,
    @JvmField val f: View? = null,
) {
    val root: View get() = a_4

    companion object {
        /** Inflates fragment_select_keyword: b title, c confirm button, d and e the two keyword lists. */
        @JvmStatic
        fun m(inflater: LayoutInflater, container: ViewGroup?): m_2 {
            val view = inflater.inflate(R.layout.fragment_select_keyword, container, false)
            return m_2(
                view,
                view.findViewById(R.id.fragmentSelectKeyword_titleTextView),
                view.findViewById(R.id.fragmentSelectKeyword_okButton),
                view.findViewById(R.id.fragmentSelectKeyword_interestRecyclerView),
                view.findViewById(R.id.fragmentSelectKeyword_topicRecyclerView),
            )
        }
    }
}
