/*
 * Keeps the resource-version rows in SQLite through an ORMLite DAO. The constructor gets the DAO
 * once from the shared DatabaseHelper, and every other method runs its insert, query, update or
 * delete through that DAO. Each method catches its own exceptions, prints them, and returns false,
 * null or -1 instead of throwing, so a null lookup can mean either no match or a failed query. The
 * per-type lookups sort by resourceVersionCode in descending order, so the first row returned is
 * the highest version of that type.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.ResourceVersionTable;

import dev.utils.common.CollectionUtils;

import java.sql.SQLException;
import java.util.List;

public class ResourceVersionTableDao {
	private Context context = null;
	private Dao<ResourceVersionTable, Integer> daoOpe; 
	private DatabaseHelper helper; 

	public ResourceVersionTableDao(Context context){
		this.context = context;
		try {
			
			// The helper and DAO are looked up once and then shared by all methods. If getDao
			// throws, daoOpe stays null.
			helper = DatabaseHelper.getHelper(context);
			daoOpe =  helper.getDao(ResourceVersionTable.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 增加一条资源版本
	 * @param properties 资源版本实体
	 * @return
	 */
	public boolean add(ResourceVersionTable properties) {

		int i = 0;
		try {
			// ORMLite create returns the number of rows inserted, so true means the row was
			// written. Only SQLException is caught here.
			i = daoOpe.create(properties);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return i > 0;
	}

	/**
	 * 批量增加资源版本
	 * @param properties 资源版本集合
	 * @return
	 */
	public boolean addList(List<ResourceVersionTable> properties) {

		int i = 0;
		try {
			// The collection form returns the total number of rows inserted. An empty list inserts
			// nothing and gives false.
			i = daoOpe.create(properties);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return i > 0;
	}

	/**
	 * 查询所有的资源版本信息
	 * @return
	 */
	public List<ResourceVersionTable> selectAll() {
		try {
			return daoOpe.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 全部删除
	 */
	public void deleteAll() {
		try {
			// The first statement removes every row. The second sets the table's sqlite_sequence
			// entry to 0, so the next generated id starts again from 1.
			daoOpe.executeRaw("delete from ResourceVersionTable");
			daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'ResourceVersionTable'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询资源版本的数量
	 */
	public long getCount(){
		try {
			// Counts every row. The -1 below means the count failed, since a real size is never
			// negative.
			return daoOpe.queryBuilder().countOf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 根据资源版本名称查询
	 * @param userName
	 * @return
	 */
	public ResourceVersionTable getResourceVersionTableByName(String userName){
		try {
			// The name is matched exactly against resourceVersionName, and only the first matching
			// row comes back.
			return daoOpe.queryBuilder().where().eq("resourceVersionName",userName).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据数据类型查询最高版本
	 * @param resourceType
	 * @return
	 */
	public ResourceVersionTable getResourceVersionTableByType(String resourceType){
		try {
			// The descending sort on resourceVersionCode makes queryForFirst pick the top version.
			// For example, rows of one type with codes 3, 5 and 4 return the row with 5.
			return daoOpe.queryBuilder().orderBy("resourceVersionCode", false).where()
					.eq("resourceType", resourceType).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据数据类型查询全部版本，按版本号降序
	 * @param resourceType
	 * @return
	 */
	public List<ResourceVersionTable> getResourceVersionTableByTypeAll(String resourceType){
		try {
			return daoOpe.queryBuilder().orderBy("resourceVersionCode", false).where()
					.eq("resourceType", resourceType).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 查询名称不在给定列表中的数据
	 * @param resourceNumber
	 * @return
	 */
	public List<ResourceVersionTable> getResourceVersionTableNotIn(Object... resourceNumber) {
		try {
			// Each vararg is one excluded name. Rows whose resourceVersionName equals any of them
			// are left out of the result.
			return daoOpe.queryBuilder().where().notIn("resourceVersionName",resourceNumber).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 删除资源版本
	 * @param resourceVersionTable
	 * @return
	 */
	public boolean deleted(ResourceVersionTable resourceVersionTable) {
		int delete = -1;
		try {
			delete = daoOpe.delete(resourceVersionTable);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return delete > 0;
	}

	/**
	 * 根据数据类型删除资源版本
	 * @param resourceType
	 * @return
	 */
	public boolean deletedByResourceType(String resourceType) {
		try {
			// Loads the matching rows first, then deletes them as one collection.
			List<ResourceVersionTable> resourceVersionTableList =
					daoOpe.queryBuilder().where().eq("resourceType",resourceType).query();
			if (CollectionUtils.isNotEmpty(resourceVersionTableList)) {
				return daoOpe.delete(resourceVersionTableList) > 0;
			}
			// A type with no rows has nothing to delete, so this counts as success. Only an
			// exception leads to false.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 更新资源版本信息
	 * @param resourceVersionTable
	 * @return
	 */
	public boolean update(ResourceVersionTable resourceVersionTable) {
		int update = -1;
		try {
			// update matches the row by the entity's id. If no row has that id, 0 rows change and
			// the result is false.
			update = daoOpe.update(resourceVersionTable);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return update > 0;
	}

	public ResourceVersionTable getIdByResourceVersionTable(int id) {
		try {
			// Looks the row up by its integer primary key and returns null when the id is absent.
			return daoOpe.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 根据资源类型名称查询
	 * @param resourceTypeName
	 * @return
	 */
	public ResourceVersionTable getResourceVersionTable(String resourceTypeName){
		try {
			// Filters on resourceTypeName rather than the version name, and returns the first
			// match without any ordering.
			return daoOpe.queryBuilder().where().eq("resourceTypeName",resourceTypeName).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


}
