/*
 * View binding for layout fragment_profile_dynamic, whose root is itself the list.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class FragmentProfileDynamicBinding(val root: RecyclerView, val recyclerView: RecyclerView)
