/*
 * Holds the parsed result of a user-info call: an integer status code, loosely typed message and
 * extra payloads, and a nested DataBean carrying one staff record. Both classes are plain mutable
 * holders that are filled through their setters, usually by fastjson, and read back through their
 * getters; nothing is validated, converted or derived here. DataBean pins several JSON keys with
 * @JSONField so they bind to the exact capitalised names, and the other fields bind by the names
 * fastjson derives from their accessors. Both classes are Serializable, so a whole response,
 * nested record included, can pass through Java serialization.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field here or in DataBean changes it, and previously serialized copies
 * can then no longer be read back.
 */
public class GetUserInfoResponse implements Serializable {

    /**
     * This is a primitive int, so a response without a code key leaves it at 0. A caller cannot
     * tell a missing code from an explicit 0.
     */
    private int code;
    /**
     * Typed as Object so any JSON value fits. After fastjson parsing it may be a String, a number,
     * a JSONObject, a JSONArray or null, so check its runtime type before casting; extra below
     * behaves the same way.
     */
    private Object msg;
    /**
     * This is null when the payload had no data key or the key held JSON null, so check it before
     * reading any staff field through it.
     */
    private DataBean data;
    private Object extra;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * A static nested class, so it can be created on its own without an enclosing response. It
     * must stay Serializable: the outer class keeps it in a field, and Java serialization of the
     * response would throw NotSerializableException otherwise.
     */
    public static class DataBean implements Serializable {

        private String Tenant_ID;
        /**
         * The name attribute fixes the JSON key exactly as written, for both reading and writing,
         * whatever property name the accessor would otherwise produce.
         */
        @JSONField(name = "Staff_ID")
        private String Staff_ID;
        /**
         * Staff_Number and Staff_Sex are primitive ints, so an absent or null key leaves them at
         * 0, which looks the same as a real 0.
         */
        @JSONField(name = "Staff_Number")
        private int Staff_Number;
        @JSONField(name = "Staff_Name")
        private String Staff_Name;
        @JSONField(name = "Staff_User")
        private String Staff_User;
        /**
         * Typed as Object, so null, text or any other JSON shape is accepted without a type
         * mismatch. getStaff_Password hands back that raw value unchanged.
         */
        @JSONField(name = "Staff_Password")
        private Object Staff_Password;
        @JSONField(name = "Staff_Sex")
        private int Staff_Sex;
        @JSONField(name = "Staff_IDNumber")
        private String Staff_IDNumber;
        @JSONField(name = "Staff_Birthday")
        private String Staff_Birthday;
        @JSONField(name = "Staff_Mobile")
        private String Staff_Mobile;
        @JSONField(name = "Staff_Email")
        private String Staff_Email;
        /**
         * From here on, most fields have no annotation and bind by accessor-derived names. The
         * ints among them (Staff_State, Staff_Attribute, Staff_Property and the others below)
         * default to 0 when the key is missing.
         */
        private String Staff_Address;
        private int Staff_State;
        private int Staff_Attribute;
        private int Staff_Property;
        @JSONField(name = "MajorDepartment_ID")
        private String MajorDepartment_ID;
        @JSONField(name = "SecondaryDepartment_ID")
        private String SecondaryDepartment_ID;
        @JSONField(name = "Position_ID")
        private String Position_ID;
        private int Position_Type;
        /**
         * Dates and times are kept as the text received. Nothing here parses or checks their
         * format, so any comparison or arithmetic must parse them first.
         */
        private String Entry_Date;
        /**
         * Turnover_Date, Quit_Date, Entry_Time and Correction_Time are Object rather than String,
         * so they may arrive as null, as text or in another shape. Do not assume a String.
         */
        private Object Turnover_Date;
        private String Security_Address;
        private String Work_Address;
        private String Work_AddressForm;
        private String MajorDepartment_Name;
        private String SecondaryDepartment_Name;
        private String Position_Name;
        private int Staff_Type;
        private int Staff_Nation;
        private Object Quit_Date;
        private int Staff_Status;
        /**
         * Auth_Type is untyped while Auth_Expiry is a String, so the two must be read differently
         * even though they describe the same authorisation.
         */
        private Object Auth_Type;
        private String Auth_Expiry;
        private String Create_Person;
        private String Create_Date;
        private String Modify_Person;
        private String Modify_Date;
        private String Remark;
        private Object Entry_Time;
        private Object Correction_Time;
        /**
         * QRCode and the annotated qrcode below are two independent fields with separate
         * accessors, getQRCode and getQrcode. Setting one never updates the other, so read the one
         * the payload actually fills.
         */
        private String QRCode;
        private Object Staff_Autograph;
        /**
         * Pinned to the lowercase key, which keeps this field apart from QRCode even though their
         * accessor names differ only in letter case.
         */
        @JSONField(name = "qrcode")
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getStaff_ID() {
            return Staff_ID;
        }

