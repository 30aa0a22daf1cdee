/*
 * Builds the registration screen: onCreate inflates the layout, reads an optional third-party
 * uuid, gets RegisterViewModel, hands each of its streams a RegisterObserver tagged with a number,
 * and then attaches numbered RegisterClickListeners to the controls. Photo capture runs through
 * PhotoPickerHelper. The helper gets this activity as its MediaPickerCallback and receives the
 * forwarded activity and permission results. onCapture posts the uri to loadingState as a
 * ProfileImageEvent. binding, registerViewModel, countryCodes and photoFile are shared with the
 * extension functions in this package, so onCreate must run before any of those functions is
 * called.
 */
package com.seldenor.activity.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.chat.ChatNoOpClickListener
import com.seldenor.activity.login.viewmodel.ProfileImageEvent
import com.seldenor.activity.login.viewmodel.RegisterViewModel
import com.seldenor.util.extension.visible
import com.seldenor.webservice.api.init.CountryCode
import com.bumptech.glide.Glide
import app.binding.RegisterBinding
import com.seldenor.activity.login.RegisterEventObserver as RegisterObserver
import app.callback.MediaPickerCallback
import app.callback.PhotoPickerHelper
import java.io.File

class RegisterActivity : BaseActivity(), MediaPickerCallback {

    companion object {
        const val stateDefault = 0
    }

    /**
     * Set in onCreate; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RegisterBinding
    lateinit var registerViewModel: RegisterViewModel
    lateinit var imageIntentUtil: PhotoPickerHelper
    /**
     * getSelectedCountryCode indexes this list by the spinner's selected position, so its order
     * must match the spinner's items.
     */
    val countryCodes = ArrayList<CountryCode>()
    /**
     * Null when the launching intent carries no INPUT_STRING_THIRD_UUID extra.
     */
    var thirdUuid: String? = null
    /**
     * createPhotoFile writes this field; it stays null until then and becomes null again if an
     * image can't be read.
     */
    var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        imageIntentUtil = PhotoPickerHelper(this, this, true)

        thirdUuid = intent.getStringExtra("INPUT_STRING_THIRD_UUID")

        // The view model is scoped to this activity, so the same instance and its streams survive
        // a configuration change.
        registerViewModel = ViewModelProvider(this)[RegisterViewModel::class.java]
        // The number picks the handler inside RegisterObserver
        registerViewModel.loadingState.observe(this, RegisterObserver(this, 1))
        registerViewModel.registerState.observe(this, RegisterObserver(this, 8))
        registerViewModel.toastMessage.observe(this, RegisterObserver(this, 2))
        registerViewModel.pageStateView.observe(this, RegisterObserver(this, 3))
        registerViewModel.registerResultView.observe(this, RegisterObserver(this, 4))
        registerViewModel.initData.observe(this, RegisterObserver(this, 5))
        registerViewModel.sendCodeResult.observe(this, RegisterObserver(this, 6))
        registerViewModel.countdownEndTime.observe(this, RegisterObserver(this, 0))
        registerViewModel.agreementData.observe(this, RegisterObserver(this, 7))

        // The number picks the handler inside RegisterClickListener
        binding.toolbar.setNavigationOnClickListener(RegisterClickListener(this, 0))

        Glide
            .with(this)
            .load(R.drawable.img_avatar_bg_male)
            .circleCrop()
            .into(binding.photoImageView)

        binding.photoImageView.setOnClickListener(RegisterClickListener(this, 1))
        binding.photoTipImageView.setOnClickListener(ChatNoOpClickListener(2))

        binding.maleButton.setOnClickListener(RegisterClickListener(this, 2))
        binding.femaleButton.setOnClickListener(RegisterClickListener(this, 3))
        // tickCountdown later swaps this for handler 7, or removes the listener while the
        // countdown is running.
        binding.sendCodeButton.setOnClickListener(RegisterClickListener(this, 4))
        binding.birthdayButton.setOnClickListener(RegisterClickListener(this, 5))
        binding.finishButton.setOnClickListener(RegisterClickListener(this, 6))
        binding.countryCodeLayout.visible()
        binding.phoneNumberLayout.visible()
        binding.checkCodeLayout.visible()
        binding.sendCodeButton.visible()
        binding.passwordLayout.visible()
        binding.checkPasswordLayout.visible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageIntentUtil.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * uri may be null; compressRegisterPhoto returns null for such an event.
     */
    override fun onCapture(uri: Uri?) {
        registerViewModel.loadingState.value = ProfileImageEvent(uri)
    }

    /**
     * Only onCapture acts; this callback and the other picker callbacks below ignore their
     * results.
     */
    override fun onDocument(uri: Uri?) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageIntentUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPick(uri: Uri?) {}

    override fun onGallery(uri: Uri?) {}

    override fun onCompressed(uri: Uri?) {}

    override fun onCancel() {}

    override fun onFailed() {}

    fun getSelectedCountryCode(): String {
        // Returns an empty string when nothing is selected (position -1) or the list is shorter
        // than the spinner, e.g. position 3 with only 3 codes.
        return countryCodes.getOrNull(binding.countryCodeSpinner.selectedItemPosition)?.country ?: ""
    }

    fun getPhoneNumber(): String {
        return binding.phoneNumberLayout.editText?.text.toString()
    }
}
