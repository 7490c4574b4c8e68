/*
 * Plain data tree for a function-list reply. An envelope of code, msg, data and extra wraps a
 * staff record, an untyped collects list and a module list nested three typed levels deep:
 * ModulesBean, then ChildrenBeanX, then ChildrenBean. Every accessor only reads or writes its
 * field, with no validation, defaults or copying, so any list handed out is the bean's own.
 * Several field names change type from level to level, and the third level keeps its children as a
 * bare Object, so code that walks the tree must convert values and check types as it descends.
 */
package com.torrerio.sinfcloud.basecomponent.entity.response;

import java.io.Serializable;
import java.util.List;

public class GetFunctionListResponse implements Serializable {

    /**
     * Primitive, so a reply with no code reads as 0 rather than null; a missing code and an
     * explicit 0 look the same.
     */
    private int code;
    private String msg;
    /**
     * Null when no data object was set; check it before chaining getData().getModules().
     */
    private DataBean data;
    /**
     * Kept as Object because its shape is not fixed here; inspect its runtime type before casting.
     */
    private Object extra;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it are seen by every holder of
     * this response.
     */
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
     * Payload of the reply: the staff record, the collects list and the root modules of the
     * function tree.
     */
    public static class DataBean implements Serializable {

        private StaffBean staff;
        /**
         * Declared as List<?>, so elements come back only as Object and nothing but null can be
         * added through the returned reference. setCollects accepts a list of any element type.
         */
        private List<?> collects;
        /**
         * Roots of the tree. Each root may hold ChildrenBeanX children, and each of those may hold
         * ChildrenBean entries.
         */
        private List<ModulesBean> modules;

        public StaffBean getStaff() {
            return staff;
        }

        public void setStaff(StaffBean staff) {
            this.staff = staff;
        }

        public List<?> getCollects() {
            return collects;
        }

        public void setCollects(List<?> collects) {
            this.collects = collects;
        }

        /**
         * Returns the live list, not a copy, so adding or removing entries changes this DataBean.
         * The result is null if modules were never set.
         */
        public List<ModulesBean> getModules() {
            return modules;
        }

        public void setModules(List<ModulesBean> modules) {
            this.modules = modules;
        }

        /**
         * Flat record of three strings, all null until set. The underscore names are kept exactly
         * as they stand.
         */
        public static class StaffBean implements Serializable {

            private String Staff_Name;
            private String Staff_User;
            private String Staff_ID;

            public String getStaff_Name() {
                return Staff_Name;
            }

            /**
             * The parameter shadows the field, so the this. qualifier is what makes the assignment
             * reach it. Dropping the qualifier would leave Staff_Name unchanged.
             */
            public void setStaff_Name(String Staff_Name) {
                this.Staff_Name = Staff_Name;
            }

            public String getStaff_User() {
                return Staff_User;
            }

            public void setStaff_User(String Staff_User) {
                this.Staff_User = Staff_User;
            }

            public String getStaff_ID() {
                return Staff_ID;
            }

            public void setStaff_ID(String Staff_ID) {
                this.Staff_ID = Staff_ID;
            }
        }

        /**
         * Top level of the tree. It stores ParentId as int and keeps Icon, Remark, Index,
         * ModuleType, Module_ID and TemplateModule_ID as Object. Values read here can't go
         * straight into the typed setters of the lower levels without a cast or conversion.
         */
        public static class ModulesBean implements Serializable {
            private String Id;
            private String Name;
            private Object Value;
            /**
             * An int here, but a String in both child levels. For example, a root holding 3 and a
             * child holding "3" are not equal under equals, so compare through String.valueOf or
             * Integer.parseInt.
             */
            private int ParentId;
            private String Tag;
            private String Url;
            /**
             * Expand and Checked are primitive booleans, so they read false when never set; false
             * therefore also covers a missing value.
             */
            private boolean Expand;
            private boolean Checked;
            private String Level;
            private Object Index;
            private Object Icon;
            /**
             * Starts lowercase, unlike its neighbours. Its accessors are isCheDisabled and
             * setCheDisabled, and it too defaults to false.
             */
            private boolean cheDisabled;
            private Object AuthExpiry;
            private Object Action;
            private Object RoleRightId;
            private Object ModuleType;
            private Object ObjData;
            private Object Title;
            private Object Module_ID;
            private Object Tips;
            private Object TemplateModule_ID;
            private Object ModuleDefine_ID;
            private String DataSourceType;
            private Object Remark;
            /**
             * Typed second level of the tree. It is null when never set, so check for null before
             * iterating.
             */
            private List<ChildrenBeanX> children;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public Object getValue() {
                return Value;
            }

            public void setValue(Object Value) {
                this.Value = Value;
            }

