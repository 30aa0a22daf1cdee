/*
 * Holds the login screen's views (layout activity_login) and builds itself by inflating that
 * layout; a missing view is reported by its resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldenor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Inflates the login screen's layout and resolves each of its child views once into final fields,
 * so the screen can reach them without further lookups. The constructor is private, so inflate is
 * the only shown way to build one: it inflates with no parent and hands the root to the
 * constructor. The constructor casts the root and looks up each child through find. find throws a
 * NullPointerException naming the id's resource name, so a layout that lacks any listed id fails
 * while the binding is built rather than at first use.
 */
public final class ActivityLoginBinding {
    public final ConstraintLayout root;
    public final ImageView logoImageView;
    public final LinearLayout formLayout;
    public final AppCompatSpinner countrySpinner;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout passwordLayout;
    public final MaterialButton loginButton;
    public final MaterialButton registerButton;
    public final MaterialButton forgotPasswordButton;
    public final MaterialButton googleButton;
    public final MaterialButton providerButton;
    public final MaterialButton contactUsButton;
    public final MaterialTextView termsTextView;

    private ActivityLoginBinding(View view) {
        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // throws ClassCastException here.
        this.root = (ConstraintLayout) view;
        this.logoImageView = find(view, R.id.activityLogin_logoImageView);
        this.formLayout = find(view, R.id.activityLogin_formLayout);
        this.countrySpinner = find(view, R.id.activityLogin_countrySpinner);
        this.phoneLayout = find(view, R.id.activityLogin_phoneTextInputLayout);
        this.passwordLayout = find(view, R.id.activityLogin_passwordTextInputLayout);
        this.loginButton = find(view, R.id.activityLogin_loginButton);
        this.registerButton = find(view, R.id.activityLogin_registerButton);
        this.forgotPasswordButton = find(view, R.id.activityLogin_forgotPasswordButton);
        this.googleButton = find(view, R.id.activityLogin_googleButton);
        this.providerButton = find(view, R.id.activityLogin_providerButton);
        this.contactUsButton = find(view, R.id.activityLogin_contactUsButton);
        this.termsTextView = find(view, R.id.activityLogin_termsTextView);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes from the XML are not applied until
        // the view is added to a container. Nothing is attached here.
        return new ActivityLoginBinding(inflater.inflate(R.layout.activity_login, null, false));
    }

    /**
     * The unchecked cast lets each field take its own View subtype without a cast at the call
     * site. A view whose class does not match its field fails with ClassCastException at that
     * field's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
