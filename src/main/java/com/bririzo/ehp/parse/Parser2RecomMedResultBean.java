/*
 * Fills the RecommendMedicineResultBean passed at construction from the first element of the
 * confirm response's data; the caller keeps that bean and reads the result from it after parseJson
 * returns.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.RecommendMedicineResultBean;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.List;

/**
 * 确认发送处方（/recom/confirm）的结果
 */
public class Parser2RecomMedResultBean extends Parse2Bean {

    private final RecommendMedicineResultBean bean;

    public Parser2RecomMedResultBean(RecommendMedicineResultBean bean) {
        this.bean = bean;
    }

    @Override
    public void parseJson(XCJsonBean jsonBean) {
        List<XCJsonBean> data = jsonBean.getList("data");
        // An empty data list leaves the bean untouched.
        if (data.isEmpty()) {
            return;
        }
        XCJsonBean j = data.get(0);
        bean.setSendTime(j.getString("sendTime"));
        bean.setMessageId(j.getString("messageId"));
        bean.setCheckingStatus(j.getString("checkingStatus"));
        bean.setSessionId(j.getString("sessionId"));
        bean.setBeginTime(j.getString("beginTime"));
        bean.setConsultSourceType(j.getString("consultSourceType"));
    }
}
