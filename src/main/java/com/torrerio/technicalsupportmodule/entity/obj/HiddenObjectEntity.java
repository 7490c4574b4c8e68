/*
 * Holds one geological hidden-hazard record as a flat, serializable bean that is moved between
 * layers and turned into JSON with fastjson; it has no logic of its own. Each private field is
 * read and written only through its getter and setter, so the bean-style property names that
 * serializers derive from those accessors decide the keys on the wire. Most values are kept as raw
 * text, including times, elevations and rates, and any parsing is left to callers. Yes-or-no facts
 * are split across primitive booleans, text fields and 0/1 Integer codes, and each kind behaves
 * differently when a value is missing. No field depends on another, so setters may be called in
 * any order.
 */
package com.torrerio.technicalsupportmodule.entity.obj;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Serializable is declared without an explicit serial version id, so the JVM computes one from the
 * class shape, and adding, removing or retyping any field changes it and makes older serialized
 * copies of this bean fail to read back.
 */
public class HiddenObjectEntity implements Serializable {
    /**
     * The String fields below store exactly what they are given: no trimming, format check or
     * range check happens here, so a blank string, null and a malformed value all pass through
     * unchanged and must be handled by whoever reads them.
     */
    private String area;//area 所属辖区
    /**
     * The rate is kept as text rather than a number, so a value such as "12.5" has to be parsed by
     * the consumer, and a non-numeric entry only fails at that point, not when it is set.
     */
    private String average_annual_deformation_rate;//average_annual_deformation_rate 平均年形变速率
    private String check_person;//check_person 检查人员
    private String check_time;//check_time 检查时间
    private String city;//city 所属市州
    private String concrete_address;//concrete_address  具体位置
    private String county;//county 所属县区
    private String creater;//creater 创建人
    private String cumulative_deformation;//cumulative_deformation
    private String currentUserStatus;//currentUserStatus
    private String current_level;//current_level 当前级别
    private String current_state;//current_state 当前状态
    private String currentpoint_status;// currentpoint_status 点位状态
    private String currtcode;//currtcode 及别序号
    /**
     * Double and Integer wrapper fields start as null, unlike the primitive booleans, so a record
     * built without them reports "unknown" rather than zero; callers that unbox them into double
     * or int will throw a NullPointerException on such a record.
     */
    private Double   d_scope;//d_scope 威胁范围
    private Double  d_threat_property;//d_threat_property 威胁财产_x0028_万元_x0029_
    private String danger_level;//danger_level 危险等级
    private String database_code;//database_code 数据库序号
    private String decode;//decode
    private String deformation_feature_description;//deformation_feature_description 变形特征描述
    private String detype;//detype
    private String end_elevation;//end_elevation 终止高程
    private String examination_code;//examination_code 核查编号
    private String examination_date;//examination_date 核查日期
    private String fillperson_phone;//fillperson_phone
    private String fillreport_time;//fillreport_time
    private String hidden_direction;//hidden_direction 隐患方向
    private String height_difference;//height_difference 高差
    private String id;//id ID
    private String identified_code;//identified_code 已验证编号
    private String insar_recognition_methods;//insar_recognition_methods 判识方法（其他）_x0028_InSAR_x0029_
    private String interpretation_scale_level;//interpretation_scale_level 解译比例尺级别
    private String is_continuous_deformation;//is_continuous_deformation 是否有连续形变
    private String is_existchange;//is_existchange
    /**
     * The primitive boolean flags from here down default to false and cannot be null, so a record
     * whose source omitted a flag looks the same as one where the flag was explicitly false.
     */
    private boolean is_focus;//is_focus 有无重点区段
    private boolean is_hasdisposecode_point;//is_hasdisposecode_point 是否有同一点位的不同核查情况
    private boolean is_havehighlocal;//is_havehighlocal 是否有更高级别的地灾点
    private boolean is_interpre_havehigh_point;//is_interpre_havehigh_point 是否属于解译获得的无人机摄影测量更高级别的点
    private boolean is_interpre_new_majopoint;//is_interpre_new_majopoint 是否属于解译获得的新增特大型点
    private boolean is_interpre_newpoint;//is_interpre_newpoint 是否属于解译新增点位
    private boolean is_interpre_resurr_majopoint;//is_interpre_resurr_majopoint 是否属于解译获得的复活特大型点 true false
    private boolean is_interpre_resurr_point;//is_interpre_resurr_point 是否属于解译获得的复活点 true false
    private boolean is_key_area;//is_key_area 是否重点监测区域
    private boolean is_knowpoint;//is_knowpoint 是否已知点
    private boolean is_newadd_majorpoint;//is_newadd_majorpoint 是否属于新增特大型
    private boolean is_newadd_point;//is_newadd_point 是否属于本轮排查的新增点位
    private boolean is_newknow_point;//is_newknow_point 是否属于新确定的已知隐患点
    private boolean is_outdoorverify;//is_outdoorverify 是否野外验证
    private boolean is_planpoint;//is_planpoint 是否有规划确定的避让区域
    private boolean is_provincial;//is_provincial 是否入省库
    private boolean is_resurrection_majorpoint;//is_resurrection_majorpoint 是否属于复活特大型
    private boolean is_resurrection_point;//is_resurrection_point 是否为复活点
    private boolean is_verify_dangepoint;//is_verify_dangepoint 是否验证隐患点
    /**
     * Unlike the boolean is_ flags above, this is text, so its accessor uses a get prefix and can
     * hold null or any string; it must not be assumed to read "true" or "false".
     */
    private String is_warehousing;//is_warehousing  是否入库
    /**
     * isreport and isturndown are Integer codes rather than booleans, so besides the 0 and 1
     * described beside them they can also be null or any other integer, and a check written as
     * equals(1) treats null and 0 alike.
     */
    private Integer isreport;//隐患上报是否已签收，0：否，1：是
    private Integer isturndown;//隐患上报是否被驳回，1：驳回，0：未驳回
    private String jobsid;//jobsid
    private String known_hidden_num;//known_hidden_num 已掌握隐患点数_x0028_个_x0029_
    private String knowpoint_code;//knowpoint_code 已知点编号
    private String monitor_equipment_id;//monitor_equipment_id 设备序号
    private String monitoring_end_time;//monitoring_end_time 监测结束时间
    private String monitoring_start_time;//monitoring_start_time 监测开始时间
    private String morphological_characterization;//morphological_characterization 形态特征
    private String nowpoint_code;//nowpoint_code 目前点编号
    private String optical_image_acquisition_time;//optical_image_acquisition_time 光学影像最新获取时间
    private String others;//其他
    private String outdoor_checktype;//outdoor_checktype 野外验证方式
    private Integer picNums;//照片数
    private String project_year;//project_year 项目年度
    private String recognition_methods;//recognition_methods 判识方法_x0028_含光学_x0029_
    private String recognition_person;//recognition_person 识别人
    private String recognition_time;//recognition_time 识别时间
    private String relation_fileid;//relation_fileid
    private String remark;//remark 备注
    private String risk_level;//risk_level
      private String risked_level;//risked_level 风险等级
    private String scope_level;//scope_level
    private String stable_type;//stable_type 稳定性(状态)
    private String starting_elevation;//starting_elevation 起始高程
    private Integer statustype;//statustype
    private String str_handover;//str_handover
    private String str_suggest;//str_suggest
    private Integer threat_num;//threat_num  威胁人数_x0028_人_x0029_
    private String threat_object;//threat_object 威胁对象
    private Integer threat_people;//threat_people 威胁户数_x0028_户_x0029_
    private String threated_object;//threated_object 受威胁对象
    private String urgent_type;//urgent_type 紧急程度
    /**
     * x and y are nullable Doubles with no unit or coordinate system enforced here; a record
     * missing either coordinate keeps null rather than 0.0, which matters to any code that plots
     * or compares positions.
     */
    private Double x;// X 传输中纵坐标
    private Double y;// Y 传输中横坐标
    /**
     * The annotation names the JSON key explicitly as Tenant_ID, so the wire name stays fixed even
     * though the field name starts with a capital letter and the accessors below are named
     * getTenant_ID and setTenant_ID.
     */
    @JSONField(name = "Tenant_ID")
    private String Tenant_ID;//多租管id

