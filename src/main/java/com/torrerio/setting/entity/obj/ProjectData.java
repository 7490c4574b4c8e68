/*
 * One followed project row: id, name, progress, survey unit, budget,
 * place and start date, as the follow list shows them.
 */
package com.torrerio.setting.entity.obj;

import java.io.Serializable;

/**
 * Serializable bean of one followed project that holds its values only through getter and setter
 * pairs using the fields' own names, so it can be carried whole in an Intent or Bundle.
 */
public class ProjectData implements Serializable {
    private String _id;
    private String name;
    private String XMJZQK;
    private String KCDW;
    /**
     * SJYSZJ is the only field typed Object, so readers must check its runtime type before using
     * it.
     */
    private Object SJYSZJ;
    private String placeName;
    private String SJKGSJ;

    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getXMJZQK() { return XMJZQK; }
    public void setXMJZQK(String XMJZQK) { this.XMJZQK = XMJZQK; }
    public String getKCDW() { return KCDW; }
    public void setKCDW(String KCDW) { this.KCDW = KCDW; }
    public Object getSJYSZJ() { return SJYSZJ; }
    public void setSJYSZJ(Object SJYSZJ) { this.SJYSZJ = SJYSZJ; }
    public String getPlaceName() { return placeName; }
    public void setPlaceName(String placeName) { this.placeName = placeName; }
    public String getSJKGSJ() { return SJKGSJ; }
    public void setSJKGSJ(String SJKGSJ) { this.SJKGSJ = SJKGSJ; }
}
