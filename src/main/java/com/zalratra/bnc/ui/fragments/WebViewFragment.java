/*
 * Shows a web page in a WebView, starting from the url argument, and reports user activity over
 * the default EventBus. Links load inside the same view; after the first page finishes, each
 * further navigation posts OnWebViewNavigationStartedEvent, a cart-add URL posts
 * OnProductAddedToShoppingCartEvent, and any touch posts OnWebViewScrollStartedEvent. The progress
 * bar shows while a page loads and hides when it finishes or fails. home and load need the bound
 * view, so they work only between onViewCreated and onDestroyView.
 */
package com.zalratra.bnc.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalratra.bnc.R;

import org.greenrobot.eventbus.EventBus;

public class WebViewFragment extends TabFragment {

    protected static final String ARG_URL = "url";

    /**
     * Stays false until a first page finishes, so redirects during the first load do not post a
     * navigation event.
     */
    private boolean hasLoadedInitialContent = false;

    private String url;
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Unbinder mUnbinder;

    public static WebViewFragment newInstance(final String url) {
        final WebViewFragment fragment = new WebViewFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // url stays null if no arguments were set, as with the no-argument constructor.
            url = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final WebViewClient webClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The field is cleared by unbind in onDestroyView, so each callback checks it
                // before use.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hasLoadedInitialContent = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (hasLoadedInitialContent) {
                    EventBus.getDefault().post(new OnWebViewNavigationStartedEvent());
                }
                // Both markers must appear in the URL; e.g. a URL holding only the first is not
                // treated as a cart add.
                if (url.contains("webapp/wcs/stores/servlet/OrderItemDisplayMC") && url.contains("OrderItemAddExtControllerCmd")) {
                    EventBus.getDefault().post(new OnProductAddedToShoppingCartEvent());
                }
                // Loading it here and returning true keeps the page inside this WebView instead of
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        };

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(webClient);
        webView.loadUrl(url);

        // Returning false lets the WebView still handle the touch, so scrolling and taps keep
        // working; the event is posted on every touch.
        webView.setOnTouchListener((v, event) -> {
            EventBus.getDefault().post(new OnWebViewScrollStartedEvent());
            return false;
        });

    }

    /**
     * Reloads the starting url read from the arguments.
     */
    protected void home() {
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the framework destroys the view.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    public void load(final String url) {
        webView.loadUrl(url);
    }

    public class OnWebViewScrollStartedEvent {
    }

    public class OnWebViewNavigationStartedEvent {
    }

    public class OnProductAddedToShoppingCartEvent {
    }
}
