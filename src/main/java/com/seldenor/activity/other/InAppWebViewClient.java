/*
 * Links the in-app web view to app navigation. Each link is first offered to handleDeepLink, and
 * the activity closes when that call accepts it. When a page finishes loading, the loading
 * indicator is hidden and the web view is shown.
 */
package com.seldenor.activity.other;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldenor.helper.AppNavigationHelper;

public final class InAppWebViewClient extends WebViewClient {

    public final WebViewActivity activity;

    public InAppWebViewClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // When the deep link is handled, the activity finishes and the web view does not load the
        // link; otherwise the method returns super's default result.
        if (AppNavigationHelper.handleDeepLink(this.activity, uri, false)) {
            this.activity.finish();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.hideLoading();
        // The web view is made visible only after a page has finished loading.
        view.setVisibility(View.VISIBLE);
    }
}
