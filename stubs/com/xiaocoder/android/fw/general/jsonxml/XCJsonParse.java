// Stand-in for the app framework (com.xiaocoder.android.fw.general): JSON text to XCJsonBean.
package com.xiaocoder.android.fw.general.jsonxml;

import org.json.JSONObject;

public class XCJsonParse {

    /** null when the text is not a JSON object */
    public static XCJsonBean getJsonParseData(String json) {
        try {
            return new XCJsonBean(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }
}
