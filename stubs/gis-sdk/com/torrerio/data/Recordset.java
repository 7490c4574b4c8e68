/* Stand-in for the GIS SDK: a cursor over some records of a vector dataset; edits go to the dataset on update(). */
package com.torrerio.data;

import java.util.List;
import java.util.Map;

public class Recordset extends InternalHandleDisposable {
    /** Collects several new records and writes them at update(). */
    public class BatchEditor {
        private boolean on;

        public void begin() { on = true; }

        public boolean update() {
            on = false;
            return true;
        }

        public boolean isOn() { return on; }
    }

    private final DatasetVector dataset;
    final List<DatasetVector.Row> rows;
    private final CursorType cursorType;
    private int position;
    /** The record being added or edited, until update() or cancel. */
    private DatasetVector.Row pending;
    private boolean pendingIsNew;
    private final BatchEditor batch = new BatchEditor();

    Recordset(DatasetVector dataset, List<DatasetVector.Row> rows, CursorType cursorType) {
        this.dataset = dataset;
        this.rows = rows;
        this.cursorType = cursorType;
    }

    public DatasetVector getDataset() { return dataset; }
    public int getRecordCount() { return rows.size(); }
    public FieldInfos getFieldInfos() { return dataset.getFieldInfos(); }
    public int getFieldCount() { return dataset.getFieldInfos().getCount(); }
    public BatchEditor getBatch() { return batch; }

    public boolean isEOF() { return position >= rows.size(); }
    public boolean isBOF() { return position < 0 || rows.isEmpty(); }

    public boolean moveFirst() { return moveTo(0); }
    public boolean moveLast() { return moveTo(rows.size() - 1); }
    public boolean moveNext() { return move(1); }
    public boolean movePrev() { return move(-1); }

    public boolean move(int count) {
        position = Math.max(-1, Math.min(rows.size(), position + count));
        return !isEOF() && position >= 0;
    }

    public boolean moveTo(int index) {
        if (index < 0 || index >= rows.size()) return false;
        position = index;
        return true;
    }

    /** Moves to the record of that SmID; false when it is not among these records. */
    public boolean seekID(int id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id == id) return moveTo(i);
        }
        return false;
    }

    private boolean hasCurrent() {
        return pending != null || (position >= 0 && position < rows.size());
    }

    private DatasetVector.Row current() {
        if (pending != null) return pending;
        if (position < 0 || position >= rows.size()) throw new IllegalStateException("no current record");
        return rows.get(position);
    }

    /** The current record's SmID; -1 when there is none (an empty query). */
    public int getID() { return hasCurrent() ? current().id : -1; }

    /** The current record's geometry; null when there is none. */
    public Geometry getGeometry() {
        if (!hasCurrent()) return null;
        Geometry g = current().geometry;
        return g == null ? null : g.clone();
    }

    public Rectangle2D getBounds() {
        Geometry g = current().geometry;
        return g == null ? new Rectangle2D() : g.getBounds();
    }

    public Object getFieldValue(String name) { return current().values.get(name.toUpperCase()); }

    public Object getFieldValue(int index) {
        return getFieldValue(getFieldInfos().get(index).getName());
    }

    public String getString(String name) {
        Object v = getFieldValue(name);
        return v == null ? "" : v.toString();
    }

    public double getDouble(String name) {
        Object v = getFieldValue(name);
        return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(v.toString());
    }

    public int getInt32(String name) {
        return (int) getDouble(name);
    }

    public byte[] getLongBinary(int index) {
        Object v = getFieldValue(index);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    public java.util.Map<String, Object> getValues() {
        return new java.util.LinkedHashMap<>(current().values);
    }

    private boolean editable() {
        return cursorType == CursorType.DYNAMIC;
    }

    /** Starts a new record holding the geometry (which may be null); false on a read-only cursor. */
    public boolean addNew(Geometry geometry) {
        if (!editable()) return false;
        pending = new DatasetVector.Row();
        pending.geometry = geometry == null ? null : geometry.clone();
        pendingIsNew = true;
        return true;
    }

    public boolean addNew(Geometry geometry, Map<String, Object> values) {
        if (!addNew(geometry)) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) setFieldValue(e.getKey(), e.getValue());
        return true;
    }

    /** Starts editing the current record; false on a read-only cursor or with no current record. */
    public boolean edit() {
        if (!editable() || position < 0 || position >= rows.size()) return false;
        pending = rows.get(position).copy();
        pendingIsNew = false;
        return true;
    }

    public boolean setGeometry(Geometry geometry) {
        if (pending == null) return false;
        pending.geometry = geometry == null ? null : geometry.clone();
        return true;
    }

    /** Sets a field of the record being added or edited; false for an unknown or system field. */
    public boolean setFieldValue(String name, Object value) {
        FieldInfo f = getFieldInfos().get(name);
        if (pending == null || f == null || f.isSystemField()) return false;
        pending.values.put(name.toUpperCase(), value);
        return true;
    }

    public boolean setString(String name, String value) { return setFieldValue(name, value); }
    public boolean setDouble(String name, double value) { return setFieldValue(name, value); }
    public boolean setInt32(String name, int value) { return setFieldValue(name, value); }

    /** Writes the pending record to the dataset; false when nothing is pending. */
    public boolean update() {
        if (pending == null) return false;
        if (pendingIsNew) {
            dataset.insert(pending);
            rows.add(pending);
            position = rows.size() - 1;
        } else {
            DatasetVector.Row old = rows.get(position);
            old.geometry = pending.geometry;
            old.values.clear();
            old.values.putAll(pending.values);
        }
        pending = null;
        return true;
    }

    /** Deletes the current record from the dataset. */
    public boolean delete() {
        if (!editable() || position < 0 || position >= rows.size()) return false;
        dataset.rows.remove(rows.remove(position));
        return true;
    }

    public boolean deleteAll() {
        if (!editable()) return false;
        dataset.rows.removeAll(rows);
        rows.clear();
        return true;
    }

    public void close() {
        pending = null;
    }

    @Override
    public void dispose() {
        close();
        super.dispose();
    }
}
