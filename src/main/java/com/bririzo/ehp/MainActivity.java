/*
 * Hosts the main screen and, on each creation, checks the server for a newer Android release. It
 * places MyFragment into the tab content area. checkVersion posts platform=android and reads the
 * first entry of the returned data list. It then compares that entry's version with the installed
 * versionName through isNewer. Only a strictly newer server version fills a DownLoadModel and
 * opens the upgrade dialog.
 */
package com.bririzo.ehp;

import android.os.Bundle;

import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.maintab.MyFragment;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.view.upgrade.DownLoadModel;
import com.bririzo.ehp.view.upgrade.UpgradeDialogActivity;
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;
import com.xiaocoder.android.fw.general.util.UtilString;

import org.apache.http.Header;

/**
 * The tab host. Extras: "tabTag" (the tab to show), "fromPage", IS_SHOWN_IDENTYFY_DIALOG. The Mine tab
 * (MyFragment) is the only tab this code holds, so every tabTag shows it.
 */
public class MainActivity extends DBActivity {

    public static final String IS_SHOWN_IDENTYFY_DIALOG = "isShownIdentyfyDialog";
    /** set when a public-account notice arrives */
    public static boolean isPubNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        checkVersion();
    }

    /** 启动时检查新版本，服务器的版本比本应用新时打开升级 */
    private void checkVersion() {
        // The request runs asynchronously, so the activity may already be destroyed when onSuccess
        // fires; the isDestroy check below covers that case.
        XCHttpAsyn.postAsyn(false, this, AppConfig.getHostUrl(AppConfig.checkVersion), new RequestParams("platform", "android"), new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // Stops on a failed result, an empty data list or a destroyed activity; after this
                // point only the first data entry is used.
                if (!result_boolean || result_bean.getList("data").isEmpty() || isDestroy) {
                    return;
                }
                XCJsonBean data = result_bean.getList("data").get(0);
                String current;
                try {
                    // Reads the installed versionName; if the package cannot be found, the check
                    // is dropped without any message.
                    current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    return;
                }
                if (isNewer(data.getString("version"), current)) {
                    DownLoadModel model = new DownLoadModel();
                    model.setVersion(data.getString("version"));
                    model.setSize(data.getString("size"));
                    model.setContent(data.getString("content"));
                    // Only the exact string "1" makes the upgrade cancelable; any other value,
                    // including null, yields false.
                    model.setCancel("1".equals(data.getString("isCancel")));
                    model.setUrl(data.getString("url"));
                    UpgradeDialogActivity.actionStart(MainActivity.this, model);
                }
            }
        });
    }

    /** 按点分的数字比较版本："1.2.10" 比 "1.2.9" 新 */
    static boolean isNewer(String version, String current) {
        // Splits on literal dots (the regex escapes the dot) and compares the parts as integers
        // rather than as strings.
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        // The loop runs to the longer length and a missing part counts as 0, so "2.0" equals
        // "2.0.0" and "2.0.1" is newer than "2.0".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? UtilString.toInt(a[i]) : 0;
            int y = i < b.length ? UtilString.toInt(b[i]) : 0;
            if (x != y) {
                // The first differing part decides: for "3.1" against "2.9", index 0 gives 3 > 2
                // and returns true without looking further.
                return x > y;
            }
        }
        // Equal versions return false, so the same release never triggers the dialog.
        return false;
    }

    @Override
    public void initWidgets() {
        // Only MyFragment is added into main_tab_content; no tab switching happens in this class.
        addFragment(R.id.main_tab_content, new MyFragment());
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }
}