        /**
         * The parameter begins lowercase and the field uppercase, so this bare assignment reaches
         * the field without this. setQRCode below needs this because there the two names are
         * identical.
         */
        public void setStaff_ID(String staff_ID) {
            Staff_ID = staff_ID;
        }

        public String getMajorDepartment_ID() {
            return MajorDepartment_ID;
        }

        public void setMajorDepartment_ID(String majorDepartment_ID) {
            MajorDepartment_ID = majorDepartment_ID;
        }

        public String getSecondaryDepartment_ID() {
            return SecondaryDepartment_ID;
        }

        public void setSecondaryDepartment_ID(String secondaryDepartment_ID) {
            SecondaryDepartment_ID = secondaryDepartment_ID;
        }

        public String getPosition_ID() {
            return Position_ID;
        }

        public void setPosition_ID(String position_ID) {
            Position_ID = position_ID;
        }

        public int getStaff_Number() {
            return Staff_Number;
        }

        public void setStaff_Number(int staff_Number) {
            Staff_Number = staff_Number;
        }

        public String getStaff_Name() {
            return Staff_Name;
        }

        public void setStaff_Name(String staff_Name) {
            Staff_Name = staff_Name;
        }

        public String getStaff_User() {
            return Staff_User;
        }

        public void setStaff_User(String staff_User) {
            Staff_User = staff_User;
        }

        /**
         * Returns the raw parsed value, whatever its runtime type, or null.
         */
        public Object getStaff_Password() {
            return Staff_Password;
        }

        public void setStaff_Password(Object staff_Password) {
            Staff_Password = staff_Password;
        }

        public int getStaff_Sex() {
            return Staff_Sex;
        }

        public void setStaff_Sex(int staff_Sex) {
            Staff_Sex = staff_Sex;
        }

        public String getStaff_IDNumber() {
            return Staff_IDNumber;
        }

        public void setStaff_IDNumber(String staff_IDNumber) {
            Staff_IDNumber = staff_IDNumber;
        }

        public String getStaff_Birthday() {
            return Staff_Birthday;
        }

        public void setStaff_Birthday(String staff_Birthday) {
            Staff_Birthday = staff_Birthday;
        }

        public String getStaff_Mobile() {
            return Staff_Mobile;
        }

        public void setStaff_Mobile(String staff_Mobile) {
            Staff_Mobile = staff_Mobile;
        }

        public String getStaff_Email() {
            return Staff_Email;
        }

        public void setStaff_Email(String staff_Email) {
            Staff_Email = staff_Email;
        }

        public String getStaff_Address() {
            return Staff_Address;
        }

        public void setStaff_Address(String staff_Address) {
            Staff_Address = staff_Address;
        }

        public int getStaff_State() {
            return Staff_State;
        }

        public void setStaff_State(int staff_State) {
            Staff_State = staff_State;
        }

        public int getStaff_Attribute() {
            return Staff_Attribute;
        }

        public void setStaff_Attribute(int staff_Attribute) {
            Staff_Attribute = staff_Attribute;
        }

        public int getStaff_Property() {
            return Staff_Property;
        }

        public void setStaff_Property(int staff_Property) {
            Staff_Property = staff_Property;
        }

        public int getPosition_Type() {
            return Position_Type;
        }

        public void setPosition_Type(int position_Type) {
            Position_Type = position_Type;
        }

        public String getEntry_Date() {
            return Entry_Date;
        }

        public void setEntry_Date(String entry_Date) {
            Entry_Date = entry_Date;
        }

