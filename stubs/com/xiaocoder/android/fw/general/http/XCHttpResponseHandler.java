// Stand-in for the app framework (com.xiaocoder.android.fw.general): the response handler.
package com.xiaocoder.android.fw.general.http;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonParse;

import org.apache.http.Header;

import java.nio.charset.Charset;

/**
 * Parses the server's envelope {"code","msg","data":[...]} into result_bean (and, given a model
 * class, into mResultModel), decides result_boolean in yourCompanyLogic(), then calls success() or
 * fail(). The loading dialog closes in onFinish.
 */
public class XCHttpResponseHandler<T> extends AsyncHttpResponseHandler {

    protected boolean result_boolean;
    protected XCJsonBean result_bean;
    protected Object mResultModel;
    private Class<T> modelClass;

    public XCHttpResponseHandler() {
    }

    public XCHttpResponseHandler(Object owner, Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String text = responseBody == null ? "" : new String(responseBody, Charset.forName("UTF-8"));
        result_bean = XCJsonParse.getJsonParseData(text);
        if (result_bean != null && modelClass != null) {
            try {
                mResultModel = new Gson().fromJson(text, modelClass);
            } catch (RuntimeException e) {
                mResultModel = null;
            }
        }
        yourCompanyLogic();
        if (result_boolean) {
            success();
        } else {
            fail();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        result_boolean = false;
        if (responseBody != null) {
            result_bean = XCJsonParse.getJsonParseData(new String(responseBody, Charset.forName("UTF-8")));
        }
        fail();
    }

    /** the request succeeded when the server answers code "0" */
    public void yourCompanyLogic() {
        result_boolean = result_bean != null && "0".equals(result_bean.getString("code"));
    }

    public void success() {
    }

    public void fail() {
    }

    @Override
    public void onFinish() {
        XCHttpAsyn.closeLoadingDialog();
    }

    public String getCode() {
        return result_bean == null ? "" : result_bean.getString("code");
    }

    public String getMsg() {
        return result_bean == null ? "" : result_bean.getString("msg");
    }
}
