/*
 * Builds the set-new-password screen by inflating the layout, checking that six required child
 * views exist and packing them with the root into an l2_2 binding, then obtaining a
 * SetNewPasswordViewModel. Four of the view model's properties each get a
 * SetNewPasswordEventObserver, and three views of the binding each get a
 * SetNewPasswordClickListener, both told apart by an integer index. Both binding and viewModel are
 * lateinit, so they are assigned before any observer or listener is attached.
 */
package com.seldenor.activity.login

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.camera.camera2.internal.l2_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.login.viewmodel.SetNewPasswordViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import views.ViewFinder

class SetNewPasswordActivity : BaseActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var viewModel: SetNewPasswordViewModel
    lateinit var binding: l2_2

    /**
     * Both values come from one initializer class selected by index, and Kotlin's lazy computes
     * each one once, on first read, in its default synchronized mode.
     */
    @Suppress("UNCHECKED_CAST")
    val primaryLazy = lazy(ExtraStringProvider(this, 0) as () -> String)
    @Suppress("UNCHECKED_CAST")
    val secondaryLazy = lazy(ExtraStringProvider(this, 1) as () -> String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so the root can be checked and bound before setContentView
        // attaches it.
        val view = layoutInflater.inflate(R.layout.activity_set_new_password, null, false)
        binding = run {
            // Each required child is looked up in turn; the id of the first missing one is reported.
            var id = R.id.activitySetNewPassword_checkCodeTextInputLayout
            val checkCodeLayout = ViewFinder.findView(id, view) as TextInputLayout?
            if (checkCodeLayout != null) {
                id = R.id.activitySetNewPassword_checkPasswordTextInputLayout
                val checkPasswordLayout = ViewFinder.findView(id, view) as TextInputLayout?
                if (checkPasswordLayout != null) {
                    id = R.id.activitySetNewPassword_finishButton
                    val finishButton = ViewFinder.findView(id, view) as MaterialButton?
                    if (finishButton != null) {
                        id = R.id.activitySetNewPassword_passwordTextInputLayout
                        val passwordLayout = ViewFinder.findView(id, view) as TextInputLayout?
                        if (passwordLayout != null) {
                            id = R.id.activitySetNewPassword_sendCodeButton
                            val sendCodeButton = ViewFinder.findView(id, view) as MaterialButton?
                            if (sendCodeButton != null) {
                                id = R.id.activitySetNewPassword_toolbar
                                val toolbar = ViewFinder.findView(id, view) as MaterialToolbar?
                                if (toolbar != null) {
                                    // The root must be a ConstraintLayout, and any other root type
                                    // makes this cast throw.
                                    return@run l2_2(
                                        view as ConstraintLayout,
                                        checkCodeLayout,
                                        checkPasswordLayout,
                                        finishButton,
                                        passwordLayout,
                                        sendCodeButton,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, and id still holds that lookup's id, so a
            // missing toolbar, for example, reports the toolbar's resource name.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        setContentView(view)

        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = SetNewPasswordViewModel::class
        // The lookup key is built from the class's qualified name, which local and anonymous
        // classes lack, so such classes are rejected before any lookup happens.
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass
        ) as SetNewPasswordViewModel

        // Observers are attached only after viewModel and binding are set, so a callback that
        // reads either lateinit property never finds it unset.
        viewModel.formState.observe(this, SetNewPasswordEventObserver(this, 1))

        viewModel.chkResult.observe(this, SetNewPasswordEventObserver(this, 2))

        viewModel.sendCodeResult.observe(this, SetNewPasswordEventObserver(this, 3))

        viewModel.lastSendTime.observe(this, SetNewPasswordEventObserver(this, 0))

        // Listeners differ only by index, and index 3 of the same listener class is attached by
        // startCountdown rather than here.
        binding.run {
            (g as MaterialToolbar).setNavigationOnClickListener(SetNewPasswordClickListener(this@SetNewPasswordActivity, 0))
            (f as MaterialButton).setOnClickListener(SetNewPasswordClickListener(this@SetNewPasswordActivity, 1))
            (d as MaterialButton).setOnClickListener(SetNewPasswordClickListener(this@SetNewPasswordActivity, 2))
        }
    }
}
