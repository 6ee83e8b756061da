/*
 * Shows the stock-relationship web page in a WebView that is built in code and added to a
 * container. The page is a fixed URL, with the keyword, when present, as the entity query
 * parameter. Cookies are synced before the first load and before each intercepted request; the
 * first load also sends app id and session headers. Links to the stock page are caught and open
 * the native stock detail screen instead. The name and market key for that screen come from a
 * stock table cached in the static ApiUrls.db, which is parsed from the stored stock list JSON
 * whenever it is null or empty. Page events drive the loading indicator, and a load error shows a
 * toast.
 */
package com.obdenix.brokermarkclientv2.relationshipstock.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclientv2.presentation.ui.base.BaseMVPFragment;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.brokermarkclientv2.utils.HttpValues;
import com.obdenix.brokermarkclientv2.utils.Tool;
import com.obdenix.brokermarkclientv2.widget.CustomWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelationshipStockSearchFragment extends BaseMVPFragment implements CustomWebView.LongClickCallBack {

    @BindView(R.id.webview_container)
    FrameLayout webViewContainer;

    private Unbinder unbinder;
    private CustomWebView webView;

    /**
     * The keyword is kept in the arguments bundle, which the framework restores when the fragment
     * is recreated.
     */
    public static RelationshipStockSearchFragment newInstance(String keyword) {
        RelationshipStockSearchFragment fragment = new RelationshipStockSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_container;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(LayoutInflater inflater) {
        String keyword = "";
        Bundle arguments = getArguments();
        // getString can return null here; TextUtils.isEmpty below handles null and empty alike.
        if (arguments != null) {
            keyword = arguments.getString("keyword");
        }
        unbinder = ButterKnife.bind(this, rootView);
        // The WebView is built in code rather than from the layout, with this fragment as its
        // long-click callback.
        webView = new CustomWebView(getActivity(), this);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebViewClient(new SearchWebViewClient());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, params);

        String url = HttpValues.stockRelationUrl;
        // The keyword is appended unchanged, so "abc" gives stockRelationUrl?entity=abc; with no
        // keyword the bare URL loads.
        if (!TextUtils.isEmpty(keyword)) {
            url += "?entity=" + keyword;
        }

        loadUrl(url);
    }

    /**
     * Headers passed to loadUrl apply only to this request; links the page follows do not carry
     * them.
     */
    private void loadUrl(String url) {
        // 加载头部header信息
        Map<String, String> header = new HashMap<>();
        header.put("X-OBDENIX-APPID", "19");

        String sessionID = HttpReqBaseApi.getSessionidHeader("", "");
        header.put("X-OBDENIX-SESSIONID", sessionID);

        // Cookies are synced before loading so the first request carries them.
        Tool.getInstance().syncCookies(context, url);
        webView.loadUrl(url, header);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before it is stopped and destroyed.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        // The WebView is torn down before the base class's onDestroy, and the views are unbound
        // after it.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns the keys stkName, market and key. When stockKey is not in the table, name and market
     * are "" and key is stockKey unchanged. When it is found, key gets the market as a prefix:
     * market "XX" with stockKey "123456" gives "XX123456".
     */
    private Map<String, String> buildStockParams(String stockKey) {
        Map<String, String> params = new HashMap<>();

        String stockName = "";
        String market = "";
        String stkKey = stockKey;

        // The table is parsed only when the cache is null or empty, so an empty parse leads to
        // another attempt on the next call.
        if (ApiUrls.db == null || ApiUrls.db.size() == 0) {
            //获取股票列表json并解析
            String result = ApplicationParams.getStockListData();
            Map<String, JSONObject> db = new HashMap<>();
            try {
                JSONObject jo = new JSONObject(result);
                // Expected shape: a prefixlist array of objects, each holding a stocks array of
                // objects keyed by their "key" field; a repeated key keeps the last entry.
                JSONArray ja = jo.getJSONArray("prefixlist");
                for (int i = 0; i < ja.length(); i++) {
                    JSONArray ja1 = ja.optJSONObject(i).optJSONArray("stocks");
                    for (int j = 0; j < ja1.length(); j++) {
                        JSONObject jo2 = ja1.optJSONObject(j);
                        db.put(jo2.optString("key"), jo2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored in the shared static field so later calls skip the parsing.
            ApiUrls.db = db;
        }

        if (ApiUrls.db != null && ApiUrls.db.size() > 0 && ApiUrls.db.containsKey(stockKey)) {
            //如果db里有stockkey，就从内存db里取
            stockName = ApiUrls.db.get(stockKey).optString("name");
            market = ApiUrls.db.get(stockKey).optString("market");
            stkKey = market + stockKey;
        }

        params.put("stkName", stockName);
        params.put("market", market);
        params.put("key", stkKey);

        return params;
    }

    private class SearchWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is left for the WebView to handle.
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // Stock-page links open the native detail screen; returning true stops the WebView
            // from loading the link itself.
            if (url.contains("/newExpect/stock.htm")) {
                //以下是处理跳转stock详情页的逻辑
                Uri uri = Uri.parse(url);
                //获取URL中的stkcode
                String stkCode = uri.getQueryParameter("stkcode");
                stkCode = com.obdenix.brokermarkclient.tool.Tool.instance().getString(stkCode);
                //从db内存缓存中获取股票的完整信息
                Map<String, String> stockParams = buildStockParams(stkCode);
                //构建跳转intent
                Intent intent = new Intent(context, SelfStockDetailActivity.class);
                intent.putExtra("stkcode", stkCode);
                intent.putExtra("stkname", com.obdenix.brokermarkclient.tool.Tool.instance().getString(stockParams.get("stkName")));
                intent.putExtra("stkKey", com.obdenix.brokermarkclient.tool.Tool.instance().getString(stockParams.get("key")));
                //用intent启动详情页
                context.startActivity(intent);
                return true;
            }

            // All other URLs get the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            // Network images are allowed once the page has finished loading.
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideLoading();
            Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);

            // Focus is requested on the fragment's WebView field, not the view parameter, after
            // each zoom change.
            webView.requestFocus();
            webView.requestFocusFromTouch();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the request, so that page does not load.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This runs for every resource the page requests, so each one is preceded by a cookie
            // sync.
            Tool.getInstance().syncCookies(context, url);
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public void onLongClickCallBack(String selectText) {


    }
}
