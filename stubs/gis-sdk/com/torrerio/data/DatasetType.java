/* Stand-in for the GIS SDK: the kinds of dataset. */
package com.torrerio.data;

public final class DatasetType extends Enum {
    public static final DatasetType TABULAR = new DatasetType(0, 0);
    public static final DatasetType POINT = new DatasetType(1, 1);
    public static final DatasetType LINE = new DatasetType(3, 3);
    public static final DatasetType REGION = new DatasetType(5, 5);
    public static final DatasetType TEXT = new DatasetType(7, 7);
    public static final DatasetType IMAGE = new DatasetType(81, 81);
    public static final DatasetType GRID = new DatasetType(83, 83);
    public static final DatasetType CAD = new DatasetType(149, 149);
    public static final DatasetType VIDEO = new DatasetType(5000, 5000);

    private DatasetType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
