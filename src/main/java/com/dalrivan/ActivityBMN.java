/*
 * Shows a web sign-in page in a WebView and turns a redirect to the login URL into an app login.
 * onCreate sets up the toolbar, the status banner and the WebView, then calls loadBmnPage.
 * BmnWebViewClient checks every page start. When the URL begins with the login URL, its
 * JSESSIONID, LLAMADA and IDIOMA query values go to login; success calls onLoginSuccess, failure
 * shows an error and reloads the page. The shared loading flag blocks a second load until
 * onPageFinished clears it, and pageOk passes load errors on to the banner.
 */
package com.dalrivan;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrivan.api.DoLoginBmnOnlinePet;
import com.dalrivan.api.DoLoginRes;
import com.dalrivan.api.Requests;
import com.dalrivan.api.RequestsManager;
import com.dalrivan.scroll.SearchStatusView;

import es.lanriza.library.KeyboardUtils;
import es.lanriza.library.network.NetworkChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class ActivityBMN extends ActivityLogin {

    private final String tag = ActivityBMN.class.getSimpleName();
    private SearchStatusView statusBanner;
    /**
     * True from the start of a load until onPageFinished runs, or until loadBmnPage finds no
     * connection.
     */
    private boolean loading;
    private HashMap<Integer, View> viewCache;

    //--------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_bmn);
        super.onCreate(savedInstanceState);

        // The toolbar becomes the action bar before the up arrow and the title are set on it; both
        // steps are skipped if getSupportActionBar returns null.
        setSupportActionBar((Toolbar) findView(ResourceIds.Ids.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar titlebar = getSupportActionBar();
        if (titlebar != null) {
            titlebar.setTitle(getString(R.string.bmn_title));
        }

        // The banner shows the loading, no-connection and server-error states for the WebView;
        // each use below checks it for null.
        statusBanner = new SearchStatusView(this, getWindow().getDecorView());

        ((WebView) findView(ResourceIds.Ids.webView)).getSettings().setJavaScriptEnabled(true); //Para que cargue el JavaScript de la página
        ((WebView) findView(ResourceIds.Ids.webView)).setWebViewClient(new BmnWebViewClient());

        loadBmnPage();

    }

    //--------------------------------------------------------------------------------

    @Override
    protected String getTag() {
        return tag;
    }

    @Override
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    //--------------------------------------------------------------------------------

    private void login(DoLoginBmnOnlinePet pet) {

        // Hides the keyboard by way of the root view, then shows progress before the login request
        // starts.
        KeyboardUtils.INSTANCE.hideKeyboard(findView(ResourceIds.Ids.rootView));

        showProgress(this);
        // The login request runs on the io scheduler and its callbacks on the main thread; the
        // subscription goes into the CompositeDisposable from getDisposables.
        getDisposables().add(
                new RequestsManager()
                        .doLoginBmnOnline(pet)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<DoLoginRes>() {
                                    @Override
                                    public void accept(DoLoginRes response) {
                                        onLoginSuccess();
                                    }
                                }
                                ,
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        // On failure the server's message is shown and the page is
                                        // loaded again so the user can sign in again; loadBmnPage
                                        // skips the reload while loading is still true.
                                        ActivityBMN.super.showError(ActivityBMN.this, RequestsManager.Companion.getMessage(e));
                                        loadBmnPage();
                                    }
                                }
                        )
        );

    }

    // Loads the BMN page unless a load is already in progress
    private void loadBmnPage() {
        if (!loading) {
            loading = true;
            // With no connection, the banner shows the no-connection text and loading is reset at
            // once, since no page will start or finish to clear it.
            if (!NetworkChecker.INSTANCE.isConnected(this, 0)) {
                if (statusBanner != null) {
                    String wantedText = getString(R.string.connection_needed);
                    statusBanner.showMessage(true, wantedText);
                }
                loading = false;
            } else {
                if (statusBanner != null) {
                    statusBanner.showLoading();
                }
                ((WebView) findView(ResourceIds.Ids.webView)).loadUrl(getString(R.string.bmn_production));
            }
        }
    }

    private final class BmnWebViewClient extends WebViewClient {
        /**
         * Starts true. Any error callback sets it false for the current page, and onPageFinished
         * reads it and then resets it for the next page.
         */
        private boolean pageOk = true;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(tag, "onPageStarted: " + url);
            // Also set for navigations the page starts by itself, not only those from
            // loadBmnPage.
            loading = true;
            // Only URLs that begin with the login URL trigger a login. A missing query value
            // reaches the request as null, because getQueryParameter returns null for an absent
            // key.
            if (url.startsWith(Requests.Companion.getBMNUrl())) {
                Uri uri = Uri.parse(url);
                String JSESSIONID = uri.getQueryParameter("JSESSIONID");
                String LLAMADA = uri.getQueryParameter("LLAMADA");
                String IDIOMA = uri.getQueryParameter("IDIOMA");
                DoLoginBmnOnlinePet pet = new DoLoginBmnOnlinePet(JSESSIONID,LLAMADA,IDIOMA);
                login(pet);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(tag, "onPageFinished: " + url);
            if (statusBanner != null) {
                // The server-error text is shown only if an error arrived during this page; after
                // a clean page the same call gets false.
                boolean shouldShow = !pageOk;
                String wantedText = getString(R.string.connection_no_server);
                statusBanner.showMessage(shouldShow, wantedText);
            }
            pageOk = true;
            loading = false;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(tag, "onReceivedError: " + failingUrl + " " + description);
            // This older callback, and the WebResourceRequest overload below, only log and flag
            // the page; the base class then handles the error as usual.
            pageOk = false;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(tag, "onReceivedError: " + request.getUrl().toString() + " " + error.getDescription());
            pageOk = false;
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.d(tag, "onReceivedHttpError: " + errorResponse.toString());
            pageOk = false;
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(tag, "onReceivedSslError: " + error.toString());
            pageOk = false;
            // The base WebViewClient cancels the request on an SSL error; pageOk is already false,
            // so onPageFinished shows the server-error text.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
