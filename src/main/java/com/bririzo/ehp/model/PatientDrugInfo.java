/*
 * Mutable state for one prescription being written: the chat record, the prescription info, the
 * drug list, a selection map and the diagnoses. chatModel, list and diagnoseBeanList start as
 * empty objects, while recommendInfo starts null. None of the setters guard against null.
 */
package com.bririzo.ehp.model;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在开的处方：患者的聊天、处方信息、药品、选中的药品、诊断
 */
public class PatientDrugInfo {

    private ChatModel chatModel = new ChatModel();
    private RecommendInfo recommendInfo;
    private List<DrugBean> list = new ArrayList<>();
    /**
     * Final, so the map itself is never replaced; callers change a selection by putting or
     * removing entries through getCheckDrugMap.
     */
    private final Map<String, Boolean> checkDrugMap = new HashMap<>();
    private ArrayList<DiagnoseBean> diagnoseBeanList = new ArrayList<>();
    private String diagnoseDeleteTip = "";

    public ChatModel getChatModel() {
        return chatModel;
    }

    public void setChatModel(ChatModel chatModel) {
        this.chatModel = chatModel;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public List<DrugBean> getList() {
        return list;
    }

    public void setList(List<DrugBean> list) {
        this.list = list;
    }

    public Map<String, Boolean> getCheckDrugMap() {
        return checkDrugMap;
    }

    public List<DiagnoseBean> getDiagnoseBeanList() {
        return diagnoseBeanList;
    }

    public void setDiagnoseBeanList(ArrayList<DiagnoseBean> diagnoseBeanList) {
        this.diagnoseBeanList = diagnoseBeanList;
    }

    public String getDiagnoseDeleteTip() {
        return diagnoseDeleteTip;
    }

    public void setDiagnoseDeleteTip(String diagnoseDeleteTip) {
        this.diagnoseDeleteTip = diagnoseDeleteTip;
    }
}
