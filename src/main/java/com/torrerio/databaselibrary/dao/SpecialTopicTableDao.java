/*
 * Stores topic rows through an ORMLite DAO that the constructor takes from the shared
 * DatabaseHelper. The topic list is sorted by SpecialTopicIndex. Other lookups filter by
 * ServiceStatus or IsOnline, or fetch a topic by primary key. Errors are printed and turned into
 * false or null.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.SpecialTopicTable;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据访问层 专题表
 */
public class SpecialTopicTableDao {
	private Context context = null;
	private Dao<SpecialTopicTable, Integer> daoOpe;
	private DatabaseHelper helper;

	// 构造函数
	public SpecialTopicTableDao(Context context) {
		this.context = context;

		try {

			helper = DatabaseHelper.getHelper(context);
			// If this throws, daoOpe remains null for every later call.
			daoOpe = helper.getDao(SpecialTopicTable.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加一个专题表
	 *
	 * @param properties
	 *            专题表实体
	 * @return
	 */
	public boolean add(SpecialTopicTable properties) {

		int i = 0;
		try {
			// create reports how many rows were inserted, and true means one or more.
			i = daoOpe.create(properties);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return i > 0;
	}

	/**
	 * 批量增加专题表
	 *
	 * @param properties
	 *            专题表集合
	 * @return
	 */
	public boolean addList(List<SpecialTopicTable> properties) {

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
	 * 查询所有的专题表信息
	 *
	 * @return
	 */
	public List<SpecialTopicTable> selectAll() {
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
			// Clears the table, then sets its sqlite_sequence entry to 0 so the next inserted id
			// is 1.
			daoOpe.executeRaw("delete from SpecialTopicTable");
			daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'SpecialTopicTable'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 专题表中是否有数据
	 */
	public boolean getCountUserInfo() {
		try {
			// True only when the table holds at least one row.
			return daoOpe.queryBuilder().countOf() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新专题表
	 * @param specialTopicTable
	 * @return
	 */
	public boolean update(SpecialTopicTable specialTopicTable) {
		int update = -1;
		try {
			// Updates the row with the entity's id. No such row gives false.
			update = daoOpe.update(specialTopicTable);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return update > 0;
	}

	/**
	 * 查询专题表信息
	 * @return
	 */
	public List<SpecialTopicTable> getSpecialTopicTableList() {
		try {
			// Returns every topic in ascending SpecialTopicIndex order. There is no filter.
			return daoOpe.queryBuilder().orderBy("SpecialTopicIndex",true).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询专题表
	 * @param ServiceStatus
	 * @return
	 */
	public SpecialTopicTable getSpecialTopicTableSelect(Integer ServiceStatus) {
		try {
			// Returns the first topic with the given ServiceStatus. The order among several
			// matches is not fixed.
			return daoOpe.queryBuilder().where()
					.eq("ServiceStatus",ServiceStatus).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据在线状态查询专题数据
	 * @return
	 */
	public List<SpecialTopicTable> getOfflineSpecial(Integer IsOnline) {
		try {
			// Returns every topic whose IsOnline equals the argument.
			return daoOpe.queryBuilder().where()
					.eq("IsOnline",IsOnline).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询状态为1的专题
	 */
	public SpecialTopicTable getSelectSpecialTopicTable(){
		try {
			// Same as getSpecialTopicTableSelect with the status fixed at 1.
			return daoOpe.queryBuilder().where().eq("ServiceStatus",1).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public SpecialTopicTable getIdByObject(int id) {
		try {
			// Primary-key lookup. Null means no such id or an error.
			return daoOpe.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
