/*
 * Maps one row of the ORMLite table ServiceSonListTable to a plain Java object. Every field tagged
 * @DatabaseField becomes a column named exactly as the field, and the getters and setters only
 * copy values in and out, with no checks or conversion. When loading rows, ORMLite builds each
 * instance through the implicit no-arg constructor and then sets the column fields, so field
 * initializers run first and stored values replace them. ServiceGrandsonList is the only field
 * without the annotation. It lets a caller attach a nested list of the same type to a row, but it
 * is never written to or read from the table.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * The table name is fixed here rather than taken from the class name, so renaming the class leaves
 * the stored table alone. Renaming a field does change its column, because no field sets
 * columnName, and rows already saved under the old name would no longer map.
 */
@DatabaseTable(tableName = "ServiceSonListTable")
public class ServiceSonListTable implements Serializable {

    /**
     * The database assigns this local row key on insert. It is a primitive int, so it reads 0
     * until the row has been created or loaded. It is separate from ServiceId, which carries
     * whatever value the caller sets.
     */
    @DatabaseField(generatedId = true)
    private int id; // table的id
    /**
     * This is a nullable Long, so a row can be stored without it. Nothing here makes it unique, so
     * two rows may hold the same ServiceId.
     */
    @DatabaseField
    private Long ServiceId;// 服务ID
    /**
     * This is a plain Long column with no ORMLite foreign attribute. Any parent lookup has to
     * compare values in the caller's query.
     */
    @DatabaseField
    private Long ServiceParentId;// 服务父ID
    /**
     * The Integer wrapper lets the column hold NULL. Callers that unbox it into an int must handle
     * null first.
     */
    @DatabaseField
    private Integer ServiceUseFact;// 服务使用地
    @DatabaseField
    private String OldServiceID;// 旧服务ID
    @DatabaseField
    private String ServiceProviderName;// 服务提供员名称
    @DatabaseField
    private Long DepartmentId;// 部门ID
    @DatabaseField
    private String DepartmentName;// 部门名称
    @DatabaseField
    private Long CatalogId;// 目录ID
    @DatabaseField
    private Integer Authority;// 目录权限
    @DatabaseField
    private String SystemName;// 业务系统名称
    @DatabaseField
    private String ServiceNameEn;// 服务名称英文
    @DatabaseField
    private String ServiceName;// 服务名称
    @DatabaseField
    private String ServiceAliasName;// 服务别名
    @DatabaseField
    private String ServiceSummary;// 服务摘要
    @DatabaseField
    private String ServiceKeyWords;// 服务关键字
    @DatabaseField
    private String ServiceOwner;// 服务所有者
    @DatabaseField
    private Integer CatalogType;// 目录类型
    @DatabaseField
    private String ServiceType;// 服务类型
    @DatabaseField
    private String ServerType;// 服务引擎类型
    @DatabaseField
    private String ServiceUrl;// 服务地址
    @DatabaseField
    private String ServicePath;// 服务路径
    @DatabaseField
    private String ServiceIp;// 服务IP
    /**
     * This is stored as a bare Integer code. No meaning or range for its values is checked in this
     * class.
     */
    @DatabaseField
    private Integer ServiceMethod;// 服务请求方式
    @DatabaseField
    private String ServiceDesc;// 服务说明
    @DatabaseField
    private String ServiceDescUrl;// 其他服务描述地址
    /**
     * This column is independent of DistinctCode below. Setting one never updates the other, so a
     * caller must write each one it relies on.
     */
    @DatabaseField
    private String DistrictCode;// 行政区划
    @DatabaseField
    private String UpdatePeriod;// 更新周期
    @DatabaseField
    private String RequestHeader;// 请求头
    @DatabaseField
    private String RequestBody;// 请求体
    @DatabaseField
    private String ResultSample;// 返回内容
    @DatabaseField
    private Integer ServiceStatus;// 服务状态
    @DatabaseField
    private String Thumbnail;// 缩略图
    @DatabaseField
    private String LocalThumbnail;// 本地缩略图地址
    @DatabaseField
    private String DataType;// 数据类型
    @DatabaseField
    private String DataSource;// 数据来源
    @DatabaseField
    private String GisPortalItemID;// gis数据平台ID
    @DatabaseField
    private String ServiceFunction;// 服务功能
    @DatabaseField
    private String SliceLevel;// 服务分辨率
    @DatabaseField
    private String WkId;// 坐标系WKID
    @DatabaseField
    private String Projection;// 投影坐标系
    @DatabaseField
    private String Coverage;// 覆盖限制
    @DatabaseField
    private String Coordinate;// 坐标名称
    @DatabaseField
    private String ContentType;// 内容类型
    @DatabaseField
    private String Year;// 年份
    /**
     * This is a separate column from DistrictCode, even though both carry the same label. Reads
     * must use whichever of the two the writer filled.
     */
    @DatabaseField
    private String DistinctCode;// 行政区划
    @DatabaseField
    private String CheckPerson;// 确认人
    /**
     * Check and audit times in this class are stored as plain text. No date format is enforced, so
     * ordering by these columns is string ordering.
     */
    @DatabaseField
    private String CheckTime;// 确认时间
    @DatabaseField
    private String CheckOption;// 确认意见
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
     * This is primitive, unlike most numeric fields here, so it can never be null. A row saved
     * without calling the setter stores 0, which sorts together with any row deliberately given
     * index 0.
     */
    @DatabaseField
    private int ServiceIndex; //服务顺序
    @DatabaseField
    private String DataSets; //查询要素