            /**
             * Yields 0 for an unset ParentId, because the field is a primitive.
             */
            public int getParentId() {
                return ParentId;
            }

            public void setParentId(int ParentId) {
                this.ParentId = ParentId;
            }

            public String getTag() {
                return Tag;
            }

            public void setTag(String Tag) {
                this.Tag = Tag;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public boolean isExpand() {
                return Expand;
            }

            public void setExpand(boolean Expand) {
                this.Expand = Expand;
            }

            public boolean isChecked() {
                return Checked;
            }

            public void setChecked(boolean Checked) {
                this.Checked = Checked;
            }

            public String getLevel() {
                return Level;
            }

            public void setLevel(String Level) {
                this.Level = Level;
            }

            public Object getIndex() {
                return Index;
            }

            public void setIndex(Object Index) {
                this.Index = Index;
            }

            /**
             * Object at this level but String in both lower levels; check the runtime type before
             * casting.
             */
            public Object getIcon() {
                return Icon;
            }

            public void setIcon(Object Icon) {
                this.Icon = Icon;
            }

            public boolean isCheDisabled() {
                return cheDisabled;
            }

            public void setCheDisabled(boolean cheDisabled) {
                this.cheDisabled = cheDisabled;
            }

            public Object getAuthExpiry() {
                return AuthExpiry;
            }

            public void setAuthExpiry(Object AuthExpiry) {
                this.AuthExpiry = AuthExpiry;
            }

            public Object getAction() {
                return Action;
            }

            public void setAction(Object Action) {
                this.Action = Action;
            }

            public Object getRoleRightId() {
                return RoleRightId;
            }

            public void setRoleRightId(Object RoleRightId) {
                this.RoleRightId = RoleRightId;
            }

            public Object getModuleType() {
                return ModuleType;
            }

            public void setModuleType(Object ModuleType) {
                this.ModuleType = ModuleType;
            }

            public Object getObjData() {
                return ObjData;
            }

            public void setObjData(Object ObjData) {
                this.ObjData = ObjData;
            }

            public Object getTitle() {
                return Title;
            }

            public void setTitle(Object Title) {
                this.Title = Title;
            }

            public Object getModule_ID() {
                return Module_ID;
            }

            public void setModule_ID(Object Module_ID) {
                this.Module_ID = Module_ID;
            }

            public Object getTips() {
                return Tips;
            }

            public void setTips(Object Tips) {
                this.Tips = Tips;
            }

            public Object getTemplateModule_ID() {
                return TemplateModule_ID;
            }

            public void setTemplateModule_ID(Object TemplateModule_ID) {
                this.TemplateModule_ID = TemplateModule_ID;
            }

            public Object getModuleDefine_ID() {
                return ModuleDefine_ID;
            }

            public void setModuleDefine_ID(Object ModuleDefine_ID) {
                this.ModuleDefine_ID = ModuleDefine_ID;
            }

            public String getDataSourceType() {
                return DataSourceType;
            }

            public void setDataSourceType(String DataSourceType) {
                this.DataSourceType = DataSourceType;
            }

            public Object getRemark() {
                return Remark;
            }

            public void setRemark(Object Remark) {
                this.Remark = Remark;
            }

            /**
             * Returns the list owned by this node, so edits made through it reshape the tree in
             * place.
             */
            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBeanX> children) {
                this.children = children;
            }

            /**
             * Second tree level. It switches ParentId, Icon and Remark to String but still leaves
             * Index, ModuleType, Module_ID and TemplateModule_ID as Object. Those four only get
             * concrete types one level down, in ChildrenBean.
             */
            public static class ChildrenBeanX implements Serializable {

                private String Id;
                private String Name;
                private Object Value;
                /**
                 * A String here, while the parent ModulesBean stores the same name as an int.
                 */
                private String ParentId;
                private String Tag;
                private String Url;
                private boolean Expand;
                private boolean Checked;
                private String Level;
                private Object Index;
                private String Icon;
                private boolean cheDisabled;
                private Object AuthExpiry;
                private Object Action;
                private Object RoleRightId;
                private Object ModuleType;
                private Object ObjData;
                private Object Title;
                private Object Module_ID;
                private Object Tips;
                private Object TemplateModule_ID;
                private Object ModuleDefine_ID;
                private String DataSourceType;
                private String Remark;
                /**
                 * Third and last typed level. Its ChildrenBean elements do not type their own
                 * children.
                 */
                private List<ChildrenBean> children;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public Object getValue() {
                    return Value;
                }

                public void setValue(Object Value) {
                    this.Value = Value;
                }

                public String getParentId() {
                    return ParentId;
                }

                public void setParentId(String ParentId) {
                    this.ParentId = ParentId;
                }

                public String getTag() {
                    return Tag;
                }

