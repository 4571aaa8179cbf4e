/*
 * Runs an abstract in-app browser that reads an address and optional title from the launching
 * intent, builds an X5WebView inside the layout's container, and routes navigation, resource
 * requests, file choosing and lifecycle events through it. initView parses the extras and may
 * create a Sonic session before createLoadingView builds the web view, because that method uses
 * sonicClient and url to decide how the first load starts. The WebViewClient hands app schemes and
 * tel: links to the system, lets subclasses claim links through handleCustomUrl, and otherwise
 * loads the link itself and keeps currentUrl in step. File-chooser requests park their callback
 * until the gallery picker returns a file or onResume answers with null.
 */
package com.brasano.common.web.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.brasano.aspectj.annotation.JPermission;
import com.brasano.common.R;
import com.brasano.common.base.BaseActivity;
import com.brasano.common.utils.CallPhoneUtil;
import com.brasano.common.utils.ScreenAdaptationUtil;
import com.brasano.common.utils.dialog.JDialog;
import com.brasano.common.utils.dialog.JDialogType;
import com.brasano.common.web.ADFilterTool;
import com.brasano.common.web.CookieUtils;
import com.brasano.common.web.JavaScriptInterface;
import com.brasano.common.web.X5WebView;
import com.brasano.common.web.vas_sonic.SonicJavaScriptInterface;
import com.brasano.common.web.vas_sonic.SonicSessionClientImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;

/**
 * Web 页面基类
 */
