/*
 * Explanation screen whose only shown behaviour is its title, 说明.
 */
package com.bririzo.ehp.activity;

/**
 * 说明（本代码只在发送处方后关闭它）
 */
public class ExplainActivity extends PlainTitleActivity {

    @Override
    protected String getTitleText() {
        return "说明";
    }
}
