/*
 * Extracts a share title from a JSON string whose other field holds a second, nested JSON string.
 * A title that UtilString.isBlank reports as blank, a missing key, malformed JSON or null input
 * all yield the fixed default app title.
 */
package com.bririzo.ehp.parse;

import com.xiaocoder.android.fw.general.util.UtilString;

import org.json.JSONObject;

public class Parse2ShareTitle {
    public static String parse(String integratedAnalysis){
        try {
            JSONObject jsonObject = new JSONObject(integratedAnalysis);
            String other = jsonObject.getString("other");
            JSONObject otherJson = new JSONObject(other);
            String title = otherJson.getString("title");
            if(UtilString.isBlank(title)){
                return "Example Health Doctor App";
            }else{
                return title;
            }
        }catch (Exception e){
            e.printStackTrace();
            return "Example Health Doctor App";
        }
    }
}
