/*
 * Keeps a per-doctor flag in the shared settings that records whether a signature is set. It also
 * signs a list of serial numbers on the signing server, one request at a time.
 */
package com.bririzo.sign.utils;

import android.content.Context;

import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.sign.config.SignConfig;
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;

import java.util.List;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

/**
 * 电子签名
 */
public class ElectronicSignatureUtil {

    /**
     * The prefix is joined with the user id, so doctor 1001 uses sign_isSetSign_1001 and each
     * doctor keeps a separate flag.
     */
    private static final String SET_SIGN = "sign_isSetSign_";

    /** 医生是否已设置电子签名 */
    public static boolean isSetSign(Context context) {
        // Reads the flag for the user id that is saved now, and returns false if none was ever
        // stored.
        return base_sp.getBoolean(SET_SIGN + UtilSP.getUserId(), false);
    }

    public static void setSign(boolean isSet) {
        base_sp.putBoolean(SET_SIGN + UtilSP.getUserId(), isSet);
    }

    public static final String SIGN = "/esign/sign";

    public interface ActionListener {
        void success();

        void fail();
    }

    /** 在签名服务上逐个签署 serials，全部成功回调 success，任一失败回调 fail */
    public static void requestSign(final Context context, final List<String> serials, final ActionListener listener) {
        // An empty list ends the recursion. For three serials, three requests go out in order,
        // each after the previous one succeeds, and success is called once at the end.
        if (serials.isEmpty()) {
            listener.success();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("doctorId", UtilSP.getUserId());
        params.put("serial", serials.get(0));
        XCHttpAsyn.postAsyn(true, context, SignConfig.host + SIGN, params, new XCHttpResponseHandler() {
            @Override
            public void success() {
                // subList is a view over the caller's list, so that list must not be changed
                // structurally while signing is under way.
                requestSign(context, serials.subList(1, serials.size()), listener);
            }

            @Override
            public void fail() {
                listener.fail();
            }
        });
    }
}
