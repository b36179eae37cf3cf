/*
 * Holds one case bean at a time; each assignment replaces the last.
 */
package com.bririzo.ehp.util;

import com.bririzo.ehp.model.record.DrCaseVOBean;

/**
 * 交给本地 H5 页面（诊断页）的数据
 */
public class NativeHtml5 {
    public static DrCaseVOBean drCaseVOBean;
}
