// Stand-in for the app framework (com.xiaocoder.android.fw.general): a parsed JSON object.
package com.xiaocoder.android.fw.general.jsonxml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object kept as plain serializable values: nested objects are XCJsonBeans, arrays are lists.
 * Absent keys read as "" (getString), 0 (getInt), empty lists and null (getModel).
 */
public class XCJsonBean implements Serializable {

    private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

    public XCJsonBean() {
    }

    public XCJsonBean(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, wrap(json.opt(key)));
        }
    }

    private static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new XCJsonBean((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(wrap(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static Object unwrap(Object value) {
        if (value instanceof XCJsonBean) {
            return ((XCJsonBean) value).toJson();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object o : (List<?>) value) {
                array.put(unwrap(o));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public String getString(String key) {
        Object value = map.get(key);
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : String.valueOf(unwrap(value));
    }

    public int getInt(String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public XCJsonBean getModel(String key) {
        Object value = map.get(key);
        return value instanceof XCJsonBean ? (XCJsonBean) value : null;
    }

    public List<XCJsonBean> getList(String key) {
        List<XCJsonBean> list = new ArrayList<XCJsonBean>();
        Object value = map.get(key);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o instanceof XCJsonBean) {
                    list.add((XCJsonBean) o);
                }
            }
        }
        return list;
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<String>();
        Object value = map.get(key);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o != null) {
                    list.add(o instanceof String ? (String) o : String.valueOf(unwrap(o)));
                }
            }
        }
        return list;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                json.put(e.getKey(), unwrap(e.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
