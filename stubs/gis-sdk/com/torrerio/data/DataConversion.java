/* Stand-in for the GIS SDK: file import and export. The file formats are the engine's: the stand-in converts nothing and reports failure. */
package com.torrerio.data;

public class DataConversion {
    private DataConversion() {
    }

    public static boolean importSHP(String path, Datasource datasource) {
        return false;
    }

    public static boolean exportSHP(String path, Dataset dataset) {
        return false;
    }

    public static boolean exportDWG(String path, Dataset dataset) {
        return false;
    }
}