    public String getTenant_ID() {
        return Tenant_ID;
    }

    /**
     * The parameter is named tenant_ID while the field is Tenant_ID, so the assignment needs no
     * this prefix; renaming either one to match the other would require adding it.
     */
    public void setTenant_ID(String tenant_ID) {
        Tenant_ID = tenant_ID;
    }

    /**
     * Getters hand back the stored reference as is; since String and the wrapper types are
     * immutable, callers cannot change the bean through a returned value.
     */
    public String getArea() {
        return area;
    }

    /**
     * Setters store their argument directly without validation or copying, so passing null clears
     * the field, and a later call simply overwrites the earlier value.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public String getAverage_annual_deformation_rate() {
        return average_annual_deformation_rate;
    }

    public void setAverage_annual_deformation_rate(String average_annual_deformation_rate) {
        this.average_annual_deformation_rate = average_annual_deformation_rate;
    }

    public String getCheck_person() {
        return check_person;
    }

    public void setCheck_person(String check_person) {
        this.check_person = check_person;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConcrete_address() {
        return concrete_address;
    }

    public void setConcrete_address(String concrete_address) {
        this.concrete_address = concrete_address;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCumulative_deformation() {
        return cumulative_deformation;
    }

    public void setCumulative_deformation(String cumulative_deformation) {
        this.cumulative_deformation = cumulative_deformation;
    }

    /**
     * currentUserStatus is the one field named in camelCase, so its accessors yield the property
     * currentUserStatus while its neighbours keep underscore names; a client expecting
     * current_user_status will not find it.
     */
    public String getCurrentUserStatus() {
        return currentUserStatus;
    }

