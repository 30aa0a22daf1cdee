/*
 * Builds the forgot-password screen by inflating its layout, confirming that each required child
 * view exists, and only then wiring the view model and click handlers. onCreate looks up five
 * views in a fixed order. If all are found, it sets the content view, obtains
 * ForgotPasswordViewModel, and attaches observers and listeners; otherwise it throws, naming the
 * first view that was missing. getSelectedCountryCode reads countryCodes by the spinner's selected
 * position, so the list must be kept in the spinner's item order.
 */
package com.seldenor.activity.login

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.t2_2
import androidx.lifecycle.ViewModelProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.ForgotPasswordViewModel
import com.seldenor.webservice.api.init.CountryCode
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import views.ViewFinder
class ForgotPasswordActivity : BaseActivity() {
    /**
     * Indexed directly by the spinner's selected position, so entry i must describe spinner item
     * i.
     */
    @JvmField
    val countryCodes = ArrayList<CountryCode>()

    /**
     * Assigned only in onCreate after every lookup succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: t2_2
    lateinit var viewModel: ForgotPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_forgot_password, null, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.activityForgotPassword_nextButton
        val nextButton = ViewFinder.findChildView(R.id.activityForgotPassword_nextButton, view) as MaterialButton?
        if (nextButton != null) {
            missingId = R.id.activityForgotPassword_phoneNumberTextInputLayout
            val phoneNumberLayout =
                ViewFinder.findChildView(R.id.activityForgotPassword_phoneNumberTextInputLayout, view) as TextInputLayout?
            if (phoneNumberLayout != null) {
                missingId = R.id.activityForgotPassword_toolbar
                val toolbar = ViewFinder.findChildView(R.id.activityForgotPassword_toolbar, view) as MaterialToolbar?
                if (toolbar != null) {
                    missingId = R.id.countryCodeLayout
                    // This layout is only checked for presence; the found view is not kept or
                    // passed on.
                    if (ViewFinder.findChildView(R.id.countryCodeLayout, view) as FrameLayout? != null) {
                        missingId = R.id.countryCodeSpinner
                        val spinner = ViewFinder.findChildView(R.id.countryCodeSpinner, view) as AppCompatSpinner?
                        if (spinner != null) {
                            // A root of another type fails here with ClassCastException rather
                            // than the missing-view error below.
                            val root = view as ConstraintLayout
                            binding = t2_2(root, nextButton, phoneNumberLayout, toolbar, spinner, 18)
                            setContentView(root)

                            // Setup viewModel
                            val modelClass = ForgotPasswordViewModel::class
                            // qualifiedName is null only for local or anonymous classes, which is
                            // the case the message describes.
                            val qualifiedName = modelClass.qualifiedName
                                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                            viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as ForgotPasswordViewModel
                            // Each of the three view model values gets its own
                            // ForgotPasswordObserver with this activity, told apart by index 0, 1
                            // or 2.
                            viewModel.result.observe(this, ForgotPasswordObserver(this, 0))
                            viewModel.forgotSendResult.observe(this, ForgotPasswordObserver(this, 1))
                            viewModel.countryCodeListResult.observe(this, ForgotPasswordObserver(this, 2))

                            //Toolbar Init
                            (binding.d as MaterialToolbar).setNavigationOnClickListener(ForgotPasswordClickListener(this, 0))
                            (binding.b as MaterialButton).setOnClickListener(ForgotPasswordClickListener(this, 1))
                            // Returning here skips the throw below, so reaching it means some
                            // lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * If the position has no matching entry, for example -1 when nothing is selected or a list
     * shorter than the spinner, getOrNull gives null and the empty string is returned.
     */
    fun getSelectedCountryCode(): String {
        return countryCodes.getOrNull((binding.e_2 as AppCompatSpinner).selectedItemPosition)?.country
            ?: ""
    }

    companion object {
        const val initialIndex = 0
    }

}
