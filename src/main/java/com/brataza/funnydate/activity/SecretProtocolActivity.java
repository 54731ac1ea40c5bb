/*
 * Shows a fixed web page in a WebView with JavaScript enabled, and the back button finishes the
 * activity. ButterKnife binds the webView field and the back-click handler after the layout is
 * set.
 */
package com.brataza.funnydate.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brataza.funnydate.R;

public class SecretProtocolActivity extends BaseActivity{
    @BindView(R.id.web_view)WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_protecol);
        // This must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, followed links load inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://com.dateapp.example/arivacy.html");
    }

    @OnClick(R.id.imageView_back_btn)
    public void back(){
        finish();
    }
}
