/*
 * An in-memory table of feature records, each a map from field descriptor to value plus an
 * optional geometry, read and written through a single cursor like a database recordset. The
 * schema is the FieldInfos given at construction. Typed getters and setters look a field up by
 * name and then act on the record under the cursor; setFieldValue checks the value's boxed class
 * against the field type. fromRecordset fills the table from a Recordset, toRecordset writes it
 * back record by record, and dispose releases the geometries and the field schema.
 */
package com.torrerio.services;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.Geometry;
import com.torrerio.data.Recordset;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class FeatureSet {
	
	/**
	 * The schema shared by every record; fromRecordset clears and refills this same object instead
	 * of replacing it.
	 */
	private FieldInfos fieldInfos = null;
	private LinkedList<FeatureRecord> records = null;

	/**
	 * Valid record positions run from 0 to size-1. A value of size means past the end (isEOF), and
	 * -1 appears after moveLast on an empty set. Any read or write outside 0..size-1 throws from
	 * currentRecord.
	 */
	private int cursor = -1;	
	
	/**
	 * 根据FieldInfos构造FeatureSet对象
	 * @param fieldInfos
	 */
	public FeatureSet(FieldInfos fieldInfos){  
		if(fieldInfos==null){
			throw new IllegalArgumentException("FieldInfos can not be null");
		}
		this.fieldInfos= fieldInfos;
		this.records = new LinkedList<FeatureRecord>();
		cursor = 0; //默认 光标在0位（首条记录）
	}


	/**
	 * 获取FieldInfos
	 * @return
	 */
	public FieldInfos getFieldInfos(){
		return this.fieldInfos;
	}

	/**
	 * 获取字段数
	 * @return
	 */
	public int getFieldCount(){
		return fieldInfos.getCount();
	}
	
	/**
	 * 获取记录数
	 * @return
	 */
	public int getFeatureCount(){
		return records.size();
	}

	/**
	 * 向FeatureSet中添加FeatureRecord
	 * @param record
	 * @return
	 */
	boolean addRecord(FeatureRecord record){
		// Duplicate detection relies on FeatureRecord.equals, so only geometry-less records with
		// identical field maps are refused; a null record also returns false.
		if(record!=null){
			if(!records.contains(record)){
				records.add(record);
				return true;
			}
		}
		return false;
	}

	/**
	 * 清空所有FeatureRecord
	 * @return
	 */
	public boolean deleteAll(){
		// Only the record list is emptied; the cursor keeps its value, so callers should call
		// moveFirst before reading again.
		records.clear();
		return true;
	}

	/////----------------------------------------------数据库操作部分 -------------------------------------------/////
	/**
	 * 获取当前记录指定的字段值
	 * @return
	 */
	public Object getFieldValue(String fieldName){
		// An unknown field name yields null rather than an exception, while a known field missing
		// from the current record throws.
		FieldInfo field = getFieldInfo(fieldName);
		if(field==null){
			return null;
		}
		FeatureRecord record = currentRecord();
		if(!record.containsKey(field)){
			throw new IllegalArgumentException("Current record has no field named "+fieldName);
		}
		return record.get(field);
	}

	/**
	 * 获取字段值为Int32，如果不为Int32则抛出异常
	 * @param fieldName
	 * @return
	 */
	public int getInt32(String fieldName){
		Object obj = getFieldValue(fieldName);
		if(obj==null){
			return 0;
		}
		// 此处暂不限制字符串空值，保留字符串空值的返回。
		if(obj.toString().equals("")){
			return 0;
		}
		if(obj instanceof Integer){
			// The value is rebuilt from its own text, so an Integer 42 becomes "42" and parses
			// back to 42; only Integer values reach this line.
			int value = Integer.valueOf(obj.toString());
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not Int32 Type");
	}

	/**
	 * 获取字段值为Int64，如果不为Int64则抛出异常
	 * @param fieldName
	 * @return
	 */
	public long getInt64(String fieldName){
		Object obj = getFieldValue(fieldName);
		// 此处暂不限制字符串空值，保留字符串空值的返回。
		if(obj.toString().equals("")){
			return 0L;
		}
		if(obj instanceof Long){
			long value = Long.valueOf(obj.toString());
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not Int64 Type");
	}

	/**
	 * 获取字段值为Int16，如果不为Int16则抛出异常
	 * @param fieldName
	 * @return
	 */
	public short getInt16(String fieldName){
		Object obj = getFieldValue(fieldName);
		if(obj.toString().equals("")){
			return 0;
		}
		if(obj instanceof Short){
			short value = Short.valueOf(obj.toString());
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not Int16 Type");
	}

	/**
	 * 获取字段值为DateTime，如果不为DateTime则抛出异常
	 * @param fieldName
	 * @return
	 */
	public Date getDateTime(String fieldName){
		Object obj = getFieldValue(fieldName);
		if(obj.toString().equals("")){
			// An empty-text value reads as the current time, not as null.
			return new Date();
		}
		if(obj instanceof Date){
			return (Date)obj;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not Date Type");
	}

	/**
	 * 获取字段值为Single，如果不为Single则抛出异常
	 * @param fieldName
	 * @return
	 */
	public float getSingle(String fieldName){
		Object obj = getFieldValue(fieldName);
		if(obj.toString().equals("")){
			return 0;
		}
		if(obj instanceof Float){
			float value = Float.valueOf(obj.toString());
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not single Type");
	}

	/**
	 * 返回当前要素的空间属性
	 * @return
	 */
	public Geometry getGeometry(){
		// Throws through currentRecord when the cursor is outside 0..size-1, and returns null for
		// a record stored without a geometry.
		return currentRecord().getGeometry2();
	}

	/**
	 * 当前指针移动到首条记录，也就是0的位置
	 * @return
	 */
	public boolean moveFirst(){
		boolean result = false;
		cursor = 0;
		result = true;
		return result;
	}

	/**
	 * 当前指针移动到最后一条记录，也就是records.size()-1的位置
	 * @return
	 */
	public boolean moveLast(){
		boolean result = false;
		cursor = records.size()-1;
		result = true;
		return result;
	}

	/**
	 * 当前指针移动到下一条记录
	 * @return
	 */
	public boolean moveNext(){
		boolean result = false;
		// The bound lets the cursor reach size but not go beyond it: with 3 records it steps 0, 1,
		// 2, 3 and then returns false, and at 3 isEOF is true.
		if(cursor < records.size()){
			cursor++;
			result = true;
		}
		return result;
	}

	/**
	 * 当前指针移动到前一条记录
	 * @return
	 */
	public boolean movePrev(){
		boolean result = false;
		// Stops at 0, so movePrev never produces -1; from 0 it returns false and leaves the cursor
		// unchanged.
		if((cursor-1) >= 0) {
			cursor--;
			result = true;
		}
		return result;
	}

	/**
	 * 是否当前指针位于首条记录
	 * @return
	 */
	public boolean isBOF(){
		return cursor==0;
	}

	/**
	 * 是否当前指针位于末尾记录的后面
	 * @return
	 */
	public boolean isEOF(){
		return cursor==records.size();
	}

	/**
	 * 为指定字段设置值
	 * @param fieldName
	 * @param object
	 * @return
	 */
	public boolean setFieldValue(String fieldName, Object object){
		FeatureRecord record = currentRecord();
		boolean result = false;
		FieldInfo fieldinfo = getFieldInfo(fieldName);
		if(fieldinfo == null){
			return false;
		}
		// Starts as this class so that, for a field type not matched below, no ordinary value's
		// class equals it and the check further down throws.
		Class<?> classi = this.getClass();
		if(fieldinfo.getType()==FieldType.BOOLEAN){
			classi = Boolean.class;
		}else if(fieldinfo.getType()==FieldType.BYTE){
			classi = Byte.class;
		}else if(fieldinfo.getType()==FieldType.CHAR){
			classi = Character.class;
		}else if(fieldinfo.getType()==FieldType.DATETIME){
			classi = Date.class;
		}else if(fieldinfo.getType()==FieldType.DOUBLE){
			classi = Double.class;
		}else if(fieldinfo.getType()==FieldType.INT16){
			classi = Short.class;
		}else if(fieldinfo.getType()==FieldType.INT32){
			classi = Integer.class;
		}else if(fieldinfo.getType()==FieldType.INT64){
			classi = Long.class;
		}else if(fieldinfo.getType()==FieldType.SINGLE){
			classi = Float.class;
		}else if(fieldinfo.getType()==FieldType.TEXT){
			classi = String.class;
		}
		
		if(fieldinfo != null){
			if(object==null){
				throw new NullPointerException("Filed value is null");
			}
			// The match is exact on the boxed class. setInt32 boxes its int to Integer, which fits
			// an INT32 field, whereas an Integer sent to an INT64 field throws.
			if(object.getClass().equals(classi)){				
				record.put(fieldinfo, object);
				result = true;
			}else{
				throw new IllegalArgumentException("Field named "+fieldName
						+ " is not "+fieldinfo.getType().toString());
			}
		}
		return result;
	}

	/**
	 * 设置DateTime类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setDateTime(String fieldName, Date value){
		return setFieldValue(fieldName,value);
	}

	/**
	 * 设置Int16类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setInt16(String fieldName, short value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 设置Int32类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setInt32(String fieldName, int value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 设置Int64类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setInt64(String fieldName, long value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 设置Single类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setSingle(String fieldName, float value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 获取字段值为Boolean，如果不为Boolean则抛出异常
	 * @param fieldName
	 * @return
	 */
	public boolean getBoolean(String fieldName){
		Object obj = getFieldValue(fieldName);
		if(obj.toString().equals("")){
			return false;
		}
		if(obj instanceof Boolean){
			boolean value = Boolean.valueOf(obj.toString());
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not Int64 Type");
	}

	/**
	 * 获取字段值为Byte，如果不为Byte则抛出异常
	 * @param fieldName
	 * @return
	 */
	public byte getByte(String fieldName){
		Object obj = getFieldValue(fieldName);
		if(obj.toString().equals("")){
			return 0;
		}
		if(obj instanceof Byte){
			byte value = Byte.valueOf(obj.toString());
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not Int64 Type");
	}

	/**
	 * 获取字段值为Double，如果不为Double则抛出异常
	 * @param fieldName
	 * @return
	 */
	public double getDouble(String fieldName){
		Object obj = getFieldValue(fieldName);
		if(obj.toString().equals("")){
			return 0;
		}
		if(obj instanceof Double){
			double value = Double.valueOf(obj.toString());
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not Int64 Type");
	}

	/**
	 * 设置Boolean类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setBoolean(String fieldName, boolean value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 设置Byte类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setByte(String fieldName, byte value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 设置Double类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setDouble(String fieldName, double value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 删除当前记录
	 * @return
	 */
	public boolean delete(){
		// The cursor is not moved afterwards, so it now points at the following record. Deleting
		// at 1 of records A, B, C leaves A, C with the cursor on C; deleting the last record
		// leaves the cursor at EOF.
		if(cursor < 0 || cursor >= records.size()){
			return false;
		}
		if(records.remove(cursor)!=null){
			return true;
		}
		return false;
	}

	/**
	 * 获取是否为只读
	 * @return
	 */
	public boolean isReadOnly(){
		return false;	
	}

	/**
	 * 获取字段值为String，如果不为String则抛出异常
	 * @param fieldName
	 * @return
	 */
	public String getString(String fieldName){
		Object obj = getFieldValue(fieldName);
		// Unlike the numeric getters, there is no empty-text shortcut here; a null value from an
		// unknown field name also throws.
		if(obj instanceof String){
			String value = obj.toString();
			return value;
		}
		throw new IllegalArgumentException("Field Named "+fieldName +" is not TEXT Type");
	}

	/**
	 * 获取当前记录的ID
	 * @return
	 */
	public int getID(){
		// Reads the SMID field of the current record, so this returns 0 if the schema lacks that
		// field and throws if its value is not an Integer.
		int value = getInt32("SMID");
		return value; 
	}

	/**
	 * 设置String类型字段的指定字段值
	 * @param fieldName
	 * @param value
	 * @return
	 */
	public boolean setString(String fieldName, String value){
		return setFieldValue(fieldName, value);
	}

	/**
	 * 根据fieldName获取字段信息
	 * @param fieldName
	 * @return
	 */
	private FieldInfo getFieldInfo(String fieldName){
		// Lookup is delegated to FieldInfos.get; a null result is how callers detect an unknown
		// name.
		return fieldInfos.get(fieldName);
	}

	/**
	 * 获取当前记录（游标位置）
	 * @return
	 */
	private FeatureRecord currentRecord(){
		// Both bounds are checked because the cursor can sit at -1 after moveLast on an empty set,
		// or at size after moveNext.
		if(cursor<0 || cursor>=records.size()){
			throw new IndexOutOfBoundsException("Current cusor is out of bounds");
		}
		return records.get(cursor);
	}
    /*
     * Dispose the object
     */
	public void dispose() {
		// Only the geometries and the schema are released; the record list itself is left as it
		// is.
		if(records==null){
			return;
		}
		int recordCount = records.size();
		for(int i=0; i<recordCount; i++){
			Geometry geo = records.get(i).geometry;
			if(geo!=null){
				geo.dispose();
			}
		}
		if(fieldInfos!=null){
			fieldInfos.dispose();
		}
	}
	
	/**
	 * FeatureSet表数据转换为Recordset数据
	 * @param recordset  Recordset中数据集是通过FieldInfos构建
	 * @return
	 */
	public boolean toRecordset(Recordset recordset) {
		if (recordset == null) {
			throw new IllegalStateException("Argument \"recordset\" is null");
		}
		Geometry geometry =null;
		// A recordset reopened below is this method's own and is released before it returns; the
		// caller's recordset is left open for the caller.
		Recordset callerRecordset = recordset;
		// Writing always starts from the first record, and when every record succeeds the cursor
		// ends at EOF.
		this.moveFirst();
		boolean addNewOrEdit = false;
		boolean isOk = false;
		while(!this.isEOF()){
			// The set keeps its own geometry; the recordset is given a copy, which is released below.
			geometry = this.getGeometry()==null ? null : this.getGeometry().clone();
			int smid = this.getInt32("SmID");
			// A positive SmID is treated as an existing row: if seekID finds it, that row is
			// edited in place, otherwise a new row is added. Zero or negative IDs are always added
			// as new rows.
			if(smid>0){
				isOk = recordset.seekID(smid);
				if(!isOk){
					addNewOrEdit = recordset.addNew(geometry); 
				}else{
					recordset.edit();
					addNewOrEdit = recordset.setGeometry(geometry);
				}
			}else {
				addNewOrEdit = recordset.addNew(geometry);	
			}
			recordset.update();
			// The copy is disposed right after update and before the failure check below, so
			// it is released on both paths.
			if(geometry!=null){
				geometry.dispose();
			}
			//操作失败 就直接返回
			if(!addNewOrEdit){
				if(recordset!=callerRecordset){
					recordset.dispose();
				}
				return false;
			}
			String fieldName = "";
			boolean setOk = false;
			for(int i=0;i< this.getFieldCount();i++){
				fieldName = this.getFieldInfos().get(i).getName();
				// System fields are never copied; only user fields are written to the target.
				if(this.getFieldInfos().get(i).isSystemField()){
					continue;
				}
				//如果为true，说明Recordset中缺失FieldInfos中FieldInfo，需重新切换DatasetVector获取Recordset
				if(recordset.getFieldInfos().indexOf(fieldName)==-1){
					DatasetVector dataset = recordset.getDataset();
					int recordID = recordset.getID();
					dataset.getFieldInfos().add(this.getFieldInfo(fieldName));
					if(recordset!=callerRecordset){
						recordset.dispose();
					}
					recordset = dataset.getRecordset(false, CursorType.DYNAMIC);					
					// The reopened recordset goes back to the record being written, added or edited.
					recordset.seekID(recordID);
				}
				recordset.edit();
				// Each field is edited and updated separately, so a failed set returns false with
				// earlier rows and fields already committed.
				setOk = recordset.setFieldValue(fieldName,this.getFieldValue(fieldName));
				if(!setOk){
					if(recordset!=callerRecordset){
						recordset.dispose();
					}
					return false;
				}
				recordset.update();
			}
			this.moveNext();
		}
		if(recordset!=callerRecordset){
			recordset.dispose();
		}
		return true;
	}
	
	/**
	 * Recordset数据转换为FeatureSet数据
	 * @param recordset  将rs的数据导入进本地
	 * @return  bool Recordset中的Geometry和字段信息导入进内存FeatureSet中；fieldInfos为空时返回false
	 */
	public boolean fromRecordset(Recordset recordset){
		int recordCount = recordset.getRecordCount(); // 获取数据集中的记录数量
		FieldInfos recordsetFieldInfos = null;
		if(this.fieldInfos!=null){
			this.fieldInfos.clear();  // 如果fieldInfos存在数据信息，清除数据
			
			if(!this.records.isEmpty()){
				this.records.clear(); //清除feature，再重新复制传入的rs需要的值
			}
			// 赋值给FieldInfos信息
			recordsetFieldInfos = recordset.getFieldInfos(); // 返回DatasetVector的FieldInfos内容（字段信息）
			for(int i=0;i<recordsetFieldInfos.getCount();i++){
				// The records below are keyed by these newly built FieldInfo objects, so every
				// lookup by name goes through this schema.
				FieldInfo info = new FieldInfo(recordsetFieldInfos.get(i)); //  返回字段信息，第i个字段值位置
				this.fieldInfos.add(info);
			}
			///// 赋值给records，开始对原来的没有记录的Feature进行赋值
			recordset.moveFirst(); // 移动光标到首条记录
			while(!recordset.isEOF()){ // 判断recordset是否达到其指针末尾

				// Every record gets a value for every field, including system fields, since none
				// are filtered out here.
				FeatureRecord result = new FeatureRecord();
				result.setGeometry(recordset.getGeometry()); // 返回当前记录的空间信息
				for(int i=0;i<this.fieldInfos.getCount();i++){
					result.put(this.fieldInfos.get(i), recordset.getFieldValue(this.fieldInfos.get(i).getName())); // 获取当前记录当前字段值，相当于一行值，然后返回到result中记录了的
				}
				this.records.add(result);
				recordset.moveNext();
			}
			// The cursor is not reset after import; call moveFirst before reading.
			return true;
		}
		return false;
	}
	
	/***
	 * A record in a FeatureSet.
	 *
	 */
	static class FeatureRecord  extends HashMap<FieldInfo, Object> {
		/**
		 * Stored beside the field map rather than in it, so HashMap's own equals ignores it.
		 */
		private Geometry geometry = null;
		
		public void setGeometry(Geometry geometry){
			this.geometry = geometry;
		}
		
		public Geometry getGeometry2(){
			return geometry;
		}

		@Override
		public synchronized boolean equals(Object obj){
			boolean result = false;
			if (obj == null){
				return false;
			}
			if(geometry!=null && ((FeatureRecord)obj).getGeometry2()!=null){
				((FeatureRecord)obj).getGeometry2().equals(geometry);
			}
			// Two records count as equal only when neither has a geometry and their field maps are
			// equal; any record holding a geometry compares unequal.
			result = ( geometry==null && ((FeatureRecord)obj).getGeometry2()==null );
			if(result){
				result = super.equals(obj);
			}
			return result;
		}
	}
}
