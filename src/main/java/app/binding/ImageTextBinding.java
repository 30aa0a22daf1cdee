/*
 * Holds final references to one image view and one text view, both passed to the constructor.
 * There is no lookup method here, so whoever creates the object must find both views first.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public ImageTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageTextviewImage,
            @NonNull TextView imageTextviewText) {
        this.imageView = imageTextviewImage;
        this.textView = imageTextviewText;
    }

    /** The names the VIP and honey pages read the two views by. */
    @NonNull
    public ImageView getImage() {
        return imageView;
    }

    @NonNull
    public TextView getText() {
        return textView;
    }
}
