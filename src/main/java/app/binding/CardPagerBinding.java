/*
 * Holds references to the 40 views of a card-paging screen: header area, ad text block, price
 * rows, a ViewPager2 with its page indicator, two lists, a toolbar and loading and message views.
 * The constructor copies each argument into the public final field of the same name. After
 * construction the set of references never changes, so callers share one fixed view lookup for the
 * whole screen.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.seldenor.ui.CardPageIndicatorView;
import com.seldenor.ui.CustomRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CardPagerBinding {
    public final ConstraintLayout mainLayout;
    public final TextView headerText;
    public final TextView captionText;
    public final MaterialButton addButton;
    public final FrameLayout statusBarSpacer;
    public final TextView badgeText;
    public final View dividerView;
    public final FloatingActionButton floatingButton;
    public final ImageView backButton;
    public final ImageView iconImage;
    public final MaterialButton nextButton;
    /**
     * These four ad text fields keep the names used by the layout they come from. Callers must use
     * these exact field names.
     */
    public final TextView tvAdTitle;
    public final TextView tvAdDesc;
    public final TextView tvAdContent;
    public final TextView tvAdTime;
    public final TextView tagText;
    public final View bottomBar;
    public final TextView row1Text;
    public final TextView row2Text;
    public final TextView priceText;
    public final TextView oldPriceText;
    public final TextView titleText;
    /**
     * pageIndicator and viewPager are stored as separate references. Any linking between the
     * indicator and the pager's current page must be done by the code that uses this object.
     */
    public final CardPageIndicatorView pageIndicator;
    public final ViewPager2 viewPager;
    public final View lineView;
    public final TextView skipButton;
    public final TextView descText;
    public final RecyclerView recyclerView;
    /**
     * gridView is a CustomRecyclerView, while recyclerView above is a plain RecyclerView. Each is
     * reached only through its own field.
     */
    public final CustomRecyclerView gridView;
    public final TextView countText;
    public final Toolbar toolbar;
    public final TextView nameText;
    public final TextView valueText;
    public final TextView infoText;
    public final TextView tipText;
    public final ConstraintLayout contentLayout;
    public final ImageView coverImage;
    public final ProgressBar loadingProgressBar;
    public final TextView messageText;
    public final TextView footerText;

    /**
     * The first two parameters are both ConstraintLayout (rootView, then mainLayout), and long
     * runs share the TextView type. Examples are row1Text, row2Text, priceText, oldPriceText and
     * titleText, and again nameText, valueText, infoText and tipText. A caller that shifts an
     * argument by one position still compiles, so the argument order here must be matched exactly.
     */
    public CardPagerBinding(ConstraintLayout rootView, ConstraintLayout mainLayout, TextView headerText, TextView captionText,
                            MaterialButton addButton, FrameLayout statusBarSpacer, TextView badgeText, View dividerView,
                            FloatingActionButton floatingButton, ImageView backButton, ImageView iconImage,
                            MaterialButton nextButton, TextView tvAdTitle, TextView tvAdDesc, TextView tvAdContent,
                            TextView tvAdTime, TextView tagText, View bottomBar, TextView row1Text, TextView row2Text,
                            TextView priceText, TextView oldPriceText, TextView titleText, CardPageIndicatorView pageIndicator,
                            ViewPager2 viewPager, View lineView, TextView skipButton, TextView descText,
                            RecyclerView recyclerView, CustomRecyclerView gridView, TextView countText, Toolbar toolbar,
                            TextView nameText, TextView valueText, TextView infoText, TextView tipText,
                            ConstraintLayout contentLayout, ImageView coverImage, ProgressBar loadingProgressBar,
                            TextView messageText, TextView footerText) {
        // Each assignment copies its argument unchanged and without a null check, in the same
        // order as the parameter list. A new view therefore needs a field, a parameter at the
        // right position, an assignment and updated callers.
        this.mainLayout = mainLayout;
        this.headerText = headerText;
        this.captionText = captionText;
        this.addButton = addButton;
        this.statusBarSpacer = statusBarSpacer;
        this.badgeText = badgeText;
        this.dividerView = dividerView;
        this.floatingButton = floatingButton;
        this.backButton = backButton;
        this.iconImage = iconImage;
        this.nextButton = nextButton;
        this.tvAdTitle = tvAdTitle;
        this.tvAdDesc = tvAdDesc;
        this.tvAdContent = tvAdContent;
        this.tvAdTime = tvAdTime;
        this.tagText = tagText;
        this.bottomBar = bottomBar;
        this.row1Text = row1Text;
        this.row2Text = row2Text;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.titleText = titleText;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.lineView = lineView;
        this.skipButton = skipButton;
        this.descText = descText;
        this.recyclerView = recyclerView;
        this.gridView = gridView;
        this.countText = countText;
        this.toolbar = toolbar;
        this.nameText = nameText;
        this.valueText = valueText;
        this.infoText = infoText;
        this.tipText = tipText;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.loadingProgressBar = loadingProgressBar;
        this.messageText = messageText;
        this.footerText = footerText;
    }
}
