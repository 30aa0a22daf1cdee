/*
 * Packs several unrelated two-argument callbacks into one Function2, and the integer kind picks which
 * body runs when it is invoked. The two constructor values are captured. Each branch casts them,
 * and the two call arguments p1 and p2, to the types that branch expects. A caller must pair a
 * kind with values of matching types, or a ClassCastException is thrown at the first cast. The
 * bodies kept here are the app's: the contact screen's row menu and the timeline action handlers.
 * The first commit's other bodies (Compose and coroutine library internals driven by a hand-held
 * Composer, and app composables whose screens are absent) are left out; the README lists them.
 */
package androidx.compose.foundation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import androidx.recyclerview.widget.RecyclerView

import com.seldenor.R
import com.seldenor.activity.other.ContactUsActivity
import com.seldenor.activity.other.ItemMenuClickListener
import com.seldenor.activity.photo.PhotoActivity
import com.seldenor.activity.profile.report.ReportFragment as ReportDialogFragment
import com.seldenor.activity.timeline.TimelineDetailActivity
import com.seldenor.activity.timeline.TimelineGridActivity
import com.seldenor.activity.timeline.TimelineLikedByActivity
import com.seldenor.activity.timeline.TimelineNewestFragment
import com.seldenor.helper.AppNavigationHelper as ActivityHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.getString
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import dialog.AlertDialogBuilder as ListDialogBuilder

/**
 * Two-argument function whose body is chosen by [kind]; [first] and [second] are the captured values.
 */
