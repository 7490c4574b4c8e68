/* Stand-in for the GIS SDK: how a recordset may be used: STATIC reads, DYNAMIC also edits. */
package com.torrerio.data;

public final class CursorType extends Enum {
    public static final CursorType STATIC = new CursorType(3, 3);
    public static final CursorType DYNAMIC = new CursorType(2, 2);

    private CursorType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