    public void setCurrentUserStatus(String currentUserStatus) {
        this.currentUserStatus = currentUserStatus;
    }

    public String getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(String current_level) {
        this.current_level = current_level;
    }

    public String getCurrent_state() {
        return current_state;
    }

    public void setCurrent_state(String current_state) {
        this.current_state = current_state;
    }

    public String getCurrentpoint_status() {
        return currentpoint_status;
    }

    public void setCurrentpoint_status(String currentpoint_status) {
        this.currentpoint_status = currentpoint_status;
    }

    public String getCurrtcode() {
        return currtcode;
    }

    public void setCurrtcode(String currtcode) {
        this.currtcode = currtcode;
    }

    /**
     * Because the field is a wrapper Double, getD_scope returns null when no scope was set, and
     * the property name derived from the accessor is d_scope.
     */
    public Double getD_scope() {
        return d_scope;
    }

    public void setD_scope(Double d_scope) {
        this.d_scope = d_scope;
    }

    /**
     * The threatened-property amount uses the unit noted beside its field; it is stored
     * unconverted, so a caller that wants plain yuan must multiply, for example 3.5 becomes 35000.
     */
    public Double getD_threat_property() {
        return d_threat_property;
    }

    public void setD_threat_property(Double d_threat_property) {
        this.d_threat_property = d_threat_property;
    }

    public String getDanger_level() {
        return danger_level;
    }

    public void setDanger_level(String danger_level) {
        this.danger_level = danger_level;
    }

    public String getDatabase_code() {
        return database_code;
    }

    public void setDatabase_code(String database_code) {
        this.database_code = database_code;
    }

    public String getDecode() {
        return decode;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }

    public String getDeformation_feature_description() {
        return deformation_feature_description;
    }

    public void setDeformation_feature_description(String deformation_feature_description) {
        this.deformation_feature_description = deformation_feature_description;
    }

    public String getDetype() {
        return detype;
    }

    public void setDetype(String detype) {
        this.detype = detype;
    }

    public String getEnd_elevation() {
        return end_elevation;
    }

    public void setEnd_elevation(String end_elevation) {
        this.end_elevation = end_elevation;
    }

    public String getExamination_code() {
        return examination_code;
    }

    public void setExamination_code(String examination_code) {
        this.examination_code = examination_code;
    }

    public String getExamination_date() {
        return examination_date;
    }

    public void setExamination_date(String examination_date) {
        this.examination_date = examination_date;
    }

    public String getFillperson_phone() {
        return fillperson_phone;
    }

    public void setFillperson_phone(String fillperson_phone) {
        this.fillperson_phone = fillperson_phone;
    }

    public String getFillreport_time() {
        return fillreport_time;
    }

    public void setFillreport_time(String fillreport_time) {
        this.fillreport_time = fillreport_time;
    }

    public String getHidden_direction() {
        return hidden_direction;
    }

    public void setHidden_direction(String hidden_direction) {
        this.hidden_direction = hidden_direction;
    }

    public String getHeight_difference() {
        return height_difference;
    }

