/*
 * Holds five untyped fields whose meaning depends on how an instance was set up, and uses them for
 * three separate jobs. The long constructor builds and shows an alert dialog with an optional
 * title, message and text input, keeping its callbacks and the shown dialog in those fields. The
 * shared instance from b() backs a lazily opened application preferences file, which resetAll
 * wipes while carrying a few values across the wipe. (Compose's pointer-input processing, merged
 * into this class, is left out: it needs Compose UI internals.)
 */
package androidx.compose.ui.graphics.layer

import app.ui.common.DialogCancelListener
import app.ui.common.DialogDismissListener
import app.ui.common.NonBlankTextWatcher
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.InsetDrawable
import android.text.InputFilter
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.camera.camera2.internal.DialogAppAlertBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import dialog.AlertDialogBuilder
import com.seldenor.SeldeNorApplication
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListClickHandler
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.data.AppSettingsState
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.WebServiceHostCenter.HostType
import config.JsonConfig
import utils.AppUtils
import views.ViewFinder as ViewLookup
/**
 * Shared state whose fields serve the alert dialog or the application preferences store,
 * depending on how the instance was created.
 */
class a_2 {
    /**
     * In the dialog this records whether the text input is shown; elsewhere the app sets it while
     * the home screen is open.
     */
    @JvmField
    var a: Boolean = false

    /**
     * Holds the positive button callback for the dialog, or a host type for the shared instance.
     */
    @JvmField
    var b: Any? = null

    /**
     * Holds the negative button callback for the dialog, or the preferences file once d() has
     * run.
     */
    @JvmField
    var c: Any? = null

    /**
     * Holds the dismiss callback for the dialog, or the application object that d() opens
     * preferences from.
     */
    @JvmField
    var d: Any? = null

    /**
     * Holds the shown Dialog, or the current chatting user number on the shared instance;
     * resetAll sets it to an empty string.
     */
    @JvmField
    var e: Any? = null

