/*
 * Shows a page of HTML in a WebView, under a title taken from the launching Intent. When the
 * Intent carries an "id" extra, the page is fetched through MyLoader and the matching field is
 * picked out of the JSON reply. Otherwise the "content" extra is rendered directly. initViews must
 * read the extras before initWebView decides which path to take, and onDestroy releases the
 * WebView after the base class has run its own teardown.
 */
package com.renronix.youcarjg.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renronix.youcarjg.R;
import com.renronix.youcarjg.base.BaseActivity;
import com.renronix.youcarjg.http.ExceptionHandle;
import com.renronix.youcarjg.http.MyLoader;
import com.renronix.youcarjg.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.vondear.rxtool.RxNetTool;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 关于我们、隐私政策等网页内容界面
 */

public class CusWebViewContentActivity extends BaseActivity {

    @BindView(R.id.cus_webview_wv)
    WebView webView;
    /**
     * Filled from the Intent extras in initViews. A non-null id selects the network path, and a
     * null id selects the literal content path.
     */
    private String id,title,content;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cus_webview_content;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        // With no network the method returns before reading any extra, so the title stays unset
        // and the WebView is never configured or loaded.
        if (!RxNetTool.isAvailable(this)) {
            ToastUtils.showToast("网络不可用，请返回重试！");
            return;
        }
        id=getIntent().getStringExtra("id");
        title=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        myTitleBar.setTitle(title);
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings=webView.getSettings();
        // Sets the disallow-intercept flag on the WebView and its parents, so an enclosing
        // scrolling view does not take over touch gestures meant for the page.
        webView.requestDisallowInterceptTouchEvent(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link is handed to the system as an ACTION_VIEW intent, and returning true
                // keeps the WebView from loading it itself. Any other URL is loaded into this same
                // WebView.
                if(url.startsWith("tel:")){
                    Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(i);
                    return true;
                }else{
                    webView.loadUrl(url);
                }
                return false;
            }
        });
        if (id != null) {
            getData();
        }else{
            // A null base URL gives relative links in the supplied content no base. The last
            // argument is only the history URL.
            webView.loadDataWithBaseURL(null,content,"text/html", "utf-8", "https://www.web-content.example/");
        }
    }

    private void getData() {
        // The loading indicator appears on subscribe and is hidden in doFinally, so it is removed
        // whether the request succeeds or fails.
        new MyLoader().getArguments()
                .compose(bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int code=jsonObject.get("code").getAsInt();
                        String msg=jsonObject.get("msg").getAsString();
                        // A code of 1 means success, and any other code shows msg. For id
                        // "about_us" the data.about_us field is used, while every other non-null
                        // id, for example "privacy" or "terms", reads data.privacy.
                        if (1==code) {
                            JsonObject dataObject=jsonObject.getAsJsonObject("data");
                            String data="";
                            if("about_us".equals(id)){
                                data=dataObject.get("about_us").getAsString();
                            }else {
                                data=dataObject.get("privacy").getAsString();
                            }
                            // An empty page string leaves the WebView showing whatever it had
                            // before.
                            if (TextUtils.isEmpty(data)) return;
                            webView.loadDataWithBaseURL("https://www.web-content.example/",data,"text/html", "utf-8", "https://www.web-content.example/");
                        }else {
                            showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request and parsing errors are converted by ExceptionHandle and passed
                        // to showErr, which means the page stays blank.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                })
        ;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy frees the WebView's resources, and nulling the field stops later calls from
        // reaching a destroyed view.
        if (webView != null){
            webView.destroy();
            webView = null;
        }
    }

}
