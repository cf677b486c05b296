/*
 * Shows one web page, whose URL arrives as an intent extra, inside an embedded WebView, with a
 * progress bar visible while pages load. onCreate reads the URL; if it is missing it shows a toast
 * and closes, otherwise it attaches the client, sets up the WebView and loads the page.
 * CustomWebViewClient keeps every link inside the same view. It shows and hides the shared
 * progress bar, using a redirect flag so that a chain of redirects doesn't make the bar flicker.
 * onResume and onPause are passed on to the WebView, and the WebView is torn down when the window
 * detaches.
 */
package com.telvano.footballloopgreece.Activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.R;

public class WebviewActivity extends BaseActivity {

    /**
     * Key under which callers put the page URL in the launching intent.
     */
    public static final String EXTRA_URL = "EXTRA_URL_KEY";
    public String url;
    public ProgressBar progressbar;
    public WebView webView;
    public WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarTitle.setText("");

        url = getIntent().getStringExtra(EXTRA_URL);

        // A null extra and an empty string are both treated as no URL.
        if(url == null || url.isEmpty()){
            Utilities.ToastNotify(this,"Url is empty!");
            // finish() does not end onCreate early, so the else branch is what keeps the view
            // lookup and loading from running here.
            finish();
        }
        else {
            webView = (WebView) contentRelative.findViewById(R.id.webview);
            progressbar = (ProgressBar) contentRelative.findViewById(R.id.progressbar);

            // The client is attached before loadUrl so the first page's start and finish callbacks
            // reach it and drive the progress bar.
            webView.setWebViewClient(new CustomWebViewClient(this));

            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            // A wide viewport together with overview mode lays the page out at its own viewport
            // width and zooms out to fit the screen, and the zoom settings let the user zoom back
            // in.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            webView.loadUrl(url);
        }

    }

    @Override
    public int getContentView() {
        return R.layout.content_webview;
    }

    @Override
    public boolean isStickyHeaderEnabled(){
        return false;
    }

    @Override
    public int getToolBarStyle(){
        return R.layout.activity_toolbar1;
    }

    @Override
    protected boolean useBottomAds() {return false;}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is released when the activity's window detaches.
        releaseWebView();
    }

    /**
     * The null check and the final reset make a second call do nothing, and no method can reach a
     * WebView that has already been destroyed.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.clearView();
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        webView.onPause();
    }

    private class CustomWebViewClient extends WebViewClient {

        /**
         * Holds the activity so the callbacks can reach its progress bar.
         */
        private WebviewActivity context;
        /**
         * True when a navigation started while a page was still loading. The next onPageStarted
         * then treats it as part of the same load and leaves the bar alone.
         */
        private boolean isRedirected;

        public CustomWebViewClient(WebviewActivity context) {
            this.context = context;
        }

        /**
         * Every link loads in this WebView. A request that arrives while a page is still loading
         * sets the flag, telling the next onPageStarted that it belongs to a redirect.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // A visible bar means the previous page hasn't finished. Example: page A is loading,
            // so the bar is shown, and A redirects to B. The flag becomes true, so a finish
            // callback for A leaves the bar up and B's start doesn't show it again. B's start
            // clears the flag, so B's finish hides the bar.
            isRedirected = context.progressbar.getVisibility() == View.VISIBLE;
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (!isRedirected)
                context.progressbar.setVisibility(View.VISIBLE);
            // The flag is cleared on every start, so it affects only the first start after a
            // redirect.
            isRedirected = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (!isRedirected)
                context.progressbar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed load hides the bar under the same redirect rule as a finished one.
            if (!isRedirected)
                context.progressbar.setVisibility(View.GONE);
        }
    }

}