    public void setHeight_difference(String height_difference) {
        this.height_difference = height_difference;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentified_code() {
        return identified_code;
    }

    public void setIdentified_code(String identified_code) {
        this.identified_code = identified_code;
    }

    public String getInsar_recognition_methods() {
        return insar_recognition_methods;
    }

    public void setInsar_recognition_methods(String insar_recognition_methods) {
        this.insar_recognition_methods = insar_recognition_methods;
    }

    public String getInterpretation_scale_level() {
        return interpretation_scale_level;
    }

    public void setInterpretation_scale_level(String interpretation_scale_level) {
        this.interpretation_scale_level = interpretation_scale_level;
    }

    /**
     * Although named like a flag, is_continuous_deformation is a String, so the accessor is
     * getIs_continuous_deformation and the value may be any text or null rather than a true or
     * false.
     */
    public String getIs_continuous_deformation() {
        return is_continuous_deformation;
    }

    public void setIs_continuous_deformation(String is_continuous_deformation) {
        this.is_continuous_deformation = is_continuous_deformation;
    }

    public String getIs_existchange() {
        return is_existchange;
    }

    public void setIs_existchange(String is_existchange) {
        this.is_existchange = is_existchange;
    }

    /**
     * Boolean getters carry a doubled prefix such as isIs_focus; bean-style tools strip the
     * leading is and lowercase the next letter, so the derived property is is_focus and matches
     * the field name in JSON.
     */
    public boolean isIs_focus() {
        return is_focus;
    }

    /**
     * Setting a primitive flag cannot clear it to unknown: only true or false is accepted, and an
     * unboxed null Boolean from a caller throws before this method runs.
     */
    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    public boolean isIs_hasdisposecode_point() {
        return is_hasdisposecode_point;
    }

    public void setIs_hasdisposecode_point(boolean is_hasdisposecode_point) {
        this.is_hasdisposecode_point = is_hasdisposecode_point;
    }

    public boolean isIs_havehighlocal() {
        return is_havehighlocal;
    }

    public void setIs_havehighlocal(boolean is_havehighlocal) {
        this.is_havehighlocal = is_havehighlocal;
    }

    public boolean isIs_interpre_havehigh_point() {
        return is_interpre_havehigh_point;
    }

    public void setIs_interpre_havehigh_point(boolean is_interpre_havehigh_point) {
        this.is_interpre_havehigh_point = is_interpre_havehigh_point;
    }

    public boolean isIs_interpre_new_majopoint() {
        return is_interpre_new_majopoint;
    }

    public void setIs_interpre_new_majopoint(boolean is_interpre_new_majopoint) {
        this.is_interpre_new_majopoint = is_interpre_new_majopoint;
    }

    public boolean isIs_interpre_newpoint() {
        return is_interpre_newpoint;
    }

    public void setIs_interpre_newpoint(boolean is_interpre_newpoint) {
        this.is_interpre_newpoint = is_interpre_newpoint;
    }

    public boolean isIs_interpre_resurr_majopoint() {
        return is_interpre_resurr_majopoint;
    }

    public void setIs_interpre_resurr_majopoint(boolean is_interpre_resurr_majopoint) {
        this.is_interpre_resurr_majopoint = is_interpre_resurr_majopoint;
    }

    public boolean isIs_interpre_resurr_point() {
        return is_interpre_resurr_point;
    }

    public void setIs_interpre_resurr_point(boolean is_interpre_resurr_point) {
        this.is_interpre_resurr_point = is_interpre_resurr_point;
    }

    /**
     * is_key_area follows the same isIs_ naming pattern, so renaming the field without renaming
     * the getter would change the JSON key the serializers produce.
     */
    public boolean isIs_key_area() {
        return is_key_area;
    }

    public void setIs_key_area(boolean is_key_area) {
        this.is_key_area = is_key_area;
    }

    public boolean isIs_knowpoint() {
        return is_knowpoint;
    }

    public void setIs_knowpoint(boolean is_knowpoint) {
        this.is_knowpoint = is_knowpoint;
    }

    public boolean isIs_newadd_majorpoint() {
        return is_newadd_majorpoint;
    }

    public void setIs_newadd_majorpoint(boolean is_newadd_majorpoint) {
        this.is_newadd_majorpoint = is_newadd_majorpoint;
    }

    public boolean isIs_newadd_point() {
        return is_newadd_point;
    }

    public void setIs_newadd_point(boolean is_newadd_point) {
        this.is_newadd_point = is_newadd_point;
    }

    public boolean isIs_newknow_point() {
        return is_newknow_point;
    }

    public void setIs_newknow_point(boolean is_newknow_point) {
        this.is_newknow_point = is_newknow_point;
    }

    public boolean isIs_outdoorverify() {
        return is_outdoorverify;
    }

    public void setIs_outdoorverify(boolean is_outdoorverify) {
        this.is_outdoorverify = is_outdoorverify;
    }

    public boolean isIs_planpoint() {
        return is_planpoint;
    }

    public void setIs_planpoint(boolean is_planpoint) {
        this.is_planpoint = is_planpoint;
    }

    public boolean isIs_provincial() {
        return is_provincial;
    }

    public void setIs_provincial(boolean is_provincial) {
        this.is_provincial = is_provincial;
    }

    public boolean isIs_resurrection_majorpoint() {
        return is_resurrection_majorpoint;
    }

    public void setIs_resurrection_majorpoint(boolean is_resurrection_majorpoint) {
        this.is_resurrection_majorpoint = is_resurrection_majorpoint;
    }

    public boolean isIs_resurrection_point() {
        return is_resurrection_point;
    }

    public void setIs_resurrection_point(boolean is_resurrection_point) {
        this.is_resurrection_point = is_resurrection_point;
    }

    public boolean isIs_verify_dangepoint() {
        return is_verify_dangepoint;
    }

    public void setIs_verify_dangepoint(boolean is_verify_dangepoint) {
        this.is_verify_dangepoint = is_verify_dangepoint;
    }

    /**
     * Returns the stored text without interpreting it, so a caller comparing it to a status must
     * match the exact spelling and case that the data source supplied.
     */
    public String getIs_warehousing() {
        return is_warehousing;
    }

    public void setIs_warehousing(String is_warehousing) {
        this.is_warehousing = is_warehousing;
    }

    public String getJobsid() {
        return jobsid;
    }

    public void setJobsid(String jobsid) {
        this.jobsid = jobsid;
    }

    /**
     * statustype is an Integer with no code table in this class, so its allowed values are set
     * elsewhere; a null here means the status was never filled.
     */
    public Integer getStatustype() {
        return statustype;
    }

    public void setStatustype(Integer statustype) {
        this.statustype = statustype;
    }

    public String getKnowpoint_code() {
        return knowpoint_code;
    }

    public void setKnowpoint_code(String knowpoint_code) {
        this.knowpoint_code = knowpoint_code;
    }

    public String getKnown_hidden_num() {
        return known_hidden_num;
    }

    public void setKnown_hidden_num(String known_hidden_num) {
        this.known_hidden_num = known_hidden_num;
    }

    public String getMonitor_equipment_id() {
        return monitor_equipment_id;
    }

    public void setMonitor_equipment_id(String monitor_equipment_id) {
        this.monitor_equipment_id = monitor_equipment_id;
    }

    public String getMonitoring_end_time() {
        return monitoring_end_time;
    }

    public void setMonitoring_end_time(String monitoring_end_time) {
        this.monitoring_end_time = monitoring_end_time;
    }

    public String getMonitoring_start_time() {
        return monitoring_start_time;
    }

    public void setMonitoring_start_time(String monitoring_start_time) {
        this.monitoring_start_time = monitoring_start_time;
    }

    public String getMorphological_characterization() {
        return morphological_characterization;
    }

    public void setMorphological_characterization(String morphological_characterization) {
        this.morphological_characterization = morphological_characterization;
    }

    public String getNowpoint_code() {
        return nowpoint_code;
    }

    public void setNowpoint_code(String nowpoint_code) {
        this.nowpoint_code = nowpoint_code;
    }

    public String getOptical_image_acquisition_time() {
        return optical_image_acquisition_time;
    }

    public void setOptical_image_acquisition_time(String optical_image_acquisition_time) {
        this.optical_image_acquisition_time = optical_image_acquisition_time;
    }

    public String getOutdoor_checktype() {
        return outdoor_checktype;
    }

    public void setOutdoor_checktype(String outdoor_checktype) {
        this.outdoor_checktype = outdoor_checktype;
    }

    /**
     * picNums may be null when no count was supplied, which is different from 0 photos; code that
     * adds counts across records should treat null explicitly.
     */
    public Integer getPicNums() {
        return picNums;
    }

    public void setPicNums(Integer picNums) {
        this.picNums = picNums;
    }

    public String getProject_year() {
        return project_year;
    }

    public void setProject_year(String project_year) {
        this.project_year = project_year;
    }

    public String getRecognition_methods() {
        return recognition_methods;
    }

    public void setRecognition_methods(String recognition_methods) {
        this.recognition_methods = recognition_methods;
    }

    public String getRecognition_person() {
        return recognition_person;
    }

    public void setRecognition_person(String recognition_person) {
        this.recognition_person = recognition_person;
    }

    public String getRecognition_time() {
        return recognition_time;
    }

    public void setRecognition_time(String recognition_time) {
        this.recognition_time = recognition_time;
    }

    public String getRelation_fileid() {
        return relation_fileid;
    }

    public void setRelation_fileid(String relation_fileid) {
        this.relation_fileid = relation_fileid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * risked_level and risk_level are two separate fields with separate accessors; setting one
     * never updates the other, so they can disagree and callers must choose which one they read.
     */
    public String getRisked_level() {
        return risked_level;
    }

    public void setRisked_level(String risked_level) {
        this.risked_level = risked_level;
    }

    /**
     * getRisk_level returns only risk_level, and nothing in this bean derives it from risked_level
     * or danger_level.
     */
    public String getRisk_level() {
        return risk_level;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }

    public String getScope_level() {
        return scope_level;
    }

    public void setScope_level(String scope_level) {
        this.scope_level = scope_level;
    }

    public String getStable_type() {
        return stable_type;
    }

    public void setStable_type(String stable_type) {
        this.stable_type = stable_type;
    }

    public String getStarting_elevation() {
        return starting_elevation;
    }

    public void setStarting_elevation(String starting_elevation) {
        this.starting_elevation = starting_elevation;
    }

    /**
     * The str_ prefixed text fields are stored verbatim like the rest, so an empty string and null
     * remain distinct values to any reader.
     */
    public String getStr_handover() {
        return str_handover;
    }

    public void setStr_handover(String str_handover) {
        this.str_handover = str_handover;
    }

    public String getStr_suggest() {
        return str_suggest;
    }

    public void setStr_suggest(String str_suggest) {
        this.str_suggest = str_suggest;
    }

    /**
     * threat_num is a nullable Integer, so writing int n = getThreat_num() throws when the count
     * was never set; guard for null before summing counts across records.
     */
    public Integer getThreat_num() {
        return threat_num;
    }

    public void setThreat_num(Integer threat_num) {
        this.threat_num = threat_num;
    }

    public String getThreat_object() {
        return threat_object;
    }

    public void setThreat_object(String threat_object) {
        this.threat_object = threat_object;
    }

    /**
     * threat_people is a separate count from threat_num, and nothing here checks that the two are
     * consistent with each other or that either one is non-negative.
     */
    public Integer getThreat_people() {
        return threat_people;
    }

    public void setThreat_people(Integer threat_people) {
        this.threat_people = threat_people;
    }

    public String getThreated_object() {
        return threated_object;
    }

    public void setThreated_object(String threated_object) {
        this.threated_object = threated_object;
    }

    public String getUrgent_type() {
        return urgent_type;
    }

    public void setUrgent_type(String urgent_type) {
        this.urgent_type = urgent_type;
    }

    /**
     * The property derived from getX is x, so the JSON key is lowercase even though the comment
     * beside the field writes X.
     */
    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    /**
     * Returns null when y was never set, so a point with only x filled must be detected by the
     * caller before it is used as a coordinate.
     */
    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    /**
     * others is free text kept as given, and the accessor performs no length limit, trimming or
     * sanitizing.
     */
    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    /**
     * getIsturndown may return null as well as 0 or 1; a record that was never reviewed therefore
     * reads differently from one explicitly marked as not rejected.
     */
    public Integer getIsturndown() {
        return isturndown;
    }

    public void setIsturndown(Integer isturndown) {
        this.isturndown = isturndown;
    }

    /**
     * getIsreport returns the raw code without interpretation; for example a value of 1 means
     * signed only by the convention noted on the field, and no value is translated into a boolean
     * here.
     */
    public Integer getIsreport() {
        return isreport;
    }

    /**
     * Any Integer is accepted, including values other than 0 and 1 or null, so callers that write
     * this code must keep it inside the agreed range themselves.
     */
    public void setIsreport(Integer isreport) {
        this.isreport = isreport;
    }
}
