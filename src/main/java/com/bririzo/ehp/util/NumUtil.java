/*
 * Converts an amount in yuan to whole fen.
 */
package com.bririzo.ehp.util;

import java.math.BigDecimal;

public class NumUtil {

    /** 元转分（四舍五入到分） */
    public static long yuan2FenBigDecimal(double yuan) {
        // String.valueOf keeps the digits the double prints, so 19.99 gives 1999 and 0.125 rounds
        // half up to 13.
        return new BigDecimal(String.valueOf(yuan)).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }
}
