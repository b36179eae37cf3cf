/*
 * Holds a drug's stock, presale, shortage and purchase-limit data together with dosage texts and a
 * sale flag. Every field except sale is a string that starts empty, so the is-prefixed flags are
 * text that callers must compare, not booleans. The class is Serializable because DrugBean, which
 * is Serializable, holds one as a field.
 */
package com.bririzo.ehp.model;

import java.io.Serializable;

/**
 * 药品库存和限购信息
 */
public class InventoryInfo implements Serializable {

    private String stockNum = "";
    private String isPresell = "";
    private String isShort = "";
    private String presellInfo = "";
    /**
     * islimit, isPresell and isShort are returned as stored; this class gives their values no
     * meaning.
     */
    private String islimit = "";
    private String patientLimitInfo = "";
    private String skuLimitInfo = "";
    private String sixtyDosage = "";
    private String dosageMonth = "";
    private String dosageWeek = "";
    /**
     * Defaults to true like DrugBean's own sale field, but the two are not linked.
     */
    private boolean sale = true;

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getIsPresell() {
        return isPresell;
    }

    public void setIsPresell(String isPresell) {
        this.isPresell = isPresell;
    }

    public String getIsShort() {
        return isShort;
    }

    public void setIsShort(String isShort) {
        this.isShort = isShort;
    }

    public String getPresellInfo() {
        return presellInfo;
    }

    public void setPresellInfo(String presellInfo) {
        this.presellInfo = presellInfo;
    }

    public String getIslimit() {
        return islimit;
    }

    public void setIslimit(String islimit) {
        this.islimit = islimit;
    }

    public String getPatientLimitInfo() {
        return patientLimitInfo;
    }

    public void setPatientLimitInfo(String patientLimitInfo) {
        this.patientLimitInfo = patientLimitInfo;
    }

    public String getSkuLimitInfo() {
        return skuLimitInfo;
    }

    public void setSkuLimitInfo(String skuLimitInfo) {
        this.skuLimitInfo = skuLimitInfo;
    }

    public String getSixtyDosage() {
        return sixtyDosage;
    }

    public void setSixtyDosage(String sixtyDosage) {
        this.sixtyDosage = sixtyDosage;
    }

    public String getDosageMonth() {
        return dosageMonth;
    }

    public void setDosageMonth(String dosageMonth) {
        this.dosageMonth = dosageMonth;
    }

    public String getDosageWeek() {
        return dosageWeek;
    }

    public void setDosageWeek(String dosageWeek) {
        this.dosageWeek = dosageWeek;
    }

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }
}
