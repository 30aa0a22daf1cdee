/*
 * Click on one tile of the edit-profile photo row: hands the photo handler whether it is the add
 * tile (no picture), the tile's picture and the whole photo list, which the options dialog edits.
 */
package app.profile.adapter

import android.view.View
import com.seldenor.webservice.api.profile.ProfileEntity

class CountClickListener(
    private val viewType: EditProfilePhotoViewType,
    private val position: Int,
    private val item: ProfileEntity.Pic?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewType.clickListener.invoke(item == null, item, viewType.items)
    }
}
