/*
 * Holds the icon, title, value and arrow views of a single preview row, together with the row's
 * root layout.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PreviewItemBinding {
    public final ImageView arrowImage;
    public final ImageView iconImage;
    public final ConstraintLayout root;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The parameter order (icon, title, arrow, value) differs from the field declaration order.
     * Both ImageView arguments could be swapped without a compile error, which would put the arrow
     * image in iconImage.
     */
    public PreviewItemBinding(ConstraintLayout rootView, ImageView iconImage2, TextView titleText2, ImageView arrowImage2, TextView valueText2) {
        root = rootView;
        iconImage = iconImage2;
        titleText = titleText2;
        arrowImage = arrowImage2;
        valueText = valueText2;
    }
}