                public void setTag(String Tag) {
                    this.Tag = Tag;
                }

                public String getUrl() {
                    return Url;
                }

                public void setUrl(String Url) {
                    this.Url = Url;
                }

                /**
                 * Same default as the root: false whenever Expand was never set.
                 */
                public boolean isExpand() {
                    return Expand;
                }

                public void setExpand(boolean Expand) {
                    this.Expand = Expand;
                }

                public boolean isChecked() {
                    return Checked;
                }

                public void setChecked(boolean Checked) {
                    this.Checked = Checked;
                }

                public String getLevel() {
                    return Level;
                }

                public void setLevel(String Level) {
                    this.Level = Level;
                }

                /**
                 * Object here but Integer in ChildrenBean. Copying an index downward needs a cast,
                 * which throws ClassCastException unless the value really is an Integer.
                 */
                public Object getIndex() {
                    return Index;
                }

                public void setIndex(Object Index) {
                    this.Index = Index;
                }

                public String getIcon() {
                    return Icon;
                }

                public void setIcon(String Icon) {
                    this.Icon = Icon;
                }

                public boolean isCheDisabled() {
                    return cheDisabled;
                }

                public void setCheDisabled(boolean cheDisabled) {
                    this.cheDisabled = cheDisabled;
                }

                public Object getAuthExpiry() {
                    return AuthExpiry;
                }

                public void setAuthExpiry(Object AuthExpiry) {
                    this.AuthExpiry = AuthExpiry;
                }

                public Object getAction() {
                    return Action;
                }

                public void setAction(Object Action) {
                    this.Action = Action;
                }

                public Object getRoleRightId() {
                    return RoleRightId;
                }

                public void setRoleRightId(Object RoleRightId) {
                    this.RoleRightId = RoleRightId;
                }

                /**
                 * Object here but a primitive int in ChildrenBean. Moving a value down requires
                 * unboxing, and unboxing null throws NullPointerException.
                 */
                public Object getModuleType() {
                    return ModuleType;
                }

                public void setModuleType(Object ModuleType) {
                    this.ModuleType = ModuleType;
                }

                public Object getObjData() {
                    return ObjData;
                }

                public void setObjData(Object ObjData) {
                    this.ObjData = ObjData;
                }

                public Object getTitle() {
                    return Title;
                }

                public void setTitle(Object Title) {
                    this.Title = Title;
                }

                public Object getModule_ID() {
                    return Module_ID;
                }

                public void setModule_ID(Object Module_ID) {
                    this.Module_ID = Module_ID;
                }

                public Object getTips() {
                    return Tips;
                }

                public void setTips(Object Tips) {
                    this.Tips = Tips;
                }

                public Object getTemplateModule_ID() {
                    return TemplateModule_ID;
                }

                public void setTemplateModule_ID(Object TemplateModule_ID) {
                    this.TemplateModule_ID = TemplateModule_ID;
                }

                public Object getModuleDefine_ID() {
                    return ModuleDefine_ID;
                }

                public void setModuleDefine_ID(Object ModuleDefine_ID) {
                    this.ModuleDefine_ID = ModuleDefine_ID;
                }

                public String getDataSourceType() {
                    return DataSourceType;
                }

                public void setDataSourceType(String DataSourceType) {
                    this.DataSourceType = DataSourceType;
                }

                public String getRemark() {
                    return Remark;
                }

                public void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                /**
                 * Live list of this node's ChildrenBean entries. It is null when never set, and
                 * empty only when an empty list was set.
                 */
                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBean> children) {
                    this.children = children;
                }

                /**
                 * Deepest typed node; like the levels above it, it implements Serializable. Java
                 * serialization of an instance succeeds only if the values held in its Object
                 * fields are themselves serializable.
                 */
                public static class ChildrenBean implements Serializable {

                    private String Id;
                    private String Name;
                    private Object Value;
                    private String ParentId;
                    private String Tag;
                    private String Url;
                    private boolean Expand;
                    private boolean Checked;
                    private String Level;
                    /**
                     * Boxed, so null marks an unset index. By contrast, ModuleType at this level
                     * is a primitive and reads 0 when unset.
                     */
                    private Integer Index;
                    private String Icon;
                    private boolean cheDisabled;
                    private Object AuthExpiry;
                    private Object Action;
                    private Object RoleRightId;
                    private int ModuleType;
                    private Object ObjData;
                    private Object Title;
                    private String Module_ID;
                    private Object Tips;
                    private String TemplateModule_ID;
                    private Object ModuleDefine_ID;
                    private String DataSourceType;
                    private String Remark;
                    /**
                     * A bare Object, so anything below this level is not modelled. Callers must
                     * check its runtime type, for example with instanceof List, before casting.
                     */
                    private Object children;