    /**
     * Builds and shows the dialog as soon as it is constructed, and callers read the Dialog back
     * from e. It throws NullPointerException naming the first required child view that the
     * inflated layout lacks.
     */
    constructor(
        context: Context,
        title: String?,
        message: CharSequence?,
        gravity: Int,
        positiveButtonText: String?,
        negativeButtonText: String?,
        hint: String?,
        positiveButtonCallback: ((DialogInterface, String) -> Unit)?,
        negativeButtonCallback: ((DialogInterface) -> Unit)? = null,
        dismissCallback: ((DialogInterface) -> Unit)? = null,
        // Kotlin callers leave out the mask: no text input and no length filter then.
        defaultsMask: Int = 0x280,
    ) {
        // Each set bit of defaultsMask selects the default value of the matching option.
        val titleText = if ((defaultsMask and 0x2) != 0) null else title
        val messageText = if ((defaultsMask and 0x4) != 0) null else message
        val positiveText =
            if ((defaultsMask and 0x20) != 0) getStringRes(R.string.SeldeNor_string00000006)
            else positiveButtonText ?: getStringRes(R.string.SeldeNor_string00000006)
        val negativeText =
            if ((defaultsMask and 0x40) != 0) getStringRes(R.string.SeldeNor_string00000052) else negativeButtonText
        // With bit 0x80 set, the text input is hidden; otherwise it is shown, and the positive
        // button later gets the grey background.
        val hasEdit = (defaultsMask and 0x80) == 0
        // Zero means no length filter is installed. For example, mask 0x200 gives maxLength 0, so
        // the edit text keeps whatever filters it already had.
        val maxLength = if ((defaultsMask and 0x200) != 0) 0 else 10
        // With bit 0x8 set, the gravity becomes 1 whatever was passed; with bit 0x10 set, the text
        // size is 17 instead of 13.
        val messageGravity = if ((defaultsMask and 0x8) != 0) 1 else gravity
        val messageSize = if ((defaultsMask and 0x10) != 0) 17.0f else 13.0f
        val hintText = if ((defaultsMask and 0x100) != 0) null else hint
        val negativeCallback = if ((defaultsMask and 0x1000) != 0) null else negativeButtonCallback
        val dismiss = if ((defaultsMask and 0x2000) != 0) null else dismissCallback
        // The callbacks are saved on the holder before any view exists, because the click and
        // cancel listeners below receive the holder itself.
        a = hasEdit
        b = positiveButtonCallback
        c = negativeCallback
        d = dismiss
        val builder = AlertDialogBuilder(context)
        val dialogView = LayoutInflater.from(builder.context).inflate(R.layout.dialog_app_alert, null, false)
        // missingId is moved forward just before each lookup, so when a lookup returns null the
        // exception names exactly that view. Each view is looked up only after the previous one
        // was found.
        var missingId = R.id.dialogAppAlert_divider
        val divider = ViewLookup.findChildViewById(R.id.dialogAppAlert_divider, dialogView)
        if (divider != null) {
            missingId = R.id.dialogAppAlert_editText
            val editText = ViewLookup.findChildViewById(R.id.dialogAppAlert_editText, dialogView) as EditText?
            if (editText != null) {
                missingId = R.id.dialogAppAlert_messageTextView
                val messageTextView =
                    ViewLookup.findChildViewById(R.id.dialogAppAlert_messageTextView, dialogView) as TextView?
                if (messageTextView != null) {
                    missingId = R.id.dialogAppAlert_negativeButton
                    val negativeButton =
                        ViewLookup.findChildViewById(R.id.dialogAppAlert_negativeButton, dialogView) as TextView?
                    if (negativeButton != null) {
                        missingId = R.id.dialogAppAlert_positiveButton
                        val positiveButton =
                            ViewLookup.findChildViewById(R.id.dialogAppAlert_positiveButton, dialogView) as TextView?
                        if (positiveButton != null) {
                            missingId = R.id.dialogAppAlert_titleTextView
                            val titleTextView =
                                ViewLookup.findChildViewById(R.id.dialogAppAlert_titleTextView, dialogView) as TextView?
                            if (titleTextView != null) {
                                val layout = dialogView as ConstraintLayout
                                val binding = DialogAppAlertBinding(
                                    layout,
                                    divider,
                                    editText,
                                    messageTextView,
                                    negativeButton,
                                    positiveButton,
                                    titleTextView
                                )
                                builder.setView(layout)
                                titleTextView.run {
                                    text = titleText
                                    // A null or empty title hides its view, and the same applies
                                    // to the message below.
                                    if (titleText.isNullOrEmpty()) setGone() else setVisible()
                                }
                                messageTextView.run {
                                    text = messageText
                                    this.gravity = messageGravity
                                    setTextSize(messageSize)
                                    if (messageText.isNullOrEmpty()) setGone() else setVisible()
                                }
                                editText.run {
                                    if (hasEdit) setVisible() else setGone()
                                    this.hint = hintText
                                    // For example, maxLength 10 installs a single length filter
                                    // that replaces any existing filters on the edit text.
                                    if (maxLength > 0) {
                                        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                                    }
                                    addTextChangedListener(NonBlankTextWatcher(binding))
                                }
                                if (hasEdit) {
                                    positiveButton.setBackgroundResource(R.drawable.bg_sys_grey6_round_16)
                                }
                                positiveButton.run {
                                    text = positiveText
                                    // Both buttons' click handlers are given this holder, where
                                    // the callbacks were stored above.
                                    setOnClickListener(ButtonClickHandler(9, binding, this@a_2))
                                }
                                negativeButton.run {
                                    text = negativeText
                                    if (negativeText.isNullOrEmpty()) {
                                        setGone()
                                    } else {
                                        setVisible()
                                    }
                                    // The negative button is hidden when its text is null or
                                    // empty, but it still gets a click listener.
                                    setOnClickListener(ChatListClickHandler(this@a_2, 10))
                                }
                                // The cancel listener gets this holder, while the dismiss listener
                                // gets nothing.
                                builder.setOnCancelListener(DialogCancelListener(this))
                                builder.setOnDismissListener(DialogDismissListener())
                                builder.setCancelable(true)
                                // show() creates and displays the dialog, and its window is styled
                                // afterwards. If dialog.window is null, the default background
                                // stays.
                                val dialog: Dialog = builder.show()
                                dialog.window?.let { window ->
                                    val background = dialog.context.getDrawable(R.drawable.bg_white_round_16)
                                    // Insets of 16 dp on the left and right keep the rounded
                                    // background away from the screen edges.
                                    window.setBackgroundDrawable(
                                        InsetDrawable(background, 16.dpToPx(), 0, 16.dpToPx(), 0)
                                    )
                                }
                                dialog.setCanceledOnTouchOutside(true)
                                // e is assigned only once every view was found, and the
                                // return skips the throw below.
                                e = dialog
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
        )
    }

    /**
     * Creates an empty holder; b() fills in the shared instance's fields.
     */
    constructor()

    companion object {
        @JvmField
        var instance: a_2? = null

        @JvmStatic
        fun b(): a_2 {
            if (instance == null) {
                val holder = a_2()
                holder.b = HostType.PRODUCTION
                instance = holder
            }
            return instance!!
        }
    }

    /**
     * Resets local account state. Preferences and cached config values are cleared, while the
     * phone number, its country code and the last host type are read before the clear and written
     * back after it. The LiveData holders in AppSettingsState are replaced with fresh ones.
     */
    fun resetAll() {
        h(0L)
        g(false)
        e = ""
        d()
        // The push token is blanked through this holder's own store, which d() opened just
        // above.
        val tokenEditor = (c as SharedPreferences).edit()
        tokenEditor.putString("SHARED_PREFERENCES_STRING_PUSH_TOKEN", "")
        tokenEditor.commit()
        i("0.0")
        j("0.0")
        f("")
        k(false)

        var mobile = ""
        var mobileCountryCode = ""

        // An empty cached number falls back to the stored preference, and then to an empty string
        // when that is null.
        if (JsonConfig.mobile == "") {
            mobile = AppUtils.getPreference("MOBILE", "", String::class.java) as String? ?: ""
        } else {
            mobile = JsonConfig.mobile
        }
        if (JsonConfig.mobileCountryCode == "") {
            mobileCountryCode =
                AppUtils.getPreference("MOBILE_COUNTRY_CODE", "", String::class.java) as String? ?: ""
        } else {
            mobileCountryCode = JsonConfig.mobileCountryCode
        }

        val hostHolder = a_2.b()
        hostHolder.d()
        // This is read before the clear below. If fromValue yields null, no host type is written
        // back afterwards.
        val lastHostType = HostType.fromValue(
            (hostHolder.c as SharedPreferences).getString("SHARED_PREFERENCES_STRING_LAST_HOST_TYPE", "")
        )
        val clearHolder = a_2.b()
        clearHolder.d()
        val prefs = clearHolder.c as SharedPreferences?
        if (prefs != null) {
            val editor = prefs.edit()
            // clear() removes every key in the file, and commit() writes the change synchronously.
            editor.clear()
            editor.commit()
        }
        if (lastHostType != null) {
            val typeHolder = a_2.b()
            typeHolder.d()
            val hostValue = lastHostType.value
            val editor = (typeHolder.c as SharedPreferences).edit()
            editor.putString("SHARED_PREFERENCES_STRING_LAST_HOST_TYPE", hostValue)
            editor.commit()
        }
        // The kept number and country code go into both the in-memory config and the preferences.
        JsonConfig.mobile = mobile
        AppUtils.putObjectPreference("MOBILE", mobile)
        JsonConfig.mobileCountryCode = mobileCountryCode
        AppUtils.putObjectPreference("MOBILE_COUNTRY_CODE", mobileCountryCode)

        // Login info and the init entity are nulled in both the config and the preferences, and
        // the timestamps are reset to 0.
        JsonConfig.loginInfo = null
        AppUtils.putObjectPreference("LOGIN_INFO", null)
        JsonConfig.initEntity = null
        AppUtils.putObjectPreference("INIT_ENTITY", null)
        AppUtils.putLongPreference("LAST_HB_TS", 0L)
        JsonConfig.lastHbTs = 0L
        AppUtils.putLongPreference("SHOW_BOOM_TS", 0L)
        JsonConfig.showBoomTs = 0L
        AppUtils.putLongPreference("SHOW_UPLOAD_PIC_TS", 0L)
        JsonConfig.showUploadPicTs = 0L
        AppUtils.putLongPreference("SHOW_UPLOAD_REAL_PIC_TS", 0L)
        AppUtils.putLongPreference("SHOW_ACTIVITY_MSG_TS", 0L)
        AppUtils.putLongPreference("SHOW_ATTENTION_MSG_TS", 0L)
        val contactHolder = a_2.b()
        contactHolder.d()
        val contactPrefs = contactHolder.c as SharedPreferences?
        if (contactPrefs != null) {
            val editor = contactPrefs.edit()
            editor.putBoolean("HAS_CONTACT_US", false)
            editor.commit()
        }
        AppUtils.putObjectPreference("CURRENT_CHATTING_USER_NO", "")
        AppUtils.putObjectPreference("PUSH_TOKEN", "")
        JsonConfig.password = ""
        AppUtils.putObjectPreference("PASSWORD", "")
        AppUtils.putObjectPreference("LAST_LATITUDE", 0.0)
        AppUtils.putObjectPreference("LAST_LONGITUDE", 0.0)
        JsonConfig.thirdUuid = ""
        AppUtils.putObjectPreference("THIRD_UUID", "")
        // New LiveData objects replace the old ones, so observers still attached to the old
        // objects receive no further updates.
        AppSettingsState.sessionState = MutableLiveData()
        AppSettingsState.dataState = MutableLiveData()
        AppSettingsState.initState = MutableLiveData()
        val replyHolder = a_2.b()
        replyHolder.d()
        // This is rebuilt from the stored flag, which reads false when the key is absent.
        val hasContactUsReply = MutableLiveData(
            (replyHolder.c as SharedPreferences)
                .getBoolean("SHARED_PREFERENCES_BOOLEAN_HAS_CONTACT_US_REPLY", false)
        )
        hasContactUsReply.value = hasContactUsReply.value
        AppSettingsState.hasContactUsReply = hasContactUsReply
        val latitudeHolder = a_2.b()
        latitudeHolder.d()
        val latitude = (latitudeHolder.c as SharedPreferences)
            .getString("SHARED_PREFERENCES_STRING_LAST_LATITUDE", "0.0")!!
            .toDoubleOrNull()
        val longitudeHolder = a_2.b()
        longitudeHolder.d()
        val longitude = (longitudeHolder.c as SharedPreferences)
            .getString("SHARED_PREFERENCES_STRING_LAST_LONGITUDE", "0.0")!!
            .toDoubleOrNull()
        val lastLocation = MutableLiveData(Pair(latitude, longitude))
        lastLocation.value = lastLocation.value
        AppSettingsState.lastLocation = lastLocation
        // The remaining state holders are recreated empty, which finishes the reset.
        AppSettingsState.pendingState = MutableLiveData()
        AppSettingsState.errorState = MutableLiveData()
        AppSettingsState.refreshState = MutableLiveData()
    }

    /**
     * Returns the stored push token, or an empty string when no token is stored.
     */
    fun c(): String? {
        d()
        return (c as SharedPreferences).getString("SHARED_PREFERENCES_STRING_PUSH_TOKEN", "")
    }

    /**
     * Opens the private file SHARED_PREFERENCES_FILE_APPLICATION from the application held in
     * d, only while c is still null. Every preference method calls it first, so that
     * casting c afterwards succeeds.
     */
    fun d() {
        if (c as SharedPreferences? == null) {
            c = (d as SeldeNorApplication).getSharedPreferences(
                "SHARED_PREFERENCES_FILE_APPLICATION",
                Context.MODE_PRIVATE
            )
        }
    }

    /**
     * Each setter opens the file if needed, then writes and commits one key synchronously.
     */
    fun f(id: String?) {
        d()
        val editor = (c as SharedPreferences).edit()
        editor.putString("SHARED_PREFERENCES_STRING_DOWNLOAD_ID", id)
        editor.commit()
    }

    fun g(hasContactUsReply: Boolean) {
        d()
        val editor = (c as SharedPreferences).edit()
        editor.putBoolean("SHARED_PREFERENCES_BOOLEAN_HAS_CONTACT_US_REPLY", hasContactUsReply)
        editor.commit()
    }

    /**
     * The value is stored with putLong, so it must be read back with getLong even though the key
     * name says STRING.
     */
    fun h(lastHbTs: Long) {
        d()
        val editor = (c as SharedPreferences).edit()
        editor.putLong("SHARED_PREFERENCES_STRING_LAST_HB_TS", lastHbTs)
        editor.commit()
    }

    fun i(latitude: String?) {
        d()
        val editor = (c as SharedPreferences).edit()
        editor.putString("SHARED_PREFERENCES_STRING_LAST_LATITUDE", latitude)
        editor.commit()
    }

    fun j(longitude: String?) {
        d()
        val editor = (c as SharedPreferences).edit()
        editor.putString("SHARED_PREFERENCES_STRING_LAST_LONGITUDE", longitude)
        editor.commit()
    }

    /**
     * This flag uses the same open-then-commit pattern; resetAll sets it to false before clearing
     * the file.
     */
    fun k(needCheckCall: Boolean) {
        d()
        val editor = (c as SharedPreferences).edit()
        editor.putBoolean("SHARED_PREFERENCES_BOOLEAN_NEED_CHECK_CALL", needCheckCall)
        editor.commit()
    }
}
