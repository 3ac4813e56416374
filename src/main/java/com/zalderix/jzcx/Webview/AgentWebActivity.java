package com.zalderix.jzcx.Webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalderix.jzcx.Base.MyBaseActivity;
import com.zalderix.jzcx.R;
import com.zalderix.jzcx.View.MyTitleBar;

/**
 * Shows the page at the KEY_URL extra in a WebView under a title bar titled with the "name"
 * extra (empty when null). Links open inside the same WebView.
 */
public class AgentWebActivity extends MyBaseActivity {

    public static final String KEY_URL = "com.xuexiang.xui.widget.preview.KEY_URL";

    private WebView webView;

    @Override
    protected int initLayout() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRegisteredEventBus(false);
        MyTitleBar titleBar = findViewById(R.id.web_titlebar);
        String name = getIntent().getStringExtra("name");
        titleBar.setTitle(name == null ? "" : name);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initDatas() {
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
