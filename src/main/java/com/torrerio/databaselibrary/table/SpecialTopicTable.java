/*
 * Maps one row of the ORMLite table SpecialTopicTable, using the same field-named columns as the
 * other table classes. Getters and setters copy values without checks. ServiceList,
 * OfflineDataList and isCheck carry no @DatabaseField, so they exist only in memory. A caller must
 * fill them after loading, and they are lost when a row is saved and read back.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "SpecialTopicTable")
public class SpecialTopicTable implements Serializable {

    /**
     * The database generates this key on insert. It reads 0 before that and is distinct from
     * SpecialTopicId.
     */
    @DatabaseField(generatedId = true)
    private int id;//id
    @DatabaseField
    private Long SpecialTopicId;// 专题ID
    @DatabaseField
    private Integer SpecialTopicType;// 专题类型
    /**
     * This is a nullable Integer code. The class attaches no fixed meaning or range to its values.
     */
    @DatabaseField
    private Integer IsOnline;// 在线或者离线
    @DatabaseField
    private String SpecialTopicName;// 专题名称
    @DatabaseField
    private Integer SpecialTopicIndex;// 专题顺序
    @DatabaseField
    private String CreateTime;// 创建时间
    @DatabaseField
    private String CreatePerson;// 创建人
    @DatabaseField
    private String ModifyTime; //修改时间
    @DatabaseField
    private String ModifyPerson;// 修改人
    @DatabaseField
    private String Note;// 备注
    /**
     * These two lists are not persisted. Loaded objects always start with both set to null.
     */
    private List<ServiceLayerTable> ServiceList;// 服务集合
    private List<OfflineMapDataTable> OfflineDataList;// 离线地图集合
    @DatabaseField
    private String Thumbnail;// 缩略图
    @DatabaseField
    private String LocalThumbnail;// 本地缩略图
    @DatabaseField
    private Integer ServiceStatus;// 服务状态

    /**
     * This is in-memory state only. It is not a column, so every object built by ORMLite starts at
     * false, whatever was set before saving.
     */
    private boolean isCheck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getSpecialTopicId() {
        return SpecialTopicId;
    }

    public void setSpecialTopicId(Long specialTopicId) {
        SpecialTopicId = specialTopicId;
    }

    public Integer getSpecialTopicType() {
        return SpecialTopicType;
    }

    public void setSpecialTopicType(Integer specialTopicType) {
        SpecialTopicType = specialTopicType;
    }

    public Integer getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(Integer isOnline) {
        IsOnline = isOnline;
    }

    public String getSpecialTopicName() {
        return SpecialTopicName;
    }

    public void setSpecialTopicName(String specialTopicName) {
        SpecialTopicName = specialTopicName;
    }

    public Integer getSpecialTopicIndex() {
        return SpecialTopicIndex;
    }

    public void setSpecialTopicIndex(Integer specialTopicIndex) {
        SpecialTopicIndex = specialTopicIndex;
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

    public void setNote(String note) {
        Note = note;
    }

    public List<ServiceLayerTable> getServiceList() {
        return ServiceList;
    }

    public void setServiceList(List<ServiceLayerTable> serviceList) {
        ServiceList = serviceList;
    }

    public List<OfflineMapDataTable> getOfflineDataList() {
        return OfflineDataList;
    }

    public void setOfflineDataList(List<OfflineMapDataTable> offlineDataList) {
        OfflineDataList = offlineDataList;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getLocalThumbnail() {
        return LocalThumbnail;
    }

    public void setLocalThumbnail(String localThumbnail) {
        LocalThumbnail = localThumbnail;
    }

    public Integer getServiceStatus() {
        return ServiceStatus;
    }

    public void setServiceStatus(Integer serviceStatus) {
        ServiceStatus = serviceStatus;
    }

    /**
     * Because the getter is isCheck and the setter is setCheck, bean-style tools see a boolean
     * property named check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