                    /**
                     * Returns exactly the object last passed to setChildren, without conversion.
                     */
                    public Object getChildren() {
                        return children;
                    }

                    public void setChildren(Object children) {
                        this.children = children;
                    }

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public Object getValue() {
                        return Value;
                    }

                    public void setValue(Object Value) {
                        this.Value = Value;
                    }

                    /**
                     * A String, matching ChildrenBeanX but not the int used by ModulesBean.
                     */
                    public String getParentId() {
                        return ParentId;
                    }

                    public void setParentId(String ParentId) {
                        this.ParentId = ParentId;
                    }

                    public String getTag() {
                        return Tag;
                    }

                    public void setTag(String Tag) {
                        this.Tag = Tag;
                    }

                    public String getUrl() {
                        return Url;
                    }

                    public void setUrl(String Url) {
                        this.Url = Url;
                    }

                    /**
                     * Reads false when never set, the same as at the two levels above.
                     */
                    public boolean isExpand() {
                        return Expand;
                    }

                    public void setExpand(boolean Expand) {
                        this.Expand = Expand;
                    }

                    public boolean isChecked() {
                        return Checked;
                    }

                    public void setChecked(boolean Checked) {
                        this.Checked = Checked;
                    }

                    public String getLevel() {
                        return Level;
                    }

                    public void setLevel(String Level) {
                        this.Level = Level;
                    }

                    /**
                     * Unboxing this into an int throws NullPointerException when no index was set.
                     */
                    public Integer getIndex() {
                        return Index;
                    }

                    /**
                     * The parameter is spelled index and differs in case from the field, so this.
                     * is optional here. The value is stored as given, null included.
                     */
                    public void setIndex(Integer index) {
                        this.Index = index;
                    }

                    public String getIcon() {
                        return Icon;
                    }

                    public void setIcon(String Icon) {
                        this.Icon = Icon;
                    }

                    public boolean isCheDisabled() {
                        return cheDisabled;
                    }

                    public void setCheDisabled(boolean cheDisabled) {
                        this.cheDisabled = cheDisabled;
                    }

                    public Object getAuthExpiry() {
                        return AuthExpiry;
                    }

                    public void setAuthExpiry(Object AuthExpiry) {
                        this.AuthExpiry = AuthExpiry;
                    }

                    public Object getAction() {
                        return Action;
                    }

                    public void setAction(Object Action) {
                        this.Action = Action;
                    }

                    public Object getRoleRightId() {
                        return RoleRightId;
                    }

                    public void setRoleRightId(Object RoleRightId) {
                        this.RoleRightId = RoleRightId;
                    }

                    /**
                     * Returns 0 when no module type was set, which looks the same as an explicit
                     * 0.
                     */
                    public int getModuleType() {
                        return ModuleType;
                    }

                    public void setModuleType(int ModuleType) {
                        this.ModuleType = ModuleType;
                    }

                    public Object getObjData() {
                        return ObjData;
                    }

                    public void setObjData(Object ObjData) {
                        this.ObjData = ObjData;
                    }

                    public Object getTitle() {
                        return Title;
                    }

                    public void setTitle(Object Title) {
                        this.Title = Title;
                    }

                    /**
                     * A String here, while both upper levels keep Module_ID as Object.
                     */
                    public String getModule_ID() {
                        return Module_ID;
                    }

                    public void setModule_ID(String Module_ID) {
                        this.Module_ID = Module_ID;
                    }

                    public Object getTips() {
                        return Tips;
                    }

                    public void setTips(Object Tips) {
                        this.Tips = Tips;
                    }

                    public String getTemplateModule_ID() {
                        return TemplateModule_ID;
                    }

                    /**
                     * Assigns without this. because the lowercase parameter differs from the
                     * field. Renaming the parameter to TemplateModule_ID would make this line
                     * assign the parameter to itself and leave the field unchanged.
                     */
                    public void setTemplateModule_ID(String templateModule_ID) {
                        TemplateModule_ID = templateModule_ID;
                    }

                    public Object getModuleDefine_ID() {
                        return ModuleDefine_ID;
                    }

                    public void setModuleDefine_ID(Object ModuleDefine_ID) {
                        this.ModuleDefine_ID = ModuleDefine_ID;
                    }

                    public String getDataSourceType() {
                        return DataSourceType;
                    }

                    public void setDataSourceType(String DataSourceType) {
                        this.DataSourceType = DataSourceType;
                    }

                    public String getRemark() {
                        return Remark;
                    }

                    /**
                     * Like every setter in this tree, it stores the value unchecked; null and an
                     * empty string are both kept as given.
                     */
                    public void setRemark(String Remark) {
                        this.Remark = Remark;
                    }
                }
            }
        }
    }
}
