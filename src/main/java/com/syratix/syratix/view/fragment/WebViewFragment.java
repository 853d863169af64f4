package com.syratix.syratix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.AnalyticsUtil;
import com.syratix.syratix.common.core.CoreActivity;

/**
 * This class is generic web view implementation
 */
public class WebViewFragment extends Fragment{
    private View rootView;

    private Activity mActivity;
    private String url;
    private boolean partialUrl;

    /**
     * url and partialUrl are kept in fields and in the fragment arguments. With partialUrl true, url is appended right
     * after the base address, which ends in a slash. So "faq" loads base + "faq", and "/faq" would
     * give a double slash.
     */
    public static WebViewFragment newInstance(Activity activity, String url, boolean partialUrl) {
        WebViewFragment viewFCPF = new WebViewFragment();
        viewFCPF.mActivity = activity;
        viewFCPF.url = url;
        viewFCPF.partialUrl = partialUrl;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("partialUrl", partialUrl);
        viewFCPF.setArguments(args);
        return viewFCPF;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_web_view, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            this.mActivity = getActivity();
        }
        if (getArguments() != null) {
            this.url = getArguments().getString("url");
            this.partialUrl = getArguments().getBoolean("partialUrl");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(mActivity != null){
            try{

                uiInitialize(rootView);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Generic Web View");

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void uiInitialize(View v){
        if(mActivity != null){
            try{
                // The WebView is found fresh on each call and is not kept in a field.
                WebView mWebViewGeneric = (WebView)v.findViewById(R.id.webViewGeneric);

                //clear cache
                mWebViewGeneric.clearFormData();
                // Passing true also deletes disk cache files, so pages are fetched again each time
                // this screen is built.
                mWebViewGeneric.clearCache(true);

                mWebViewGeneric.setBackgroundColor(this.mActivity.getResources().getColor(R.color.white));
                WebSettings webSettings = mWebViewGeneric.getSettings();
                webSettings.setBuiltInZoomControls(true);
                // Together with overview mode, the page is laid out at its own viewport width and
                // then zoomed out to fit the screen.
                webSettings.setUseWideViewPort(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setAllowContentAccess(false);
                ((CoreActivity)this.mActivity).showLoadingView(false);
                mWebViewGeneric.setWebViewClient(new WebViewClient(){

                    /**
                     * 	Loads every new url in this same web view.
                     *
                     *  @param view web view that loads the url.
                     *
                     *  @param url url to be opened in the same web view.
                     *
                     *  @return always false.
                     */
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                // a partial url is relative to the api base address
                mWebViewGeneric.loadUrl(this.partialUrl ? "https://api.trivia.example/app/" + this.url : this.url);
                mWebViewGeneric.getUrl();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
