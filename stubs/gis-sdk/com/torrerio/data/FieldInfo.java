/* Stand-in for the GIS SDK: a field of a vector dataset (name, caption, type). */
package com.torrerio.data;

public class FieldInfo {
    private String name;
    private String caption;
    private FieldType type = FieldType.TEXT;
    private int maxLength = 255;
    private boolean required;
    private String defaultValue;

    public FieldInfo() {
    }

    public FieldInfo(String name, FieldType type) {
        this.name = name;
        this.caption = name;
        this.type = type;
    }

    public FieldInfo(FieldInfo f) {
        name = f.name;
        caption = f.caption;
        type = f.type;
        maxLength = f.maxLength;
        required = f.required;
        defaultValue = f.defaultValue;
    }

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getCaption() { return caption; }
    public void setCaption(String v) { caption = v; }
    public FieldType getType() { return type; }
    public void setType(FieldType v) { type = v; }
    public int getMaxLength() { return maxLength; }
    public void setMaxLength(int v) { maxLength = v; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean v) { required = v; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String v) { defaultValue = v; }

    /** The engine's own fields start with "Sm" (SmID, SmUserID, SmGeometry, ...). */
    public boolean isSystemField() {
        return name != null && name.regionMatches(true, 0, "Sm", 0, 2);
    }

    public void dispose() {
    }
}
