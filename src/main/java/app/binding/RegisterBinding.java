/*
 * Holds the registration form's views and builds itself by inflating the register layout. inflate
 * looks up each required child by resource ID in a fixed order and keeps the ID being tried in a
 * local variable. The lookups are nested, so a later lookup runs only after every earlier view was
 * found. When all sixteen views are present, it casts the inflated root to ConstraintLayout and
 * passes everything to the constructor. The first lookup that yields null ends the chain, and that
 * view's resource name is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

import com.seldenor.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class RegisterBinding {
    public final MaterialButton birthdayButton;
    public final TextInputLayout checkCodeLayout;
    public final TextInputLayout checkPasswordLayout;
    public final FrameLayout countryCodeLayout;
    public final AppCompatSpinner countryCodeSpinner;
    public final MaterialTextView femaleButton;
    public final MaterialButton finishButton;
    public final MaterialTextView maleButton;
    public final TextInputLayout nicknameLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout phoneNumberLayout;
    public final ImageFilterView photoImageView;
    public final ImageView photoTipImageView;
    public final MaterialButton sendCodeButton;
    public final LinearLayout sexToggleGroup;
    public final MaterialToolbar toolbar;

    /**
     * Stores the references without checking them. Only inflate guarantees that every field is
     * non-null.
     */
    public RegisterBinding(ConstraintLayout rootView, MaterialButton birthdayButton, TextInputLayout checkCodeLayout,
                           TextInputLayout checkPasswordLayout, FrameLayout countryCodeLayout, AppCompatSpinner countryCodeSpinner,
                           MaterialTextView femaleButton, MaterialButton finishButton, MaterialTextView maleButton,
                           TextInputLayout nicknameLayout, TextInputLayout passwordLayout, TextInputLayout phoneNumberLayout,
                           ImageFilterView photoImageView, ImageView photoTipImageView, MaterialButton sendCodeButton,
                           LinearLayout sexToggleGroup, MaterialToolbar toolbar) {
        this.root = rootView;
        this.birthdayButton = birthdayButton;
        this.checkCodeLayout = checkCodeLayout;
        this.checkPasswordLayout = checkPasswordLayout;
        this.countryCodeLayout = countryCodeLayout;
        this.countryCodeSpinner = countryCodeSpinner;
        this.femaleButton = femaleButton;
        this.finishButton = finishButton;
        this.maleButton = maleButton;
        this.nicknameLayout = nicknameLayout;
        this.passwordLayout = passwordLayout;
        this.phoneNumberLayout = phoneNumberLayout;
        this.photoImageView = photoImageView;
        this.photoTipImageView = photoTipImageView;
        this.sendCodeButton = sendCodeButton;
        this.sexToggleGroup = sexToggleGroup;
        this.toolbar = toolbar;
    }

    /**
     * Either returns a fully populated binding or throws. It never returns null and never returns
     * a binding with a missing view. Each call inflates a new view tree, so two calls give two
     * independent bindings.
     */
    public static RegisterBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot set to false. The returned tree
        // is detached, so the caller must place root on screen, for example with setContentView.
        View itemView = inflater.inflate(R.layout.activity_register, null, false);
        // i always holds the ID of the lookup just attempted, because it is reassigned before
        // every find. When a null check fails and control falls past the nested blocks, i names
        // exactly the view that was missing.
        int i = R.id.birthdayButton;
        // If a view is found under this ID but is of another class, the cast throws
        // ClassCastException instead of producing the missing-view error below.
        MaterialButton birthdayButton = (MaterialButton) ViewFinder.find(i, itemView);
        // Each null check guards the rest of the chain. A missing view skips every remaining
        // lookup, so only the first absent view in this order is reported. Example: if
        // photoImageView and toolbar were both missing, i would equal R.id.photoImageView and
        // toolbar would never be looked up.
        if (birthdayButton != null) {
        i = R.id.checkCodeTextInputLayout;
        TextInputLayout checkCodeLayout = (TextInputLayout) ViewFinder.find(i, itemView);
        if (checkCodeLayout != null) {
        i = R.id.checkPasswordTextInputLayout;
        TextInputLayout checkPasswordLayout = (TextInputLayout) ViewFinder.find(i, itemView);
        if (checkPasswordLayout != null) {
        i = R.id.countryCodeLayout;
        FrameLayout countryCodeLayout = (FrameLayout) ViewFinder.find(i, itemView);
        if (countryCodeLayout != null) {
        i = R.id.countryCodeSpinner;
        AppCompatSpinner countryCodeSpinner = (AppCompatSpinner) ViewFinder.find(i, itemView);
        if (countryCodeSpinner != null) {
        i = R.id.femaleButton;
        MaterialTextView femaleButton = (MaterialTextView) ViewFinder.find(i, itemView);
        if (femaleButton != null) {
        i = R.id.finishButton;
        MaterialButton finishButton = (MaterialButton) ViewFinder.find(i, itemView);
        if (finishButton != null) {
        i = R.id.maleButton;
        MaterialTextView maleButton = (MaterialTextView) ViewFinder.find(i, itemView);
        if (maleButton != null) {
        i = R.id.nicknameTextInputLayout;
        TextInputLayout nicknameLayout = (TextInputLayout) ViewFinder.find(i, itemView);
        if (nicknameLayout != null) {
        i = R.id.passwordTextInputLayout;
        TextInputLayout passwordLayout = (TextInputLayout) ViewFinder.find(i, itemView);
        if (passwordLayout != null) {
        i = R.id.phoneNumberTextInputLayout;
        TextInputLayout phoneNumberLayout = (TextInputLayout) ViewFinder.find(i, itemView);
        if (phoneNumberLayout != null) {
        i = R.id.photoImageView;
        ImageFilterView photoImageView = (ImageFilterView) ViewFinder.find(i, itemView);
        if (photoImageView != null) {
        i = R.id.photoTipImageView;
        ImageView photoTipImageView = (ImageView) ViewFinder.find(i, itemView);
        if (photoTipImageView != null) {
        i = R.id.sendCodeButton;
        MaterialButton sendCodeButton = (MaterialButton) ViewFinder.find(i, itemView);
        if (sendCodeButton != null) {
        i = R.id.sexToggleGroup;
        LinearLayout sexToggleGroup = (LinearLayout) ViewFinder.find(i, itemView);
        if (sexToggleGroup != null) {
        i = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(i, itemView);
        if (toolbar != null) {
        // This line is reached only when all sixteen checks passed. The cast requires the layout's
        // top-level view to be a ConstraintLayout, and that same object becomes root.
        return new RegisterBinding((ConstraintLayout) itemView, birthdayButton, checkCodeLayout, checkPasswordLayout, countryCodeLayout,
                countryCodeSpinner, femaleButton, finishButton, maleButton, nicknameLayout, passwordLayout, phoneNumberLayout, photoImageView,
                photoTipImageView, sendCodeButton, sexToggleGroup, toolbar);
        }}}}}}}}}}}}}}}}
        // This line is reached only after a failed check. getResourceName turns the numeric ID
        // back into its resource name. For the text fields, that name contains the layout ID, such
        // as checkCodeTextInputLayout, rather than the Java field name checkCodeLayout.
        String itemName = itemView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(itemName));
    }

    /**
     * root is set from the inflated top-level view and is the view to display. Every other field
     * was looked up from it.
     */
    public final ConstraintLayout root;
}
