/*
 * TextWatcher that restyles the TextView held in host.d on every edit: non-blank text gets the
 * yellow rounded background, and anything else gets the grey one.
 */
package app.ui.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.camera.camera2.internal.h0_2;

import com.seldenor.R;

import kotlin.text.StringsKt;

public final class NonBlankTextWatcher implements TextWatcher {
    public final h0_2 host;

    public NonBlankTextWatcher(h0_2 host) {
        this.host = host;
    }

    public final void afterTextChanged(Editable s) {
        // Null text, empty text and whitespace-only text such as two spaces all count as blank and
        // pick the grey drawable.
        int bg = s != null && s.length() != 0 && !StringsKt.isBlank(s) ? R.drawable.button_yellow_transparent_black_round_16 : R.drawable.bg_sys_grey6_round_16;
        ((TextView) this.host.d).setBackgroundResource(bg);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
