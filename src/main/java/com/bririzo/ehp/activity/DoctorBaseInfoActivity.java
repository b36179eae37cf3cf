/*
 * Doctor basic-info screen: actionStart launches it from the given context, and its title, 基本信息,
 * is all it adds to the plain title base.
 */
package com.bririzo.ehp.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 医生基本信息
 */
public class DoctorBaseInfoActivity extends PlainTitleActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, DoctorBaseInfoActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "基本信息";
    }
}
