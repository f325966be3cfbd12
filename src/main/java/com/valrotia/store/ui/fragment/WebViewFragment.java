/*
 * Builds its view in code: a WebView fills a FrameLayout, with a horizontal progress bar stacked
 * over it. onViewCreated configures the WebView and starts the load. The Chrome client moves the
 * bar and hides it at 100, and the web client also hides it when a page finishes. onDestroyView
 * stops the WebView, detaches it and destroys it together with the view.
 */
package com.valrotia.store.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valrotia.store.ui.model.FRAGMENTS;

/**
 * The HTML_VIEW screen: loads the "HTML_URL" argument in a WebView, with a progress bar across the
 * top while the page loads. Links open in the same view.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends BaseValrotiaFragment {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.HTML_VIEW.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView = new WebView(getActivity());
        rootView.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The horizontal style makes the bar a 0–100 line that can show progress; the default
        // ProgressBar style is an indeterminate spinner.
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is added after the WebView, so it draws over the top edge of the page.
        rootView.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // JavaScript and DOM storage are on so that pages relying on scripts and local storage
        // work inside the view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // For example, progress 40 shows the bar at 40%, and 100 hides it. The bar
                // reappears at the next value below 100, such as when a followed link starts
                // loading.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String url = getArguments() != null ? getArguments().getString("HTML_URL") : null;
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no "HTML_URL" argument nothing loads, so the bar is hidden rather than left
            // empty on screen.
            progressBar.setVisibility(View.GONE);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Loading is stopped and the view taken out of its parent before destroy, so no destroyed
        // WebView stays in the layout.
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroyView();
    }
}
