package com.bririzo.ehp.model;

/**
 * 新建处方时的处方信息（由 /prescription/init 填充）
 */
public class RecommendInfoV2 extends RecommendInfo {
}