class u_2(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function2<Any?, Any?, Any?> {

    // The first int argument is not used.
    constructor(first: Any?, unused: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * Every kept branch returns Unit. A kind whose body is left out of this build fails loudly.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {

        // Opens a long-press style menu for a row of the contact screen. p1 is the row position
        // and p2 decides whether a third entry appears.
        7 -> {
            val activity = first as ContactUsActivity
            val recyclerView = second as RecyclerView
            val position = p1 as Int
            val expanded = p2 as Boolean
            // The position is stored on the activity before the dialog opens, so it is already set
            // when the menu listener runs.
            activity.photoIndex = position
            val dialog = ListDialogBuilder(recyclerView.getContext())
            // The first two entries are always present, and the third is added only when expanded
            // is false. Item indexes therefore shift nothing, but the list has either 2 or 3
            // entries.
            val items = arrayListOf(
                getString(R.string.SeldeNor_string00000091),
                getString(R.string.SeldeNor_string00000092)
            )
            if (!expanded) {
                items.add(getString(R.string.SeldeNor_string00000127))
            }
            // The listener receives the recycler view, the position, the flag 0 and the activity.
            // (The first commit's kind 10 was the same menu for the report fragment, with flag 1.)
            dialog.setItems(
                items.toTypedArray<CharSequence>() as Array<out CharSequence>?,
                ItemMenuClickListener(recyclerView, position, 0, activity)
            )
            dialog.show()
            Unit
        }

        // Handles actions raised by the post on the detail screen; action strings not listed fall
        // through and do nothing.
        11 -> {
            val activity = first as TimelineDetailActivity
            val recyclerView = second as CustomRecyclerView
            val item = p1 as TimelineItemEntity
            val action = p2 as String
            when (action) {
                "ACTION_REPORT" -> {
                    // userNo must be non-null; `!!` throws NullPointerException otherwise. The
                    // report memo is the activity's own dynamicNo, not the item's, unlike kind 13.
                    val targetUserNo = item.userNo!!
                    val dialog = ReportDialogFragment()
                    val args = Bundle()
                    args.putString("INPUT_STRING_USER_NO", targetUserNo)
                    args.putInt("INPUT_INT_REPORT_FROM", 3)
                    args.putString("INPUT_STRING_REPORT_MEMO", activity.dynamicNo)
                    dialog.setArguments(args)
                    dialog.show(
                        activity.getSupportFragmentManager(),
                        ReportDialogFragment::class.java.getSimpleName()
                    )
                }

                "ACTION_MOVE_TO_PROFILE" -> {
                    ActivityHelper.openProfile(
                        activity,
                        item.userNo
                    )
                }

                "ACTION_LIKE" -> {
                    // Liking is one-way here: an already-liked item is left alone. The count is
                    // raised locally right after like is requested, without waiting on any result,
                    // and only adapter position 0 is refreshed.
                    if (!item.isLike) {
                        activity.viewModel.addLike(item.dynamicNO!!)
                        item.isLike = true
                        item.totalLike = item.totalLike + 1
                        val adapter = recyclerView.adapter
                        adapter?.notifyItemChanged(0)
                    }
                }

                "ACTION_MOVE_TO_TIMELINE_LIKE_PAGE" -> {
                    // Uses the activity's dynamicNo; `!!` throws if it is null.
                    val postNo = activity.dynamicNo!!
                    val likeIntent = Intent(
                        activity,
                        TimelineLikedByActivity::class.java
                    )
                    likeIntent.putExtra("INPUT_STRING_DYNAMIC_NO", postNo)
                    activity.startActivity(likeIntent)
                }

                "ACTION_CLICK_POST_PHOTO" -> {
                    // Opens the photo viewer with the item's photo URI, which must be non-null.
                    val photoUrl = item.dynamicPic!!
                    val photoIntent = Intent(
                        activity,
                        PhotoActivity::class.java
                    )
                    photoIntent.putExtra("INPUT_STRING_PHOTO_URI", photoUrl)
                    activity.startActivity(photoIntent)
                }
            }
            Unit
        }

        // Dialog callback for deleting a grid item. The dialog and its string argument are only
        // type-checked.
        12 -> {
            val activity = first as TimelineGridActivity
            val item = second as TimelineGridItemEntity
            p1 as DialogInterface
            p2 as String
            // gridItem is set before loading is shown and the delete request is made, so it is
            // already in place once deleteTimeline is running.
            activity.gridItem = item
            activity.showLoading(false)
            activity.viewModel.deleteTimeline(item)
            Unit
        }

        // Handles actions on the newest-posts list. Unlike kind 11, it reports through the child
        // fragment manager and uses the item's own post number.
        13 -> {
            val fragment = first as TimelineNewestFragment
            val recyclerView = second as CustomRecyclerView
            val item = p1 as TimelineItemEntity
            val action = p2 as String
            when (action) {
                "ACTION_REPORT" -> {
                    val targetUserNo = item.userNo!!
                    val postNo = item.dynamicNO!!
                    val dialog = ReportDialogFragment()
                    val args = Bundle()
                    args.putString("INPUT_STRING_USER_NO", targetUserNo)
                    args.putInt("INPUT_INT_REPORT_FROM", 3)
                    args.putString("INPUT_STRING_REPORT_MEMO", postNo)
                    dialog.setArguments(args)
                    dialog.show(
                        fragment.getChildFragmentManager(),
                        ReportDialogFragment::class.java.getSimpleName()
                    )
                }

                "ACTION_MOVE_TO_PROFILE" -> {
                    ActivityHelper.openProfile(
                        fragment.requireContext(),
                        item.userNo
                    )
                }

                "ACTION_LIKE" -> {
                    // After the local like update, the row is found with indexOf, which compares
                    // with equals. A result of -1 skips the refresh, but the broadcast below is
                    // still sent.
                    if (!item.isLike) {
                        fragment.viewModel
                            .addLike(item.dynamicNO!!)
                        item.isLike = true
                        item.totalLike = item.totalLike + 1
                        val index = fragment.items.indexOf(item)
                        if (index >= 0) {
                            val adapter = recyclerView.adapter
                            adapter?.notifyItemChanged(index)
                        }
                        // Receivers registered for this action through the local broadcaster get
                        // the updated item under the output key.
                        val updateIntent = Intent("ACTION_TIMELINE_ITEM_CHANGE")
                            .putExtra("OUTPUT_TIMELINE_ITEM_ENTITY", item)
                        LocalBroadcaster.getInstance(fragment.requireContext())
                            .sendBroadcast(updateIntent)
                    }
                }

                "ACTION_CLICK_CONTENT" -> {
                    // Content clicks open the detail screen for the item's post number, which must
                    // be non-null.
                    ActivityHelper.openTimelineDetail(
                        fragment.requireContext(),
                        item.dynamicNO!!
                    )
                }

                "ACTION_MOVE_TO_TIMELINE_LIKE_PAGE" -> {
                    // Both navigation actions start activities from the fragment's context;
                    // requireContext() throws if the fragment is detached.
                    val context = fragment.requireContext()
                    val postNo = item.dynamicNO!!
                    val likeIntent = Intent(
                        context,
                        TimelineLikedByActivity::class.java
                    )
                    likeIntent.putExtra("INPUT_STRING_DYNAMIC_NO", postNo)
                    context.startActivity(likeIntent)
                }

                "ACTION_CLICK_POST_PHOTO" -> {
                    val context = fragment.requireContext()
                    val photoUrl = item.dynamicPic!!
                    val photoIntent = Intent(
                        context,
                        PhotoActivity::class.java
                    )
                    photoIntent.putExtra("INPUT_STRING_PHOTO_URI", photoUrl)
                    context.startActivity(photoIntent)
                }
            }
            Unit
        }

        // Kinds 0-6, 8-10 and 14 of the first commit are left out of this build (see README).
        else -> throw UnsupportedOperationException("u_2 kind $kind is not in this build")
    }
}
