/*
 * Bottom sheet for reporting a user, with a report type, free text and a horizontal list of
 * photos, where the submit listener starts the send. Picker results arrive through
 * MediaPickerCallback; a compressed or gallery URI either appends a ReportPhoto or replaces the
 * one at photoIndex, then the list is refreshed. ReportPhotoTarget later reads photos, reportType,
 * memo, fromSource, userNo and the text field, and sets reportSent once the server accepts.
 * Activity and permission results must be forwarded to the PhotoPickerHelper built in
 * onActivityCreated.
 */
package com.seldenor.activity.profile.report

import app.ui.common.CompositeAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.R
import com.seldenor.activity.chat.ChatRoomActivity
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.activity.other.adapter.ItemViewType
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.databinding.FragmentReportBinding
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.contact.ContactUsApi
import app.callback.MediaPickerCallback
import app.callback.PhotoPickerHelper

class ReportFragment : BaseBottomSheetFragment(),
    MediaPickerCallback {

    /**
     * Null until onCreateView inflates the layout, so every later reader goes through safe calls.
     */
    @JvmField
    var binding: FragmentReportBinding? = null
    lateinit var imageIntentUtil: PhotoPickerHelper
    var memo: String? = null
    /**
     * Computed once, on first read, which is the empty check in onCreate; ReportPhotoTarget later
     * asserts it is non-null with !!.
     */
    val userNo by lazy { ReportUserNoSupplier(this).invoke() as String? }
    @JvmField
    val photos = arrayListOf<ReportPhoto>()
    @JvmField
    var reportType = ContactUsApi.ReportType.MINOR
    var reportSent = false
    /**
     * Stays -1 when the source is unknown; it is set in onActivityCreated.
     */
    var fromSource = -1

    /**
     * 當前是第幾個圖片。
     */
    var photoIndex = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 0 when hosted by ProfileActivity, 1 when hosted by ChatRoomActivity, otherwise the
        // caller's argument, falling back to -1 when there are no arguments or the key is absent.
        fromSource = when (activity) {
            is ProfileActivity -> 0
            is ChatRoomActivity -> 1
            else -> arguments?.getInt("INPUT_INT_REPORT_FROM", -1) ?: -1
        }
        memo = arguments?.getString("INPUT_STRING_REPORT_MEMO")
        // Must exist before onActivityResult or onRequestPermissionsResult run, since reading the
        // lateinit earlier throws.
        imageIntentUtil = PhotoPickerHelper(this, this, false)

        // Without an inflated view, the listeners and the list setup are skipped entirely.
        with(binding ?: return) {
            // ok button
            fragmentReportOkButton.setOnClickListener(
                ReportSubmitClickListener(this@ReportFragment)
            )

            // content input
            fragmentReportContentTextInputLayout.hint = getStringRes(R.string.SeldeNor_string00000072)
                .replace("##", "1000")

            // 檢舉類別
            fragmentReportReportTypeButton.text = getStringRes(R.string.SeldeNor_string00000073)
            fragmentReportReportTypeButton.setOnClickListener(
                ButtonClickHandler(4, this@ReportFragment, fragmentReportReportTypeButton)
            )

            // photo items
            fragmentReportPhotoRecyclerView.run {
                context.run {
                    layoutManager = LinearLayoutManager(
                        this,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    adapter = CompositeAdapter(
                        context,
                        arrayListOf(
                            ItemViewType(1).apply {
                                // Every click in a photo cell builds a PhotoAdapterClickHandler
                                // from the view id, the item map and the list view, and runs it at
                                // once.
                                listener = { viewId: Int, map: Boolean ->
                                    PhotoAdapterClickHandler(
                                        viewId,
                                        map,
                                        this@ReportFragment,
                                        fragmentReportPhotoRecyclerView
                                    ).invoke()
                                }
                                items = photos
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends the report built from the form and the uploaded photos' URLs (ReportPhotoTarget once
     * every photo is up, ReportSubmitClickListener when there are none) and shows the outcome.
     */
    fun requestReportTask() = lifecycleScope.launch {
        val fragment = this@ReportFragment
        val userNo = fragment.userNo!!
        val type = fragment.reportType
        // Example: the URLs "a" and "b" become "a, b"; with no photos the field is
        // null.
        val photo = fragment.photos.takeIf(MutableList<ReportPhoto>::isNotEmpty)
            ?.map(ReportPhoto::uploadUrl)
            ?.joinToString()
        val content = fragment.binding?.fragmentReportContentTextInputLayout?.editText?.text
            .toString()
        val from = fragment.fromSource
        val memo = fragment.memo
        val result = ContactUsApi().report(userNo, type, photo, content, from, memo)
            .result()

        fragment.hideLoading()
        // The branches depend on the declaration order of the status enum, so
        // reordering that enum changes which branch runs.
        when (result.status.ordinal) {
            // 檢舉成功
            0 -> {
                // Set before dismiss, so a recreated fragment closes itself in
                // onCreate.
                fragment.reportSent = true
                Toast.makeText(
                    fragment.context,
                    R.string.SeldeNor_string00000181,
                    Toast.LENGTH_SHORT
                ).show()
                fragment.dismiss()
            }

            // 顯示錯誤
            2 -> {
                fragment.handleError(result.code, result.error)
            }

            // 回應資訊
            1 -> {
                fragment.showMessage(result.message, true)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 找不到 User No 或已經發送檢舉，直接消失
        if (userNo.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        }
        if (reportSent) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_report, container, false)
        binding = FragmentReportBinding.bind(view)
        rootView = view as ViewGroup
        return view
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        imageIntentUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageIntentUtil.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onCancel() {
    }

    /**
     * Precondition: photoIndex lies in 0..photos.size. Example: with two photos, an index of 2
     * appends a third, while an index of 0 replaces the first photo's local URI.
     */
    override fun onCompressed(uri: Uri) {
        // 新增 Report Photo 或 更新 Report Photo
        if (photos.size == photoIndex) {
            photos.add(ReportPhoto(uri))
        } else {
            photos[photoIndex].localUri = uri
        }
        // The whole list is refreshed because the change may be either an insert or a replacement.
        binding?.fragmentReportPhotoRecyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onFailed() {
    }

    override fun onCapture(uri: Uri) {
    }

    override fun onPick(uri: Uri) {
    }

    /**
     * Uses the same add-or-replace rule as onCompressed, so a gallery pick and a compressed
     * capture fill the same slot.
     */
    override fun onGallery(uri: Uri) {
        // 新增 Report Photo 或 更新 Report Photo
        if (photos.size == photoIndex) {
            photos.add(ReportPhoto(uri))
        } else {
            photos[photoIndex].localUri = uri
        }
        binding?.fragmentReportPhotoRecyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onDocument(uri: Uri) {

    }

}
