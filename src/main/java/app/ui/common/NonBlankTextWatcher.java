/*
 * TextWatcher that restyles the dialog's positive button on every edit: non-blank text gets the
 * yellow rounded background, and anything else gets the grey one.
 */
package app.ui.common;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.camera.camera2.internal.DialogAppAlertBinding;

import com.seldenor.R;

import kotlin.text.StringsKt;

public final class NonBlankTextWatcher implements TextWatcher {
    public final DialogAppAlertBinding host;

    public NonBlankTextWatcher(DialogAppAlertBinding host) {
        this.host = host;
    }

    public final void afterTextChanged(Editable s) {
        // Null text, empty text and whitespace-only text such as two spaces all count as blank and
        // pick the grey drawable.
        int bg = s != null && s.length() != 0 && !StringsKt.isBlank(s) ? R.drawable.button_yellow_transparent_black_round_16 : R.drawable.bg_sys_grey6_round_16;
        this.host.positiveButton.setBackgroundResource(bg);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
