// Stand-in for the app framework (com.xiaocoder.android.fw.general): string helpers.
package com.xiaocoder.android.fw.general.util;

public class UtilString {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** null as "" */
    public static String f(String str) {
        return str == null ? "" : str;
    }

    /** the text before the last occurrence of end ("/a/b/c.mp4", "/" gives "/a/b"; "30岁", "岁" gives "30") */
    public static String getStringWithoutLast(String str, String end) {
        if (str == null) {
            return "";
        }
        int index = str.lastIndexOf(end);
        return index < 0 ? str : str.substring(0, index);
    }

    /** the text without its last character ("1,2," gives "1,2") */
    public static String getStringWithoutLast(String str) {
        if (isBlank(str)) {
            return "";
        }
        return str.substring(0, str.length() - 1);
    }

    /** the last path segment without its extension ("http://h/a/b.mp4" gives "b") */
    public static String getHttplastnameWithoutDotAndLine(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static double toDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
