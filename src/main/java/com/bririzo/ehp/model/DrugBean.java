/*
 * Describes one drug in a prescription with ids, names, price, dosage texts, selection and sale
 * flags, and usage and stock parts. Strings start empty and sale starts true. The parts are
 * created up front with no setters, so callers change them through the getters.
 */
package com.bririzo.ehp.model;

import com.bririzo.ehp.model.medicine.MedicineUsageBean;
import java.io.Serializable;

/**
 * 处方里的一个药品
 */
public class DrugBean implements Serializable {

    private String id = "";
    private String skuId = "";
    private String name = "";
    private String commonName = "";
    private String recomName = "";
    private String salePrice = "";
    private String expireDesc = "";
    /**
     * These dosage fields and sale are separate from the same-named fields in InventoryInfo;
     * setting one does not change the other.
     */
    private String sixtyDosage = "";
    private String dosageMonth = "";
    private String dosageWeek = "";
    /**
     * check and containUsageDetail start false, and containUsageDetail has no setter in this
     * class.
     */
    private boolean check;
    private boolean sale = true;
    private boolean containUsageDetail;
    private MedicineUsageBean medicineUsageBean = new MedicineUsageBean();
    private InventoryInfo inventoryInfo = new InventoryInfo();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setRecomName(String recomName) {
        this.recomName = recomName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public void setSixtyDosage(String sixtyDosage) {
        this.sixtyDosage = sixtyDosage;
    }

    public void setDosageMonth(String dosageMonth) {
        this.dosageMonth = dosageMonth;
    }

    public void setDosageWeek(String dosageWeek) {
        this.dosageWeek = dosageWeek;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public boolean isContainUsageDetail() {
        return containUsageDetail;
    }

    public MedicineUsageBean getMedicineUsageBean() {
        return medicineUsageBean;
    }

    public InventoryInfo getInventoryInfo() {
        return inventoryInfo;
    }
}
