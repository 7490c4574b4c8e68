/* Stand-in for the GIS SDK: what a vector query asks for (attribute filter, cursor type, ordering). */
package com.torrerio.data;

public class QueryParameter {
    private String attributeFilter;
    private CursorType cursorType = CursorType.DYNAMIC;
    private String[] orderBy;
    private boolean hasGeometry = true;

    public String getAttributeFilter() { return attributeFilter; }
    public void setAttributeFilter(String v) { attributeFilter = v; }
    public CursorType getCursorType() { return cursorType; }
    public void setCursorType(CursorType v) { cursorType = v; }
    public String[] getOrderBy() { return orderBy; }
    public void setOrderBy(String[] v) { orderBy = v; }
    public boolean getHasGeometry() { return hasGeometry; }
    public void setHasGeometry(boolean v) { hasGeometry = v; }

    public void dispose() {
    }
}
