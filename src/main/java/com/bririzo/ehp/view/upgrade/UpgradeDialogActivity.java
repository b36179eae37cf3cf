/*
 * An Activity that hosts an UpgradeDialog for the DownLoadModel in its start Intent. Confirming
 * hides the buttons, shows the progress bar and downloads the package into the cache folder, then
 * hands the file to the installer through a FileProvider URI. A failed download brings the buttons
 * back so the user can try again. When the model does not allow skipping, only the confirm button
 * stays; otherwise cancel and next-update close both the dialog and the Activity.
 */
package com.bririzo.ehp.view.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * 升级：显示 UpgradeDialog；确定下载安装包（显示进度）后交给安装程序，取消和下次更新关闭
 */
public class UpgradeDialogActivity extends Activity {

    public static final String DOWNLOAD_MODEL = "downLoadModel";

    private UpgradeDialog dialog;

    public static void actionStart(Context context, DownLoadModel model) {
        context.startActivity(new Intent(context, UpgradeDialogActivity.class).putExtra(DOWNLOAD_MODEL, model));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires the DownLoadModel extra that actionStart puts in the Intent; the model is
        // used below without a null check.
        final DownLoadModel model = (DownLoadModel) getIntent().getSerializableExtra(DOWNLOAD_MODEL);
        dialog = new UpgradeDialog(this, model);
        // The progress bar stays hidden until a download starts.
        dialog.xc_id_dialog_fl_percent.setVisibility(View.GONE);
        if (!model.isCancel()) {
            // 强制升级：只能确定
            dialog.xc_id_dialog_query_cancel.setVisibility(View.GONE);
            dialog.xc_id_dialog_next_update.setVisibility(View.GONE);
            dialog.line1.setVisibility(View.GONE);
            dialog.line2.setVisibility(View.GONE);
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        };
        dialog.xc_id_dialog_query_cancel.setOnClickListener(close);
        dialog.xc_id_dialog_next_update.setOnClickListener(close);
        dialog.xc_id_dialog_query_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(model);
            }
        });
        dialog.show();
    }

    private void download(DownLoadModel model) {
        dialog.xc_id_dialog_ll_percent_btns.setVisibility(View.GONE);
        dialog.xc_id_dialog_fl_percent.setVisibility(View.VISIBLE);
        // The file name includes the version, so version 2.1 downloads to ehp-2.1.apk in the cache
        // folder, and a retry of the same version writes to the same file.
        File apk = new File(getCacheDir(), "ehp-" + model.getVersion() + ".apk");
        new AsyncHttpClient().get(this, model.getUrl(), new FileAsyncHttpResponseHandler(apk) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // When the total size is unknown, the bar keeps its last value. Otherwise 512000
                // of 2048000 bytes gives 512000 * 100 / 2048000 = 25%.
                if (totalSize > 0) {
                    dialog.xc_id_dialog_fl_percent.setProgress((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                dialog.xc_id_dialog_fl_percent.setProgress(100);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus .fileprovider. It must match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(UpgradeDialogActivity.this, getPackageName() + ".fileprovider", file);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK starts the installer in its own task, and the read grant lets the
                // installer open the content URI. This Activity and its dialog stay open.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // This restores the state from before the download, so confirm can be tapped
                // again.
                dialog.xc_id_dialog_fl_percent.setVisibility(View.GONE);
                dialog.xc_id_dialog_ll_percent_btns.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the window of its Activity.
        dialog.dismiss();
        super.onDestroy();
    }
}
