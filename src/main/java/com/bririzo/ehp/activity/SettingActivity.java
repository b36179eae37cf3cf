/*
 * Settings screen: PlainTitleActivity with a fixed title rather than one read from the extra.
 */
package com.bririzo.ehp.activity;

/**
 * 设置
 */
public class SettingActivity extends PlainTitleActivity {

    @Override
    protected String getTitleText() {
        return "设置";
    }
}