        public Object getTurnover_Date() {
            return Turnover_Date;
        }

        public void setTurnover_Date(Object turnover_Date) {
            Turnover_Date = turnover_Date;
        }

        public String getSecurity_Address() {
            return Security_Address;
        }

        public void setSecurity_Address(String security_Address) {
            Security_Address = security_Address;
        }

        public String getWork_Address() {
            return Work_Address;
        }

        public void setWork_Address(String work_Address) {
            Work_Address = work_Address;
        }

        public String getWork_AddressForm() {
            return Work_AddressForm;
        }

        public void setWork_AddressForm(String work_AddressForm) {
            Work_AddressForm = work_AddressForm;
        }

        public int getStaff_Type() {
            return Staff_Type;
        }

        public void setStaff_Type(int staff_Type) {
            Staff_Type = staff_Type;
        }

        public int getStaff_Nation() {
            return Staff_Nation;
        }

        public void setStaff_Nation(int staff_Nation) {
            Staff_Nation = staff_Nation;
        }

        public Object getQuit_Date() {
            return Quit_Date;
        }

        public void setQuit_Date(Object quit_Date) {
            Quit_Date = quit_Date;
        }

        public int getStaff_Status() {
            return Staff_Status;
        }

        public void setStaff_Status(int staff_Status) {
            Staff_Status = staff_Status;
        }

        public Object getAuth_Type() {
            return Auth_Type;
        }

        public void setAuth_Type(Object auth_Type) {
            Auth_Type = auth_Type;
        }

        public String getAuth_Expiry() {
            return Auth_Expiry;
        }

        public void setAuth_Expiry(String auth_Expiry) {
            Auth_Expiry = auth_Expiry;
        }

        public String getCreate_Person() {
            return Create_Person;
        }

        public void setCreate_Person(String create_Person) {
            Create_Person = create_Person;
        }

        public String getCreate_Date() {
            return Create_Date;
        }

        public void setCreate_Date(String create_Date) {
            Create_Date = create_Date;
        }

        public String getModify_Person() {
            return Modify_Person;
        }

        public void setModify_Person(String modify_Person) {
            Modify_Person = modify_Person;
        }

        public String getModify_Date() {
            return Modify_Date;
        }

        public void setModify_Date(String modify_Date) {
            Modify_Date = modify_Date;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * Because Tenant_ID is not annotated, renaming this getter or its setter changes the JSON
         * key it binds to.
         */
        public String getTenant_ID() {
            return Tenant_ID;
        }

        public void setTenant_ID(String tenant_ID) {
            Tenant_ID = tenant_ID;
        }

        public String getMajorDepartment_Name() {
            return MajorDepartment_Name;
        }

        public void setMajorDepartment_Name(String majorDepartment_Name) {
            MajorDepartment_Name = majorDepartment_Name;
        }

        public String getSecondaryDepartment_Name() {
            return SecondaryDepartment_Name;
        }

        public void setSecondaryDepartment_Name(String secondaryDepartment_Name) {
            SecondaryDepartment_Name = secondaryDepartment_Name;
        }

        public String getPosition_Name() {
            return Position_Name;
        }

        public void setPosition_Name(String position_Name) {
            Position_Name = position_Name;
        }

        public Object getEntry_Time() {
            return Entry_Time;
        }

        public void setEntry_Time(Object entry_Time) {
            Entry_Time = entry_Time;
        }

        public Object getCorrection_Time() {
            return Correction_Time;
        }

        public void setCorrection_Time(Object correction_Time) {
            Correction_Time = correction_Time;
        }

        public String getQRCode() {
            return QRCode;
        }

        /**
         * The parameter shadows the field exactly, so this. is required. Without it the parameter
         * would be assigned to itself and the field would stay unchanged.
         */
        public void setQRCode(String QRCode) {
            this.QRCode = QRCode;
        }

        /**
         * Returns the raw parsed value, which may be null or any JSON shape. Check its type before
         * use.
         */
        public Object getStaff_Autograph() {
            return Staff_Autograph;
        }

        public void setStaff_Autograph(Object staff_Autograph) {
            Staff_Autograph = staff_Autograph;
        }
    }
}
