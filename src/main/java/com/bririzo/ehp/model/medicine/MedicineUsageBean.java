/*
 * Serializable record of how one drug is taken, carrying a skuId. Every value, including counts
 * and quantities, is a String that starts as "". Setters store their argument unchanged, so null
 * is possible after a set. Numeric values must be parsed by whoever reads them, since nothing here
 * checks that they hold digits.
 */
package com.bririzo.ehp.model.medicine;

import java.io.Serializable;

/**
 * 药品用法用量
 */
public class MedicineUsageBean implements Serializable {

    private String usages = "";
    /**
     * quantity and quantityUnit are separate strings, so an amount and its unit travel as a pair
     * and must be read together.
     */
    private String quantity = "";
    private String quantityUnit = "";
    private String skuId = "";
    private String bakUp = "";
    /**
     * Dosage is split across dosageCount, dosageCycle and dosageCycleUnit, with dosageStr as a
     * separate text value. Setting one does not update the others, so callers must keep them
     * consistent.
     */
    private String dosageCount = "";
    private String dosageCycle = "";
    private String dosageCycleUnit = "";
    private String dosageStr = "";
    /**
     * Per-dose amount and unit. defEachDoseUnit is kept in its own field, so changing eachDoseUnit
     * leaves it untouched.
     */
    private String eachDosageCount = "";
    private String eachDoseUnit = "";
    private String defEachDoseUnit = "";
    private String packagSpec = "";
    private String usageMethod = "";
    private String usageTime = "";
    /**
     * drugCycle and drugCycleUnit form another amount-and-unit pair, independent of dosageCycle
     * and dosageCycleUnit.
     */
    private String drugCycle = "";
    private String drugCycleUnit = "";

    public String getUsages() {
        return usages;
    }

    public void setUsages(String usages) {
        this.usages = usages;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getBakUp() {
        return bakUp;
    }

    public void setBakUp(String bakUp) {
        this.bakUp = bakUp;
    }

    public String getDosageCount() {
        return dosageCount;
    }

    public void setDosageCount(String dosageCount) {
        this.dosageCount = dosageCount;
    }

    public String getDosageCycle() {
        return dosageCycle;
    }

    public void setDosageCycle(String dosageCycle) {
        this.dosageCycle = dosageCycle;
    }

    public String getDosageCycleUnit() {
        return dosageCycleUnit;
    }

    public void setDosageCycleUnit(String dosageCycleUnit) {
        this.dosageCycleUnit = dosageCycleUnit;
    }

    public String getDosageStr() {
        return dosageStr;
    }

    public void setDosageStr(String dosageStr) {
        this.dosageStr = dosageStr;
    }

    public String getEachDosageCount() {
        return eachDosageCount;
    }

    public void setEachDosageCount(String eachDosageCount) {
        this.eachDosageCount = eachDosageCount;
    }

    public String getEachDoseUnit() {
        return eachDoseUnit;
    }

    public void setEachDoseUnit(String eachDoseUnit) {
        this.eachDoseUnit = eachDoseUnit;
    }

    public void setDefEachDoseUnit(String defEachDoseUnit) {
        this.defEachDoseUnit = defEachDoseUnit;
    }

    public void setPackagSpec(String packagSpec) {
        this.packagSpec = packagSpec;
    }

    public String getUsageMethod() {
        return usageMethod;
    }

    public void setUsageMethod(String usageMethod) {
        this.usageMethod = usageMethod;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public String getDrugCycle() {
        return drugCycle;
    }

    public void setDrugCycle(String drugCycle) {
        this.drugCycle = drugCycle;
    }

    public String getDrugCycleUnit() {
        return drugCycleUnit;
    }

    public void setDrugCycleUnit(String drugCycleUnit) {
        this.drugCycleUnit = drugCycleUnit;
    }
}
