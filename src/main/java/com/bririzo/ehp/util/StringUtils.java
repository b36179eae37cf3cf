/*
 * Formats fen as yuan text and detects emoji in text.
 */
package com.bririzo.ehp.util;

import java.math.BigDecimal;

public class StringUtils {

    /** 分转元，两位小数："1250" 分为 "12.50" */
    public static String getMoneyString(long fen) {
        // movePointLeft(2) on a scale-0 value already gives two decimals, so setScale never
        // rounds; -5 gives "-0.05".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /** 是否含表情符号（补充平面字符或杂项符号） */
    public static boolean containsEmoji(String text) {
        // Steps by code point so a surrogate pair is tested as one character; text must not be
        // null.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
