/*
 * Password change screen that supplies only its title, 修改密码, to the plain title base.
 */
package com.bririzo.ehp.activity;

/**
 * 修改密码
 */
public class ChangePassWdActivity extends PlainTitleActivity {

    @Override
    protected String getTitleText() {
        return "修改密码";
    }
}
