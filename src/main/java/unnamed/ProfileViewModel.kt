/*
 * Activity-scoped data of the profile pages (ProfileDynamicFragment's albums and
 * ProfilePersonalFragment's details); the hosting screen publishes one ProfilePageData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldenor.webservice.api.profile.AllKeywordEntity

class ProfileViewModel : ViewModel() {
    val profileData = MutableLiveData<ProfilePageData?>()
}

/** One album picture: its address and how many pictures it stands for. */
data class AlbumImage(val url: String?, val size: Int)

data class AlbumCategory(val label: String)

/** isShowAlbum and isShowAblumSecret show their album only when 1. */
data class ProfilePageData(
    val userId: String?,
    val nickName: String?,
    val isOwn: Boolean,
    val isShowAlbum: Int,
    val isShowAblumSecret: Int,
    val ablum: List<AlbumImage>,
    val ablumSecret: List<AlbumImage>,
    val ablumCategories: List<AlbumCategory>,
    val brief: String?,
    val job: String?,
    val food: String?,
    val movie: String?,
    val music: String?,
    val sport: String?,
    val travel: String?,
    val keywords: List<AllKeywordEntity.KeywordItemEntity>,
)
