/* Stand-in for the GIS SDK: the kinds of attribute field. */
package com.torrerio.data;

public final class FieldType extends Enum {
    public static final FieldType BOOLEAN = new FieldType(1, 1);
    public static final FieldType BYTE = new FieldType(2, 2);
    public static final FieldType INT16 = new FieldType(3, 3);
    public static final FieldType INT32 = new FieldType(4, 4);
    public static final FieldType INT64 = new FieldType(16, 16);
    public static final FieldType SINGLE = new FieldType(6, 6);
    public static final FieldType DOUBLE = new FieldType(7, 7);
    public static final FieldType DATETIME = new FieldType(23, 23);
    public static final FieldType LONGBINARY = new FieldType(11, 11);
    public static final FieldType TEXT = new FieldType(10, 10);
    public static final FieldType CHAR = new FieldType(18, 18);
    public static final FieldType WTEXT = new FieldType(127, 127);

    private FieldType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
