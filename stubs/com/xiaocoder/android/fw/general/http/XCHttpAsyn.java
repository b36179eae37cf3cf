// Stand-in for the app framework (com.xiaocoder.android.fw.general): HTTP calls over android-async-http.
package com.xiaocoder.android.fw.general.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.UnsupportedEncodingException;

/**
 * postAsyn sends a form (multipart once a File is put), getAsyn a query, postAsync a JSON body.
 * With showDialog a loading dialog stays up until the request finishes.
 */
public class XCHttpAsyn {

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /**
         * Each request gets a context of its own over the shared one: HttpClient keeps a request's
         * connection there, and two requests at once would read each other's released connection.
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface handler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, handler, context);
        }
    };
    private static ProgressDialog loadingDialog;

    public static void postAsyn(Context context, String url, RequestParams params, XCHttpResponseHandler handler) {
        postAsyn(false, context, url, params, handler);
    }

    public static void postAsyn(boolean showDialog, Context context, String url, RequestParams params,
                                XCHttpResponseHandler handler) {
        showLoadingDialog(showDialog, true, context);
        client.post(context, url, params, handler);
    }

    public static void getAsyn(boolean showDialog, Context context, String url, RequestParams params,
                               XCHttpResponseHandler handler) {
        showLoadingDialog(showDialog, true, context);
        client.get(context, url, params, handler);
    }

    /** posts json as the body; cancelable says whether the loading dialog may be dismissed */
    public static void postAsync(boolean showDialog, boolean cancelable, Context context, String url, String json,
                                 XCHttpResponseHandler handler) {
        showLoadingDialog(showDialog, cancelable, context);
        try {
            client.post(context, url, new StringEntity(json, "UTF-8"), "application/json", handler);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void showLoadingDialog(boolean show, boolean cancelable, Context context) {
        if (!show || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        closeLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("加载中...");
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone
            }
            loadingDialog = null;
        }
    }
}
