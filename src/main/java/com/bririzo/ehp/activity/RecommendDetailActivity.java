/*
 * Prescription detail screen: PlainTitleActivity with a fixed title in place of the extra.
 */
package com.bririzo.ehp.activity;

/**
 * 处方详情（本代码只在发送处方后关闭它）
 */
public class RecommendDetailActivity extends PlainTitleActivity {

    @Override
    protected String getTitleText() {
        return "处方详情";
    }
}
