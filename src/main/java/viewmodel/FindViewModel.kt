/*
 * State shared by LikeListActivity and its FindFragment: tab is the page the pager shows.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FindViewModel : ViewModel() {
    val tab = MutableLiveData<Int>()
}
