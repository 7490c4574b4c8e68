/*
 * Serializable bean carrying one device's identity, hardware, review and audit fields. The
 * fastjson @JSONField annotations fix the JSON keys to the capitalized field spellings. Each
 * getter/setter pair only reads or writes its own field, with no validation, trimming or defaults
 * beyond Java's own.
 */
package com.torrerio.sinfcloud.basecomponent.entity.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeviceInfoRequest implements Serializable {

    /**
     * 设备唯一码
     */
    @JSONField(name = "DeviceUniqueCode")
    private String DeviceUniqueCode;

    /**
     * Unlike its neighbours it has no descriptive comment, but its key is pinned to "DeviceId" in
     * the same way.
     */
    @JSONField(name = "DeviceId")
    private String DeviceId;

    /**
     * 这套设备给的厂商
     */
    @JSONField(name = "DeviceManufacturer")
    private String DeviceManufacturer;

    /**
     * 产品型号
     */
    @JSONField(name = "DeviceModel")
    private String DeviceModel;

    /**
     * 品牌
     */
    @JSONField(name = "DeviceBrand")
    private String DeviceBrand;

    /**
     * 序列号
     */
    @JSONField(name = "DeviceSerialNumber")
    private String DeviceSerialNumber;

    /**
     * SIM卡唯一识别码
     */
    @JSONField(name = "DeviceIMSI")
    private String DeviceIMSI;

    /**
     * 设备IMEI
     */
    @JSONField(name = "DeviceIMEI")
    private String DeviceIMEI;

    /**
     * 系统版本号
     */
    @JSONField(name = "DeviceVersion")
    private int DeviceVersion;

    /**
     * 设备屏幕宽
     */
    @JSONField(name = "DeviceWith")
    private int DeviceWith;

    /**
     * 设备屏幕高
     */
    @JSONField(name = "DeviceHight")
    private int DeviceHight;

    /**
     * Pinned to the key "DeviceCheckPersonId"; it is stored as a String, not a number.
     */
    @JSONField(name = "DeviceCheckPersonId")
    private String DeviceCheckPersonId;

    @JSONField(name = "DeviceCheckPerson")
    private String DeviceCheckPerson;

    private String DeviceCheckDate;

    /**
     * A boxed Integer, so it can hold null, unlike the primitive int fields above.
     */
    private Integer Tenant_ID;

    private String CreateTime;

    private String CreatePerson;

    private String ModifyTime;

    private String ModifyPerson;

    private String Note;

    public String getDeviceUniqueCode() {
        return DeviceUniqueCode;
    }

    /**
     * Assigns without this. because the capitalized field and the lowercase parameter differ in
     * case. Renaming the parameter to DeviceUniqueCode would turn this line into a self-assignment
     * that leaves the field untouched; the same holds for every setter below.
     */
    public void setDeviceUniqueCode(String deviceUniqueCode) {
        DeviceUniqueCode = deviceUniqueCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceManufacturer() {
        return DeviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        DeviceManufacturer = deviceManufacturer;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getDeviceBrand() {
        return DeviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        DeviceBrand = deviceBrand;
    }

    public String getDeviceSerialNumber() {
        return DeviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        DeviceSerialNumber = deviceSerialNumber;
    }

    public String getDeviceIMSI() {
        return DeviceIMSI;
    }

    public void setDeviceIMSI(String deviceIMSI) {
        DeviceIMSI = deviceIMSI;
    }

    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        DeviceIMEI = deviceIMEI;
    }

    /**
     * Returns 0 rather than null when never set, since the field is a primitive int. A caller
     * cannot tell an unset version from an explicit 0.
     */
    public int getDeviceVersion() {
        return DeviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        DeviceVersion = deviceVersion;
    }

    public int getDeviceWith() {
        return DeviceWith;
    }

    public void setDeviceWith(int deviceWith) {
        DeviceWith = deviceWith;
    }

    /**
     * Like the width, an unset height reads as 0.
     */
    public int getDeviceHight() {
        return DeviceHight;
    }

    public void setDeviceHight(int deviceHight) {
        DeviceHight = deviceHight;
    }

    public String getDeviceCheckPersonId() {
        return DeviceCheckPersonId;
    }

    public void setDeviceCheckPersonId(String deviceCheckPersonId) {
        DeviceCheckPersonId = deviceCheckPersonId;
    }

    public String getDeviceCheckPerson() {
        return DeviceCheckPerson;
    }

    public void setDeviceCheckPerson(String deviceCheckPerson) {
        DeviceCheckPerson = deviceCheckPerson;
    }

    public String getDeviceCheckDate() {
        return DeviceCheckDate;
    }

    public void setDeviceCheckDate(String deviceCheckDate) {
        DeviceCheckDate = deviceCheckDate;
    }

    /**
     * Can return null when unset; unboxing that null into an int throws NullPointerException.
     */
    public Integer getTenant_ID() {
        return Tenant_ID;
    }

    public void setTenant_ID(Integer tenant_ID) {
        Tenant_ID = tenant_ID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(String createPerson) {
        CreatePerson = createPerson;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public String getModifyPerson() {
        return ModifyPerson;
    }

    public void setModifyPerson(String modifyPerson) {
        ModifyPerson = modifyPerson;
    }

    public String getNote() {
        return Note;
    }

    /**
     * Stores the value as given; null and an empty string are both kept without change.
     */
    public void setNote(String note) {
        Note = note;
    }
}
