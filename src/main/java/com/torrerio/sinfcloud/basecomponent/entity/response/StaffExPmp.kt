package com.torrerio.sinfcloud.basecomponent.entity.response

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

/**
 * 人员配置类
 * */
@Poko
data class StaffExPmp(
    var Staff_ID: Long?,
    var MajorDepartment_ID: Long, //部门ID
    var SecondaryDepartment_ID: Long,//副部门ID
    var Position_ID: Long, //岗位ID

    var Staff_Number: Int, //职工编号
    var Staff_Name: String, //姓名
    var Staff_User: String, //员工编码
    var Staff_Password: String, //登录密码
    var Staff_Sex: Int, //性别
    var Staff_IDNumber: String, //身份证
    var Staff_Birthday: String, //出生日期
    var Staff_Mobile: String, //移动电话
    var Staff_Email: String, //电子邮箱
    var Staff_Address: String, //地址
    var Staff_State: Int, //在职状态
    var Staff_Attribute: Int, //职工属性
    var Staff_Property: Int, //属性
    var Position_Type: Int, //岗位类型
    var Entry_Date: String, //入职日期
    var Turnover_Date: String, //调岗日期
    var Security_Address: String, //保险地点
    var Work_Address: String, //工作地点
    var Work_AddressForm: String, //工作性质
    var Staff_Type: Int, //类别
    var Staff_Nation: Int, //民族
    var Quit_Date: String, //离职日期

    var Staff_Status: Int, //状态
    var Auth_Type: Int, //授权类型
    var Auth_Expiry: String, //授权到期时间
    var Create_Person: String, //创建人
    var Create_Date: String, //创建日期
    var Modify_Person: String, //修改人
    var Modify_Date: String, //修改日期

    var Remark: String, //备注
    var Tenant_ID: Int, //租户ID
    var Staff_Index: Int, //排序字段
    var Staff_Education: Int, //学历
    var Graduate_Date: String, //毕业时间
    var Staff_School: String, //毕业院校
    var Staff_Subject: String, //所学科目
    var isSelect: Boolean = false
) : Serializable
