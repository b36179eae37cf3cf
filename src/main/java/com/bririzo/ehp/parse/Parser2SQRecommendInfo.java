/*
 * Adds nothing to its parent: the initial prescription response is parsed exactly like a
 * prescription detail, into the given RecommendInfo.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.RecommendInfo;

/**
 * 新建处方的初始信息（/prescription/init），与处方详情同样的字段
 */
public class Parser2SQRecommendInfo extends Parser2RecommendInfo {

    public Parser2SQRecommendInfo(RecommendInfo recommendInfo) {
        super(recommendInfo);
    }
}
