/*
 * Stores task rows through an ORMLite DAO that the constructor takes from the shared
 * DatabaseHelper. Most queries are scoped to a userNumber, which is either passed in or read from
 * shared preferences under "userName". There is also a paged list, newest first by CreateTime, and
 * a matching count for computing pages. Failures are printed and reported as false, null or -1.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.TaskInfoTable;

import dev.utils.app.share.SharedUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 数据访问层  任务接口
 */
public class TaskInfoTableDao {
	private Context context = null;
	private Dao<TaskInfoTable, Integer> daoOpe;
	private DatabaseHelper helper;

	// 构造函数
	public TaskInfoTableDao(Context context) {
		this.context = context;

		try {

			helper = DatabaseHelper.getHelper(context);
			// daoOpe stays null if getDao throws here.
			daoOpe = helper.getDao(TaskInfoTable.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加一个 任务
	 *
	 * @param properties
	 *            任务实体
	 * @return
	 */
	public boolean add(TaskInfoTable properties) {

		int i = 0;
		try {
			// True when create reports at least one inserted row.
			i = daoOpe.create(properties);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return i > 0;
	}

	/**
	 *  批量增加 任务
	 *
	 * @param properties
	 *            任务集合
	 * @return
	 */
	public boolean addList(List<TaskInfoTable> properties) {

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
	 * 查询所有的 任务
	 *
	 * @return
	 */
	public List<TaskInfoTable> selectAll() {
		try {
			return daoOpe.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 全部 删除 任务
	 */
	public void deleteAll() {
		try {
			// Deletes every task, then resets the sqlite_sequence counter so that new ids start
			// from 1.
			daoOpe.executeRaw("delete from TaskInfoTable");
			daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'TaskInfoTable'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 任务表中是否有数据
	 */
	public boolean getCountUserInfo() {
		try {
			// A failed count gives false, the same as an empty table.
			return daoOpe.queryBuilder().countOf() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 根据事件id 查询任务
	 */
	public TaskInfoTable getTaskData(String EventId){
		try {
			// Returns the first task with this EventId, or null.
			return daoOpe.queryBuilder().where().eq("EventId",EventId).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 更新任务
	 * @param infoCollectTable
	 * @return
	 */
	public boolean update(TaskInfoTable infoCollectTable) {
		int update = -1;
		try {
			// Matches on the entity's id. An unknown id changes 0 rows and returns false.
			update = daoOpe.update(infoCollectTable);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return update > 0;
	}

	/**
	 * 查询当前用户的任务表信息
	 *
	 * @return
	 */
	public List<TaskInfoTable> getTempTaskTableList(String taskType) {
		// The user filter comes from the value stored under "userName", not from any argument.
		String userNumber = SharedUtils.getString("userName");
		try {
			return daoOpe.queryBuilder().where().eq("userNumber",userNumber).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}




	/**
	  * 删除任务信息
	  * @param infoCollectTableList
	  * @return
	  */
	public boolean deletedList(List<TaskInfoTable> infoCollectTableList) {
		int delete = -1;
		try {
			delete = daoOpe.delete(infoCollectTableList);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return delete > 0;
	}

	/**
	 * 根据id和用户名查询任务
	 *
	 * @return
	 */
	public TaskInfoTable getTaskIdAndUserNumber(Long TaskId, String userNumber) {
		try {
			// TaskId and userNumber must both match. Returns the first such task.
			return daoOpe.queryBuilder().where().eq("TaskId",TaskId).and().eq("userNumber",userNumber).queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *  根据用户名称查询任务分页
	 * @param userNumber
	 * @param limit
	 * @param begin
	 * @return
	 */
	public List<TaskInfoTable> getTaskTableListByPaging(String userNumber, long limit, long begin) {
		try {
			// Sorted newest first by CreateTime, then skips begin rows and takes up to limit rows.
			// For example, limit 10 with begin 20 returns rows 21 to 30, the third page of ten.
			return daoOpe.queryBuilder().orderBy("CreateTime", false).offset(begin).limit(limit).where().eq("userNumber",userNumber).
					query();
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据用户名称查询任务集合的数量
	 *
	 * @return
	 */
	public long getCountByUserNumber(String userNumber) {
		try {
			// Pairs with the paged query to compute the page count. 0 means no tasks, and -1 means
			// the count failed.
			return daoOpe.queryBuilder().where().eq("userNumber",userNumber).countOf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1L;
	}

	/**
	 * 查询用户下的任务信息
	 *
	 * @return
	 */
	public List<TaskInfoTable> getTaskByUserNumber(String userNumber) {
		try {
			// Returns every task for the user in no set order.
			return daoOpe.queryBuilder().where().eq("userNumber",userNumber).query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}





}
