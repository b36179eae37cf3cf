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
    private String spec = "";
    private String expireDesc = "";
    private String sixtyDosage = "";
    private String dosageMonth = "";
    private String dosageWeek = "";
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

    public String getRecomName() {
        return recomName;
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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public boolean isContainUsageDetail() {
        return containUsageDetail;
    }

    public void setContainUsageDetail(boolean containUsageDetail) {
        this.containUsageDetail = containUsageDetail;
    }

    public MedicineUsageBean getMedicineUsageBean() {
        return medicineUsageBean;
    }

    public void setMedicineUsageBean(MedicineUsageBean medicineUsageBean) {
        this.medicineUsageBean = medicineUsageBean;
    }

    public InventoryInfo getInventoryInfo() {
        return inventoryInfo;
    }

    public void setInventoryInfo(InventoryInfo inventoryInfo) {
        this.inventoryInfo = inventoryInfo;
    }
}
