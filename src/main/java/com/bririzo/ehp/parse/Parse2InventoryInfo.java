/*
 * Builds one InventoryInfo per element of data, in the server's order, copying each field as a
 * string except sale.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.InventoryInfo;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品库存（/medication/getInventoryInfo），与请求的药品一一对应
 */
public class Parse2InventoryInfo {

    public List<InventoryInfo> parse(XCJsonBean jsonBean) {
        // An empty data list yields an empty list, never null.
        List<InventoryInfo> list = new ArrayList<>();
        for (XCJsonBean j : jsonBean.getList("data")) {
            InventoryInfo info = new InventoryInfo();
            info.setStockNum(j.getString("stockNum"));
            info.setIsPresell(j.getString("isPresell"));
            info.setIsShort(j.getString("isShort"));
            info.setPresellInfo(j.getString("presellInfo"));
            // Sale is true unless the value is exactly "false"; any other value, including "FALSE"
            // or a missing one, counts as on sale.
            info.setSale(!"false".equals(j.getString("sale")));
            info.setIslimit(j.getString("islimit"));
            info.setPatientLimitInfo(j.getString("patientLimitInfo"));
            info.setSkuLimitInfo(j.getString("skuLimitInfo"));
            info.setSixtyDosage(j.getString("sixtyDosage"));
            info.setDosageMonth(j.getString("dosageMonth"));
            info.setDosageWeek(j.getString("dosageWeek"));
            list.add(info);
        }
        return list;
    }
}
