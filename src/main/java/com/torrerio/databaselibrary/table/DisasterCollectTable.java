/*
 * One disaster report filled in on the device, stored in DisasterCollectTable with the same
 * fields as InfoCollectTable (ORMLite takes them from the superclass): title, content, place,
 * spatial info, media counts and size, creator, the upload check flag and the upload status
 * (0 not yet uploaded).
 */
package com.torrerio.databaselibrary.table;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DisasterCollectTable")
public class DisasterCollectTable extends InfoCollectTable {
}