    @DatabaseField
    private String DataServiceUrl; //数据服务地址

    /**
     * This holds a topic key as a plain Long with no foreign annotation. Any tie to
     * SpecialTopicTable rows is made by the caller matching values.
     */
    @DatabaseField
    private Long SpecialTopicId;

    private List<ServiceSonListTable> ServiceGrandsonList; //孙集合

    /**
     * The initializer makes a freshly constructed object default to false. A loaded row instead
     * carries whatever the column held when it was saved.
     */
    @DatabaseField
    private Boolean SpecifyOffline = false;//是否构建离线地图,默认不构建

    /**
     * This keyword and its URL are independent columns. Nothing here keeps them consistent with
     * ServiceKeyWords or ServiceUrl.
     */
    @DatabaseField
    private String Keyword;
    @DatabaseField
    private String KeywordServiceUrl;

    public String getKeywordServiceUrl() {
        return KeywordServiceUrl;
    }

    public void setKeywordServiceUrl(String keywordServiceUrl) {
        KeywordServiceUrl = keywordServiceUrl;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    /**
     * This returns 0 for an object that has not yet been inserted or loaded, because the field is
     * a primitive int.
     */
    public int getId() {
        return id;
    }

    /**
     * ORMLite itself writes the generated value into this field after create. A caller-supplied
     * value mainly matters when updating or deleting by id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public Long getServiceId() {
        return ServiceId;
    }

    public void setServiceId(Long serviceId) {
        ServiceId = serviceId;
    }

    public Long getServiceParentId() {
        return ServiceParentId;
    }

    public void setServiceParentId(Long serviceParentId) {
        ServiceParentId = serviceParentId;
    }

    public Integer getServiceUseFact() {
        return ServiceUseFact;
    }

    public void setServiceUseFact(Integer serviceUseFact) {
        ServiceUseFact = serviceUseFact;
    }

    public String getOldServiceID() {
        return OldServiceID;
    }

    public void setOldServiceID(String oldServiceID) {
        OldServiceID = oldServiceID;
    }

    public String getServiceProviderName() {
        return ServiceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        ServiceProviderName = serviceProviderName;
    }

    public Long getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(Long departmentId) {
        DepartmentId = departmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public Long getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(Long catalogId) {
        CatalogId = catalogId;
    }

    public Integer getAuthority() {
        return Authority;
    }

    public void setAuthority(Integer authority) {
        Authority = authority;
    }

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String systemName) {
        SystemName = systemName;
    }

    public String getServiceNameEn() {
        return ServiceNameEn;
    }

    public void setServiceNameEn(String serviceNameEn) {
        ServiceNameEn = serviceNameEn;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getServiceAliasName() {
        return ServiceAliasName;
    }

    public void setServiceAliasName(String serviceAliasName) {
        ServiceAliasName = serviceAliasName;
    }

    public String getServiceSummary() {
        return ServiceSummary;
    }

    public void setServiceSummary(String serviceSummary) {
        ServiceSummary = serviceSummary;
    }

    public String getServiceKeyWords() {
        return ServiceKeyWords;
    }

    public void setServiceKeyWords(String serviceKeyWords) {
        ServiceKeyWords = serviceKeyWords;
    }

    public String getServiceOwner() {
        return ServiceOwner;
    }

    public void setServiceOwner(String serviceOwner) {
        ServiceOwner = serviceOwner;
    }

    public Integer getCatalogType() {
        return CatalogType;
    }

    public void setCatalogType(Integer catalogType) {
        CatalogType = catalogType;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getServerType() {
        return ServerType;
    }

    public void setServerType(String serverType) {
        ServerType = serverType;
    }

    public String getServiceUrl() {
        return ServiceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        ServiceUrl = serviceUrl;
    }

    public String getServicePath() {
        return ServicePath;
    }

    public void setServicePath(String servicePath) {
        ServicePath = servicePath;
    }

    public String getServiceIp() {
        return ServiceIp;
    }

    public void setServiceIp(String serviceIp) {
        ServiceIp = serviceIp;
    }

    public Integer getServiceMethod() {
        return ServiceMethod;
    }

    public void setServiceMethod(Integer serviceMethod) {
        ServiceMethod = serviceMethod;
    }

    public String getServiceDesc() {
        return ServiceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        ServiceDesc = serviceDesc;
    }

    public String getServiceDescUrl() {
        return ServiceDescUrl;
    }

    public void setServiceDescUrl(String serviceDescUrl) {
        ServiceDescUrl = serviceDescUrl;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getUpdatePeriod() {
        return UpdatePeriod;
    }

    public void setUpdatePeriod(String updatePeriod) {
        UpdatePeriod = updatePeriod;
    }

    public String getRequestHeader() {
        return RequestHeader;
    }

    public void setRequestHeader(String requestHeader) {
        RequestHeader = requestHeader;
    }

    public String getRequestBody() {
        return RequestBody;
    }

    public void setRequestBody(String requestBody) {
        RequestBody = requestBody;
    }

    public String getResultSample() {
        return ResultSample;
    }

    public void setResultSample(String resultSample) {
        ResultSample = resultSample;
    }

    public Integer getServiceStatus() {
        return ServiceStatus;
    }

    public void setServiceStatus(Integer serviceStatus) {
        ServiceStatus = serviceStatus;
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

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public String getDataSource() {
        return DataSource;
    }

    public void setDataSource(String dataSource) {
        DataSource = dataSource;
    }

    public String getGisPortalItemID() {
        return GisPortalItemID;
    }

    public void setGisPortalItemID(String gisPortalItemID) {
        GisPortalItemID = gisPortalItemID;
    }

    public String getServiceFunction() {
        return ServiceFunction;
    }

    public void setServiceFunction(String serviceFunction) {
        ServiceFunction = serviceFunction;
    }

    public String getSliceLevel() {
        return SliceLevel;
    }

    public void setSliceLevel(String sliceLevel) {
        SliceLevel = sliceLevel;
    }

    public String getWkId() {
        return WkId;
    }

    public void setWkId(String wkId) {
        WkId = wkId;
    }

    public String getProjection() {
        return Projection;
    }

    public void setProjection(String projection) {
        Projection = projection;
    }

    public String getCoverage() {
        return Coverage;
    }

    public void setCoverage(String coverage) {
        Coverage = coverage;
    }

    public String getCoordinate() {
        return Coordinate;
    }

    public void setCoordinate(String coordinate) {
        Coordinate = coordinate;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getDistinctCode() {
        return DistinctCode;
    }

    public void setDistinctCode(String distinctCode) {
        DistinctCode = distinctCode;
    }

    public String getCheckPerson() {
        return CheckPerson;
    }

    public void setCheckPerson(String checkPerson) {
        CheckPerson = checkPerson;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }

    public String getCheckOption() {
        return CheckOption;
    }

    public void setCheckOption(String checkOption) {
        CheckOption = checkOption;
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

    /**
     * This never returns null. An unset index comes back as 0.
     */
    public int getServiceIndex() {
        return ServiceIndex;
    }

    public void setServiceIndex(int serviceIndex) {
        ServiceIndex = serviceIndex;
    }

    public String getDataSets() {
        return DataSets;
    }

    public void setDataSets(String dataSets) {
        DataSets = dataSets;
    }

    public String getDataServiceUrl() {
        return DataServiceUrl;
    }

    public void setDataServiceUrl(String dataServiceUrl) {
        DataServiceUrl = dataServiceUrl;
    }

    /**
     * This may return null when the row was saved without a topic, since the field is a Long
     * wrapper.
     */
    public Long getSpecialTopicId() {
        return SpecialTopicId;
    }

    public void setSpecialTopicId(Long specialTopicId) {
        SpecialTopicId = specialTopicId;
    }

    /**
     * This returns null for objects loaded from the database, because the list is not a column.
     * Callers should check for null before iterating.
     */
    public List<ServiceSonListTable> getServiceGrandsonList() {
        return ServiceGrandsonList;
    }

    /**
     * This stores the given list reference as is, so later changes to that list by the caller show
     * through this object.
     */
    public void setServiceGrandsonList(List<ServiceSonListTable> serviceGrandsonList) {
        ServiceGrandsonList = serviceGrandsonList;
    }

    /**
     * This returns the wrapper Boolean, so it can be null if setSpecifyOffline(null) was called.
     * Using it in an if condition would then throw on unboxing.
     */
    public Boolean getSpecifyOffline() {
        return SpecifyOffline;
    }

    /**
     * This accepts null and stores it unchanged. Nothing here restores the false default.
     */
    public void setSpecifyOffline(Boolean specifyOffline) {
        SpecifyOffline = specifyOffline;
    }
}
