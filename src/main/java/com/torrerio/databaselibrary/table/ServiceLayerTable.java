/*
 * Maps one map or data service entry to the ORMLite table ServiceLayerTable. The entry holds its
 * catalogue position, provider, request details, tiling and spatial reference settings, and
 * quality-check and audit fields. Every field marked @DatabaseField is a column named exactly
 * after the field, capital letter included, and the accessors copy values in and out unchanged.
 * The list of child services carries no annotation, so it lives only on the object and is never
 * written to or read from the table. Coded values such as catalogue type, interaction method and
 * service function are stored raw and checked nowhere in the class.
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * Columns take the field names as written, for example ServiceId and SpecifyOffline, so renaming a
 * field changes the column ORMLite expects and an existing table no longer matches. With no
 * serialVersionUID declared, changing the set of fields also breaks reading older serialized
 * objects.
 */
@DatabaseTable(tableName = "ServiceLayerTable")
public class ServiceLayerTable implements Serializable {
    /**
     * The database generates this key on create and ORMLite writes it back into the object; before
     * that it is 0. Update and delete locate the row by it.
     */
    @DatabaseField(generatedId = true)
    private int id; // 生成id

    /**
     * 专题平台ID
     */
    @DatabaseField
    private Long SpecialTopicId;
    /**
     * 服务ID
     */
    @DatabaseField
    private Long ServiceId;
    /**
     * 服务目录ID(父目录ID)
     */
    @DatabaseField
    private Long ServiceParentId;
    /**
     * 服务使用次数
     */
    @DatabaseField
    private Integer ServiceUseFact;
    /**
     * 服务原ID
     */
    @DatabaseField
    private String OldServiceID;
    /**
     * 服务提供方名称
     */
    @DatabaseField
    private String ServiceProviderName;
    /**
     * 服务提供方ID
     */
    @DatabaseField
    private Long DepartmentId;
    /**
     * 服务提供方
     */
    @DatabaseField
    private String DepartmentName;
    /**
     * 数据目录ID
     */
    @DatabaseField
    private Long CatalogId;
    /**
     * 是否共享
     */
    @DatabaseField
    private Integer Authority;
    /**
     * 系统名称
     */
    @DatabaseField
    private String SystemName;
    /**
     * 服务英文名称
     */
    @DatabaseField
    private String ServiceNameEn;
    /**
     * 服务名称
     */
    @DatabaseField
    private String ServiceName;
    /**
     * 服务别名称
     */
    @DatabaseField
    private String ServiceAliasName;
    /**
     * 服务摘要
     */
    @DatabaseField
    private String ServiceSummary;
    /**
     * 服务关键字
     */
    @DatabaseField
    private String ServiceKeyWords;
    /**
     * 服务所有者
     */
    @DatabaseField
    private String ServiceOwner;
    /**
     * 目录类型(0普通目录1所有者2提供者3专题图)
     */
    @DatabaseField
    private Integer CatalogType;
    /**
     * 服务类型(默认1)
     */
    @DatabaseField
    private String ServiceType;
    /**
     * 服务端类型
     */
    @DatabaseField
    private String ServerType;
    /**
     * 服务请求地址
     */
    @DatabaseField
    private String ServiceUrl;
    /**
     * 服务路径
     */
    @DatabaseField
    private String ServicePath;
    /**
     * 服务IP
     */
    @DatabaseField
    private String ServiceIp;
    /**
     * 服务交互方式 0RESTful 1SOAP
     */
    @DatabaseField
    private Integer ServiceMethod;
    /**
     * 服务描述
     */
    @DatabaseField
    private String ServiceDesc;
    /**
     * 服务描述URL
     */
    @DatabaseField
    private String ServiceDescUrl;
    /**
     * 行政区划代码
     */
    @DatabaseField
    private String DistrictCode;
    /**
     * 更新周期
     */
    @DatabaseField
    private String UpdatePeriod;
    /**
     * 请求头
     */
    @DatabaseField
    private String RequestHeader;
    /**
     * 请求参数
     */
    @DatabaseField
    private String RequestBody;
    /**
     * 返回结果
     */
    @DatabaseField
    private String ResultSample;
    /**
     * 服务状态
     */
    @DatabaseField
    private Integer ServiceStatus;
    /**
     * 服务缩略图
     */
    @DatabaseField
    private String Thumbnail;
    /**
     * 数据类型
     */
    @DatabaseField
    private String DataType;
    /**
     * 数据来源
     */
    @DatabaseField
    private String DataSource;
    /**
     * GIS门户数据ID
     */
    @DatabaseField
    private String GisPortalItemID;
    /**
     * 服务功能描述 0数据缓存服务 1地图服务 2专题图打印服务 3要素数据服务 4查询服务 5运算服务
     */
    @DatabaseField
    private String ServiceFunction;
    /**
     * 缓存切片级别
     */
    @DatabaseField
    private String SliceLevel;
    /**
     * 缓存切片编号
     */
    @DatabaseField
    private String WkId;
    /**
     * 空间参考(投影)
     */
    @DatabaseField
    private String Projection;
    /**
     * 览范围
     */
    @DatabaseField
    private String Coverage;
    /**
     * 出图比例尺
     */
    @DatabaseField
    private String Coordinate;
    /**
     * 瓦片格式
     */
    @DatabaseField
    private String ContentType;
    /**
     * 年度(Json数组)
     */
    @DatabaseField
    private String Year;
    /**
     * 数据管理责任人
     */
    @DatabaseField
    private String DistinctCode;
    /**
     * 质检人
     */
    @DatabaseField
    private String CheckPerson;
    /**
     * 质检时间
     */
    @DatabaseField
    private String CheckTime;
    /**
     * 质检结果
     */
    @DatabaseField
    private String CheckOption;
    /**
     * 创建时间
     */
    @DatabaseField
    private String CreateTime;
    /**
     * 创建人
     */
    @DatabaseField
    private String CreatePerson;
    /**
     * 修改时间
     */
    @DatabaseField
    private String ModifyTime;
    /**
     * 修改人
     */
    @DatabaseField
    private String ModifyPerson;

