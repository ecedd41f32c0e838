/*
 * Shows one DataEntity's HTML content in a WebView and lets the user toggle it as a favourite.
 * initView configures the WebView. initData then sets the title, back-key handling and favourite
 * button before getData wraps the entity's url field in a page with a local stylesheet. A
 * JavaScript bridge named "Android" is exposed on the content page. It is removed whenever a link
 * navigates away, and webGoBack adds it back when returning to the first history entry. Favourite
 * changes are written through DBHelper and posted on EventBus.
 */
package com.yc.baking.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yc.baking.R;
import com.yc.baking.db.DBHelper;
import com.yc.baking.entity.DataEntity;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.WebJsUtils;

import org.greenrobot.eventbus.EventBus;

public class DetailsActivity extends BasisBaseActivity {
    private WebView mWebView;//加载详情内容
    private DBHelper helper;
    private DataEntity dataEntity;
    private ProgressBar bar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_details);

        helper = new DBHelper(this);

        // The entity arrives as a serializable Intent extra; later methods read its name, url, id
        // and isCollect, so the caller must supply it.
        dataEntity = (DataEntity) getIntent().getSerializableExtra("DataEntity");
        mWebView = findViewById(R.id.web);
        bar = findViewById(R.id.pb_webView);
        setTextBlack(true);

        final WebSettings settings = mWebView.getSettings();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);//不支持缩放
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);


        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);

        //缓存相关
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        settings.setAppCacheEnabled(true);

        //与js交互
        mWebView.addJavascriptInterface(new WebJsUtils(this), "Android");
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100 and otherwise shows the current
                // percentage.
                if (newProgress >= 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system with ACTION_VIEW instead of being loaded in
                // the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Every other link is loaded in this WebView with the bridge removed first, so
                // pages reached by links cannot call WebJsUtils.
                view.removeJavascriptInterface("Android");
                view.loadUrl(url);
                return true;
            }

        });

    }

    @Override
    protected void initData() {
        setTitleText(dataEntity.name);
        // This WebView key listener consumes back only when there is web history; onKeyDown below
        // handles the same key at activity level.
        mWebView.setOnKeyListener((view, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        webGoBack();
                        return true;
                    }
                }
            }
            return false;
        });

        right.setVisibility(View.VISIBLE);
        setRight();
        right.setOnClickListener(this);

        getData();
    }

    private void webGoBack() {
        // Index 1 means the back step lands on index 0, the content loaded by getData, so the
        // bridge is restored first. Example: content followed by one clicked link gives index 1,
        // and the interface is re-added before goBack.
        if (mWebView.copyBackForwardList().getCurrentIndex() == 1) {
            mWebView.addJavascriptInterface(new WebJsUtils(this), "Android");
        }
        mWebView.goBack();
    }

    private void setRight() {
        if (dataEntity.isCollect) {
            right.setImageResource(R.drawable.shoucang_button_s);
        } else {
            right.setImageResource(R.drawable.shoucang_button);
        }
    }

    private void getData() {
        // The entity's url field is inserted as raw HTML inside the body, with contentStyle.css
        // from assets and a fixed, non-scalable viewport.
        String html = "<html><header>" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/" +
                "contentStyle.css" +
                "\" type=\"text/css\">" +
                "<meta name=\"viewport\" content=\"initial-scale=1, width=device-width, maximum-scale=1, minimum-scale=1, user-scalable=no, viewport-fit=cover\">" +
                "</header>" +
                "<body>" +
                dataEntity.url +
                "</body></html>";

        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is removed from its parent before it is stopped and destroyed, because
            // WebView.destroy expects a view that is no longer in the view system.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        helper.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it steps back in web history when possible and otherwise
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (mWebView != null && mWebView.canGoBack()) {
                    webGoBack();
                } else {
                    finish();
                }
            } catch (Exception e) {
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void baseClick(View v) {
        // Toggling flips isCollect, deletes the row by id or saves the whole entity, and swaps the
        // icon. It then posts the changed entity on EventBus for any subscriber.
        if (v.getId() == R.id.iv_title_right) {
            if (dataEntity.isCollect) {
                dataEntity.isCollect = false;
                helper.delete(dataEntity.id);
            } else {
                dataEntity.isCollect = true;
                helper.save(dataEntity);
            }
            setRight();

            EventBus.getDefault().post(dataEntity);
        }
    }

}