public abstract class BaseWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bridge that page scripts reach as "android"; after a load error it is also given the failing
     * address.
     */
    private JavaScriptInterface jsInterface;
    /**
     * Created in code by createLoadingView rather than inflated, so it stays null until initView
     * has run; the back key, refresh and pause/resume paths check for null for that reason.
     */
    protected WebView webView;

    /**
     * Container from the layout that receives the web view; onDestroy detaches the web view from
     * it before destroying it.
     */
    ViewGroup webContainer;
    ImageView backButton, closeButton;
    TextView titleView;
    // ProgressBar
    ProgressBar progressBar;
    /**
     * Pull-to-refresh wrapper whose listener calls reloadPage.
     */
    SmartRefreshLayout refreshLayout;

    /**
     * Parsed from the "web_url" extra; stays null when there are no extras or the string is not a
     * valid URL, which createLoadingView treats as having no address.
     */
    private URL url;
    // 从JS调取相册选择后，回调此对象
    private ValueCallback<Uri> uploadCallback;
    /**
     * Callback of the pending file-chooser request; cropAfter answers it with the chosen file, or
     * onResume answers it with null, and both clear it afterwards.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    private String currentUrl = "about:blank";
    /**
     * Title from the intent; when non-empty it fixes the bar title and onReceivedTitle leaves the
     * bar alone.
     */
    private String pageTitle;
    // 标识是否正在等待图片选择结果（启动相册后设为 true，收到回调后设为 false）
    private boolean pendingUpload = false;
    /**
     * 加速优化：
     */
    private SonicSession sonicSession;
    /**
     * Non-null only when a Sonic session was created; createLoadingView then lets the session
     * client start the first load instead of calling loadUrl.
     */
    private SonicSessionClientImpl sonicClient;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initWidget() {

    }

    /**
     * Wires the top bar and refresh listener and reads the extras, then builds the web view last,
     * since createLoadingView needs url, currentUrl and sonicClient already set.
     */
    @Override
    @JPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA})
    @SuppressLint("CheckResult")
    public void initView() {

        webContainer = findViewById(R.id.webView1);
        backButton = findViewById(R.id.iv_top_bar_left);
        closeButton = findViewById(R.id.iv_top_bar_close);
        titleView = findViewById(R.id.tv_top_bar_title);
        refreshLayout = findViewById(R.id.refresh);
        progressBar = findViewById(R.id.progressBar1);

        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener((layout) -> reloadPage(layout));

        // 屏幕适配
        ScreenAdaptationUtil.adapt(context);
        // 半透明像素格式
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 在初始化数据之前设置好配置
        Bundle bundle = getIntent().getExtras();
        closeButton.setVisibility(View.VISIBLE);
        // Without extras no session is created, url stays null and no title is set here.
        if (bundle != null) {
            try {
                /*************************** 加速优化 ***************************/
                String cacheUrl = bundle.getString("web_url");
                pageTitle = bundle.getString("web_title");
                if (!TextUtils.isEmpty(pageTitle)) titleView.setText(pageTitle);
                // A session is pre-created and then created for the same address with a default
                // config; when createSession returns null no client is bound and plain loading is
                // used later.
                SonicSessionConfig config = new SonicSessionConfig.Builder().build();
                SonicEngine.getInstance().preCreateSession(cacheUrl, config);
                sonicSession = SonicEngine.getInstance().createSession(cacheUrl, config);
                // when the session creation is successful, bind the client
                if (null != sonicSession) {

                    sonicSession.bindClient(sonicClient = new SonicSessionClientImpl());
                }

                /*************************** 加速优化 ***************************/

                this.url = new URL(cacheUrl);
                currentUrl = cacheUrl;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
        }
        try {
            // Build.VERSION.SDK holds the API level as a string; at level 11 or above the window
            // is flagged for hardware acceleration, and any failure here only skips the flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
        // Must run after the extras are read, because it picks the first load from the fields set
        // above.
        createLoadingView();
    }

    /**
     * Reloads the page and closes the refresh spinner after a fixed 1000 ms delay rather than
     * waiting for the page to finish; with no web view yet the spinner is left running.
     */
    private void reloadPage(RefreshLayout layout) {
        // 下拉刷新：重新加载当前页面
        if (webView != null) {
            webView.reload();
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化进度条
     *
     */
    private void initProgressBar() {
        // 设置ProgressBar最大进度为100
        progressBar.setMax(100);
        // 设置填充颜色
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.color_progressbar));
    }

    /**
     * 初始化webView和progressbar
     *
     */
    private void createLoadingView() {
        // Built with a null attribute set and stretched to fill the container on both axes.
        webView = new X5WebView(this, null);
        webContainer.addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        jsInterface = JavaScriptInterface.getInstance(context, webView);
        // Registering under "android" exposes the bridge to page scripts as window.android.
        webView.addJavascriptInterface(jsInterface, "android");

        // Keyboard starts hidden, and the window resizes rather than pans when it opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initProgressBar();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint("SetJavaScriptEnabled")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 不使用缓存
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Links with these four schemes go to the system as a view intent instead of
                // loading; if no app handles one, startActivity throws and false lets the web view
                // deal with the link itself.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("intent://") || url.startsWith("mqqapi://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (url.startsWith("intent://")) { // intent URI：解析出其中的目标，只交给可由浏览器打开的页面
                            // The whole intent: link is parsed into an intent; adding the
                            // browsable category and clearing component and selector limits
                            // delivery to activities that accept browsable links.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        }
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) { //防止crash(如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return false;//没有安装该app时，返回
                    }
                } else if (url.startsWith("tel:")) {
                    // tel: links show a confirm dialog with the raw link and dial only from its OK
                    // button.
                    new JDialog.Builder(context, JDialogType.CHOOSE)
                            .setContent(url)
                            .setOnOkClickListener(() -> callPhone(url))
                            .build().show();
                    return true;
                }
                if (url.toLowerCase().startsWith("label://update_view".toLowerCase())) {
                    view.loadUrl(currentUrl);
                    return true;
                }

                // Subclasses see every link not matched above; returning true skips cookie sync,
                // the JavaScript switch and currentUrl tracking.
                if (handleCustomUrl(url)) {
                    return true;
                }
                // HttpUrl.parse yields null for links that are not http or https.
                CookieUtils.syncCookie(context, view, HttpUrl.parse(url));
                String scheme = Uri.parse(url).getScheme();
                // file pages run with JavaScript off and any other scheme turns it back on, so the
                // setting follows the last link taken through here.
                if ("file".equals(scheme)) {
                    view.getSettings().setJavaScriptEnabled(false);
                } else {
                    view.getSettings().setJavaScriptEnabled(true);
                }

                // Every link that reaches this point is loaded by the view itself and reported as
                // handled, whatever its scheme.
                currentUrl = url;
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            private void callPhone(String url) {
                // 封装后的公共类调用
                CallPhoneUtil.callPhone(context, url);
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-object form forwards to the string form so both callback paths share
                // one filter.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Ad addresses get a response with null mime type, encoding and body, so nothing
                // is fetched; other requests go to the Sonic client when a session exists, else to
                // default loading.
                if (!ADFilterTool.isAd(context, url)) {
                    if (sonicSession != null) {
                        return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                    }
                    return super.shouldInterceptRequest(view, url);
                } else { //如果是广告url
                    return new WebResourceResponse(null, null, null);
                }
            }

            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // The default handling runs first and the handler is then cancelled, so any
                // certificate error aborts the load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                try {
                    webView.stopLoading();
                } catch (Exception e) {
                }
                try {
                    webView.clearView();
                } catch (Exception e) {
                }

                // about:blank is loaded before the asset page so the failed content is cleared
                // first.
                webView.loadUrl("about:blank");
                webView.loadUrl("file:///android_asset/web/error.html");
                currentUrl = failingUrl;
                jsInterface.setUrl(failingUrl);

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page completion is reported to the Sonic client only when a session exists.
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
                progressBar.setVisibility(View.GONE);
                // Image loading is switched on after every finished page if some setting turned it
                // off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Holds what onShowCustomView swapped out, so onHideCustomView can put it back.
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View customView, chooserLayout;

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An intent title wins; the page's own title fills the bar only when none was
                // given, and a null title becomes an empty string.
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(title == null ? "" : title);
                }
            }


            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // The web_filechooser view is removed and the custom view takes its place in the
                // same parent; the removed view is kept for restoring.
                FrameLayout chooser = findViewById(R.id.web_filechooser);
                ViewGroup parent = (ViewGroup) chooser.getParent();
                parent.removeView(chooser);
                parent.addView(view);
                customView = view;
                chooserLayout = chooser;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // The callback is told first and cleared so it is called once; the custom view is
                // then swapped back for the saved chooser layout.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(chooserLayout);
                }
            }


            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Values run 0 to 100, matching the max set in initProgressBar.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {

                // Any earlier pending callback is replaced; returning true tells the web view the
                // app will answer this one.
                uploadCallbackArray = valueCallback;
                chooseTheWayOfUploadPic();
                return true;
            }
        });

        /*************************** 加速优化 ***************************/
        Intent intent = new Intent();
        // 移除 searchBoxJavaBridge_ 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // The current time rides in an intent handed to the "sonic" bridge along with sonicClient,
        // which is still null when no session was created.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        // Pre-injection jsBridge into the WebView. Action should be
        // consistent with that on the page js injection.
        webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicClient, intent), "sonic");
        long loadUrlTime = System.currentTimeMillis();
        // 有 sonic 会话时交给 sonic 客户端加载，否则直接加载地址
        if (null != sonicClient) {
            // With a session, the client binds this web view and clientReady lets the session
            // drive the first load.
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else if (url == null) { //can not be sonic , and no url
            webView.loadUrl("http://");
        } else {
            // Cookies for the intent address are synced before the plain load.
            CookieUtils.syncCookie(context, webView, HttpUrl.get(url));
            webView.loadUrl(url.toString());

        }
        // The cookie sync manager is created and synced right after the first load is started.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 调取系统上传图片
     *
     */

    @JPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    @SuppressLint("CheckResult")
    private void chooseTheWayOfUploadPic() {
        openImagePicker();
    }

    /**
     * 直接打开相册界面的方法
     *
     */
    private void openImagePicker() {
        // 标记正在等待相册结果，如果未收到回调，可在 onResume 中清理
        pendingUpload = true;
        // context is cast to Activity; the gallery opens for a single image and delivers the
        // cropped result to cropAfter.
        RxGalleryFinalApi.getInstance((Activity) context)
                .openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        Logger.i("只要选择图片就会触发");
                    }
                })
                .onCropImageResult(new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object o) {
                        // 收到选择结果，不再需要 onResume 兜底
                        pendingUpload = false;
                        // 创建图片的Uri
                        Uri insertPhotoUri = Uri.fromFile(new File(o.toString()));
                        if (uploadCallback != null) {
                            // 选择完图片调起回调方法，参数即为图片Uri
                            uploadCallback.onReceiveValue(insertPhotoUri);
                            // 请务必将uploadCallback置空,防止下一次无法响应js方法
                            uploadCallback = null;
                        }
                        // Both callback kinds get the same Uri, the array form as a one-element
                        // array, and each is cleared after answering.
                        if (uploadCallbackArray != null) {
                            //新版
                            uploadCallbackArray.onReceiveValue(new Uri[]{insertPhotoUri});
                            uploadCallbackArray = null;
                        }
                    }

                    @Override
                    public boolean isActivityFinish() {
                        Logger.i("返回false不关闭，返回true则为关闭");
                        // Per the logged note, returning true closes the picker after cropping.
                        return true;
                    }

                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history while possible, otherwise finishes the activity, so while
        // a web view exists the key never reaches the base class.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top-bar back button prefers cached pages when going back, whereas link taps switch
        // caching off.
        if (id == R.id.iv_top_bar_left) {
            if (webView != null && webView.canGoBack()) {
                // 优先使用缓存
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.iv_top_bar_close) {
            finish();
        }
    }

    /**
     * Called by shouldOverrideUrlLoading for every link not caught by the app-scheme, tel: or
     * update checks; true means the subclass took the link and nothing is loaded.
     */
    protected abstract boolean handleCustomUrl(String url);

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // 兜底清理：回到前台时仍在等待选择结果，则以 null 结束回调
        if (pendingUpload) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Sonic session is destroyed first; cookies are then cleared, and the web view is
        // detached from its container before it is destroyed.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // 清除 Cookie
        CookieUtils.clearCookies(context, webView);
        CookieUtils.clearWebViewCookies(webView);
        webContainer.removeView(webView);
        webView.destroy();
    }
}
