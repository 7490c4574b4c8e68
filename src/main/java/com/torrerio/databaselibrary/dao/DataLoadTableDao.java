/*
 * Stores DataLoadTable records through an ORMLite Dao taken from DatabaseHelper and answers the
 * app's queries about them. Most queries are scoped to one creator (createPerson) and one subject
 * (subjectId). The constructor must obtain the Dao before any other method can work. Each method
 * makes a single ORMLite call, and on an exception it prints the stack trace and returns false, 0
 * or null instead of throwing. List queries sort newest first on createTime, and the isShow = 1
 * variants keep only shown rows.
 */
package com.torrerio.databaselibrary.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.table.DataLoadTable;

import java.sql.SQLException;
import java.util.List;

/**
 * 资料实体表
 */
public class DataLoadTableDao {

    /**
     * If getHelper or getDao throws, daoOpe stays null. add and addList catch only SQLException,
     * so they would then throw NullPointerException, while the other methods catch Exception and
     * return their fallback.
     */
    public DataLoadTableDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            daoOpe = helper.getDao(DataLoadTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Context context;
    //用来协作保护持久性类的数据和赋值更新 SQL 的命令
    private Dao<DataLoadTable, Integer> daoOpe;
    private DatabaseHelper helper;

    /**
     * 添加资料数据
     *
     * @param properties 资料对象
     */
    public boolean add(DataLoadTable properties) {
        try {
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加资料数据
     *
     * @param properties 资料对象
     */
    public boolean addList(List<DataLoadTable> properties) {
        try {
            // The batch create returns the total number of rows inserted, so an empty list gives 0
            // and false, and true only means at least one row went in.
            return daoOpe.create(properties) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询所有的资料信息
     *
     * @return 表中所有数据
     */
    public List<DataLoadTable> selectAll() {
        try {
            // queryForAll loads every row of the table into memory at once, for all users and
            // subjects.
            List<DataLoadTable> list = daoOpe.queryForAll();
            if (list != null) {
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除当前表数据--清空表数据，自增id归0
     */
    public void deleteAll() {
        try {
            // Rows are removed first and the sqlite_sequence entry is reset second. Both
            // statements hard-code the table name DataLoadTable, so they must change if the
            // entity's table name does.
            daoOpe.executeRaw("delete from DataLoadTable");
            daoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name = 'DataLoadTable'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据个数 根据 专题ID
     *
     * @param userNumber User编号
     * @param subjectId  专题ID
     * @return 返回个数
     */
    public long getCountBySubject(String userNumber, String subjectId) {
        // Counts rows whose createPerson and subjectId both equal the arguments. A query error is
        // also reported as 0, the same as no rows.
        try {
            //个数
            return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("subjectId", subjectId).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取数据个数  SelectIsShow
     * 查询条件：isShow为1
     *
     * @param userNumber 当前账户
     * @param subjectId  专题ID
     * @return 个数
     */
    public long getCountBySubjectSelect(String userNumber, String subjectId) {
        // Uses the same filter as getCountBySubject plus isShow = 1, so for the same arguments it
        // never exceeds that count.
        try {
            //个数
            return daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("subjectId", subjectId).and().eq("isShow", 1).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据创建日期 获取列表 并处理 分页显示
     *
     * @param userNumber 当前账户
     * @param subjectId  专题ID
     * @param pageSize   分页显示条数
     * @param pageNo     下标
     * @return List<DataLoadTable>
     */
    public List<DataLoadTable> getDataLoadTableListByPaging(String userNumber, String subjectId, long pageSize, long pageNo) {
        try {
            // pageNo goes straight into offset, so it counts skipped rows, not pages. For example,
            // pageSize 10 with pageNo 20 returns the 21st to 30th newest matches, so a caller
            // paging by page index must pass page * pageSize.
            return daoOpe.queryBuilder().orderBy("createTime", false)
                    .offset(pageNo).limit(pageSize).where().eq("createPerson", userNumber).and().eq("subjectId", subjectId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除资料数据
     *
     * @param dataLoadTable DataLoadTable实体
     * @return boolean
     */
    public boolean deleteDataLoad(DataLoadTable dataLoadTable) {
        try {
            // delete matches the entity by its id field, so the object must carry the id it was
            // stored with. When no row has that id, 0 rows are deleted and the result is false.
            return daoOpe.delete(dataLoadTable) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断同一专题下是否已存在同名文件
     *
     * @param userNumber  当前账号
     * @param subjectId   专题ID
     * @param newFileName 文件名称
     * @return boolean
     */
    public boolean isFileNameBySubjectId(String userNumber, String subjectId, String newFileName) {
        try {
            // The fileName match is exact and limited to this user and subject, so the same name
            // under another subject or user does not count. A query error also yields false.
            long count = daoOpe.queryBuilder().where().eq("createPerson", userNumber).and().eq("subjectId", subjectId).and().eq("fileName", newFileName).countOf();
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据专题ID获取 DataLoadTable列表
     *
     * @param userName  用户名
     * @param subjectId 专题ID
     * @return List<DataLoadTable>
     */
    public List<DataLoadTable> getDataLoadTableListBySubjectId(String userName, String subjectId) {
        try {
            // Same filter and newest-first order as getDataLoadTableListByPaging, but every match
            // is returned with no offset or limit.
            return daoOpe.queryBuilder().orderBy("createTime", false).where().eq("createPerson", userName).and().eq("subjectId", subjectId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 专题ID 获取 (查询条件：isShow为1)DataLoadTable列表
     *
     * @param userName  用户名
     * @param subjectId 专题ID
     * @return List<DataLoadTable>
     */
    public List<DataLoadTable> getDataLoadTableListBySubjectIdSelect(String userName, String subjectId) {
        try {
            return daoOpe.queryBuilder().orderBy("createTime", false).where().eq("createPerson", userName).and().eq("subjectId", subjectId).and().eq("isShow", 1).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新Table
     *
     * @param dataLoadTable DataLoadTable对象
     * @return boolean
     */
    public boolean update(DataLoadTable dataLoadTable) {
        try {
            // update writes all columns of the row whose id matches the object's id, and returns
            // false when no row has that id.
            return daoOpe.update(dataLoadTable) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据Name 和 专题id 获取 已显示的DataLoadTable列表
     *
     * @param userName  用户名
     * @param subjectId 专题ID
     * @return List<DataLoadTable>
     */
    public List<DataLoadTable> getDataLoadShowList(String userName, String subjectId) {
        try {
            return daoOpe.queryBuilder().orderBy("createTime", false).where().eq("createPerson", userName).and().eq("subjectId", subjectId)
                    .and().eq("isShow", 1).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据别名（原始文件名不带后缀）获取 DataLoadTable实体数据
     *
     * @param fileNotSuffixFileName 别名（原始文件名不带后缀）
     * @return DataLoadTable
     */
    public DataLoadTable getDataLoadTablebyAliasName(String fileNotSuffixFileName) {
        try {
            // Not limited to any user or subject, so when several rows share
            // fileNotSuffixFileName, the first row the database returns is used. Returns null when
            // nothing matches.
            return daoOpe.queryBuilder().where().eq("fileNotSuffixFileName", fileNotSuffixFileName).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