    /**
     * 备注
     */
    @DatabaseField
    private String Note;
    /**
     * 关键字服务地址
     */
    @DatabaseField
    private String KeywordServiceUrl;
    /**
     * 是否指定离线
     */
    @DatabaseField
    private Boolean SpecifyOffline = false;
    /**
     * 本地缩略图
     */
    @DatabaseField
    private String LocalThumbnail;

    /**
     * 底层图层名称
     */
    @DatabaseField
    private String layerIndex;

    /**
     * 关键字
     */

    @DatabaseField
    private String Keyword;

    /**
     * 子服务目录
     */
    private List<ServiceSonListTable> ServiceSonList;

    /**
     * 服务序号
     */
    @DatabaseField
    private int ServiceIndex;
    /**
     * 数据集
     */
    @DatabaseField
    private String DataSets;
    /**
     * 数据服务地址
     */
    @DatabaseField
    private String DataServiceUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getSpecialTopicId() {
        return SpecialTopicId;
    }

    /**
     * Parameter names differ from the capitalised fields only in the first letter, which is why
     * these setters assign without this. Giving a parameter the field's exact name would turn the
     * line into a self-assignment that leaves the field unchanged.
     */
    public void setSpecialTopicId(Long specialTopicId) {
        SpecialTopicId = specialTopicId;
    }

    /**
     * ServiceId is separate from the generated id, and nothing here keeps it unique, so two rows
     * may carry the same ServiceId.
     */
    public Long getServiceId() {
        return ServiceId;
    }

    public void setServiceId(Long serviceId) {
        ServiceId = serviceId;
    }

    /**
     * This links the entry to its parent catalogue by value only. No foreign relation is declared,
     * so ORMLite neither loads the parent nor checks that it exists.
     */
    public Long getServiceParentId() {
        return ServiceParentId;
    }

    public void setServiceParentId(Long serviceParentId) {
        ServiceParentId = serviceParentId;
    }

    /**
     * ServiceUseFact, Authority, CatalogType, ServiceMethod and ServiceStatus are Integer, so each
     * can be null in memory and NULL in the table. Callers that unbox them must check for null
     * first.
     */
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

    /**
     * Any Integer is accepted: the codes 0 to 3 are not enforced, so an out-of-range value is
     * stored as given.
     */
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

    /**
     * The value is stored as given. Only 0 and 1 have a documented meaning, and null leaves the
     * method unknown.
     */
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

    /**
     * The code is kept as text, so a value with leading zeros such as "0101" survives a round trip
     * unchanged, which an integer column would not allow.
     */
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

    /**
     * Header, body and result sample are kept as raw text that the class neither parses nor
     * encodes. A later reader gets whatever format the caller wrote.
     */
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

    /**
     * The function code is a String, not a number, so a map service matches "1". An integer
     * comparison, or a value written as "01", will not match.
     */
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

    /**
     * This takes the JSON array already serialised as one string. Nothing here parses or validates
     * it, so the caller both builds and reads the JSON.
     */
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

    /**
     * Create, modify and check times are free text. The database orders them by characters, so
     * they sort in time order only when every value uses the same zero-padded layout.
     */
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

    public String getLocalThumbnail() {
        return LocalThumbnail;
    }

    public void setLocalThumbnail(String localThumbnail) {
        LocalThumbnail = localThumbnail;
    }

    public List<ServiceSonListTable> getServiceSonList() {
        return ServiceSonList;
    }

    public void setServiceSonList(List<ServiceSonListTable> serviceSonList) {
        ServiceSonList = serviceSonList;
    }

    /**
     * Unlike the other numbers this is a primitive int. It can never be null and reads 0 when no
     * index was set, which cannot be told apart from a real index of 0.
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

    /**
     * Dataset names are stored as a single text value; any structure inside it is left to the
     * caller.
     */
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
     * The field starts as false on a newly built object, so this returns false rather than null
     * until a setter changes it. setSpecifyOffline accepts null, and a caller that then unboxes
     * the result to boolean gets a NullPointerException.
     */
    public Boolean getSpecifyOffline() {
        return SpecifyOffline;
    }

    public void setSpecifyOffline(Boolean specifyOffline) {
        SpecifyOffline = specifyOffline;
    }

    /**
     * Unlike its neighbours this field starts with a lower-case letter, so its column is named
     * layerIndex. The setter needs this. because the parameter has exactly the same name.
     */
    public String getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(String layerIndex) {
        this.layerIndex = layerIndex;
    }

    /**
     * Keyword is its own column, apart from ServiceKeyWords and KeywordServiceUrl. The three are
     * stored and returned independently, and setting one never updates another.
     */
    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getKeywordServiceUrl() {
        return KeywordServiceUrl;
    }

    public void setKeywordServiceUrl(String keywordServiceUrl) {
        KeywordServiceUrl = keywordServiceUrl;
    }
}
