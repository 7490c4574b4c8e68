/*
 * Stores temporary resource-version rows through an ORMLite DAO that the constructor takes from
 * the shared DatabaseHelper. Failures are printed and turned into false, null or -1. deleteAll
 * also resets the table's autoincrement counter.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.ResourceVersionTemporaryTable;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据访问层 资源版本临时表
 */
public class ResourceVersionTemporaryTableDao {
	private Context context = null;
	private Dao<ResourceVersionTemporaryTable, Integer> daoOpe;
	private DatabaseHelper helper;

	// 构造函数
	public ResourceVersionTemporaryTableDao(Context context) {
		this.context = context;

		try {

			helper = DatabaseHelper.getHelper(context);
			// If this lookup throws, daoOpe stays null for every later call.
			daoOpe = helper.getDao(ResourceVersionTemporaryTable.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加一条临时资源版本
	 *
	 * @param properties
	 *            临时资源版本实体
	 * @return
	 */
	public boolean add(ResourceVersionTemporaryTable properties) {

		int i = 0;
		try {
			i = daoOpe.create(properties);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return i > 0;
	}

	/**
	 * 批量增加临时资源版本
	 *
	 * @param properties
	 *            临时资源版本集合
	 * @return
	 */
	public boolean addList(List<ResourceVersionTemporaryTable> properties) {

		int i = 0;
		try {
			i = daoOpe.create(properties);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return i > 0;
	}

	/**
	 * 查询所有的临时资源版本信息
	 *
	 * @return
	 */
	public List<ResourceVersionTemporaryTable> selectAll() {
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
			// Clears all rows first, then sets the sqlite_sequence entry to 0 so that new ids
			// restart from 1.
			daoOpe.executeRaw("delete from ResourceVersionTemporaryTable");
			daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'ResourceVersionTemporaryTable'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询临时资源版本的数量
	 */
	public long getCount() {
		try {
			// Returns -1 only when the count fails. An empty table gives 0.
			return daoOpe.queryBuilder().countOf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 查询去重后的资源版本名称
	 *
	 * @return
	 */
	public List<ResourceVersionTemporaryTable> getDistinct() {
		try {
			// Only resourceVersionName is requested, with DISTINCT. The other fields of the
			// returned objects are not read from the table.
			return daoOpe.queryBuilder().selectColumns("resourceVersionName").distinct().query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


}
