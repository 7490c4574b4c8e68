/* Stand-in for the GIS SDK: a vector dataset that keeps its records (id, geometry, field values) in memory and answers queries from them. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatasetVector extends Dataset {
    /** One record: its SmID, geometry and field values (keys are upper-case field names). */
    static final class Row {
        int id;
        Geometry geometry;
        final Map<String, Object> values = new LinkedHashMap<>();

        Row copy() {
            Row r = new Row();
            r.id = id;
            r.geometry = geometry == null ? null : geometry.clone();
            r.values.putAll(values);
            return r;
        }
    }

    private final FieldInfos fieldInfos = new FieldInfos();
    final List<Row> rows = new ArrayList<>();
    private int nextId = 1;

    DatasetVector(String name, DatasetType type, Datasource datasource) {
        super(name, type, datasource);
        fieldInfos.add(new FieldInfo("SmID", FieldType.INT32));
        fieldInfos.add(new FieldInfo("SmUserID", FieldType.INT32));
    }

    public FieldInfos getFieldInfos() {
        return fieldInfos;
    }

    public int getRecordCount() {
        return rows.size();
    }

    @Override
    public Rectangle2D getBounds() {
        Rectangle2D r = new Rectangle2D();
        for (Row row : rows) {
            if (row.geometry != null) r.union(row.geometry.getBounds());
        }
        return r;
    }

    /** All records (none when isEmpty). */
    public Recordset getRecordset(boolean isEmpty, CursorType cursorType) {
        return new Recordset(this, isEmpty ? new ArrayList<>() : new ArrayList<>(rows), cursorType);
    }

    /** The records that pass the attribute filter (all when it is empty). */
    public Recordset query(QueryParameter parameter) {
        String filter = parameter.getAttributeFilter();
        List<Row> hits = new ArrayList<>();
        AttributeFilter f = filter == null || filter.trim().isEmpty() ? null : new AttributeFilter(filter);
        for (Row row : rows) {
            if (f == null || f.matches(row.values)) hits.add(row);
        }
        return new Recordset(this, hits, parameter.getCursorType());
    }

    public Recordset query(String attributeFilter, CursorType cursorType) {
        QueryParameter p = new QueryParameter();
        p.setAttributeFilter(attributeFilter);
        p.setCursorType(cursorType);
        return query(p);
    }

    /** The records whose geometry lies within distance (map units) of the geometry. */
    public Recordset query(Geometry geometry, double distance, CursorType cursorType) {
        List<Row> hits = new ArrayList<>();
        for (Row row : rows) {
            if (row.geometry != null && !row.geometry.isEmpty() && Geometrist.distance(geometry, row.geometry) <= distance) {
                hits.add(row);
            }
        }
        return new Recordset(this, hits, cursorType);
    }

    /** Adds copies of the recordset's records; false for an empty one. */
    public boolean append(Recordset recordset) {
        if (recordset == null || recordset.rows.isEmpty()) return false;
        for (Row r : recordset.rows) {
            if (!rows.contains(r)) insert(r.copy());
        }
        return true;
    }

    void insert(Row row) {
        row.id = nextId++;
        row.values.put("SMID", row.id);
        rows.add(row);
    }
}
