/*
 * Gives read access to administrative division records kept in an external SQLite file rather than
 * the main database. The constructor reads a raw JSON config: obtainWay "0" opens a fixed file in
 * the app's db folder, while "1" looks up a configured resource name in ResourceVersionTable and
 * opens the database named after that resource's local path. All queries use the resulting DAO,
 * which stays null when the config is empty, the mode is unrecognised, the file is absent or no
 * resource record matches. Lookups by parent, adcode and name support walking the division
 * hierarchy.
 */
package com.torrerio.databaselibrary.sdcarddao;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.torrerio.configlibrary.R;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.dao.ResourceVersionTableDao;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.databaselibrary.table.ResourceVersionTable;

import dev.utils.app.ResourceUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class AdministrativeDivisionsTableDao {

    private Context context;
    private DatabaseHelper helper;
    private Dao<AdministrativeDivisionsTable, Integer> daoOpe;

    public AdministrativeDivisionsTableDao(Context context) {
        this.context = context;
        // sd卡的数据 读取json配置文件 是否有值
        helper = DatabaseHelper.getHelper(context);
        // An empty config, or one without obtainWay, leaves daoOpe null.
        String jsonStr = ResourceUtils.readStringFromRaw(R.raw.resource_obtain_way_config);
        if (StringUtils.isNotEmpty(jsonStr)) {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            if (jsonObject.containsKey("obtainWay")) {
                // 获取到对应取值的方式
                String obtainWay = jsonObject.getString("obtainWay");
                // obtainWay is compared as a string, so a JSON number 0 must still read back as
                // "0" to select this branch.
                if (obtainWay.equals("0")) {
                    daoOpe = helper.createBeaconTable(GetFolderPathUtils.getDbPath(), "divisions_20210512", AdministrativeDivisionsTable.class);
                } else if (obtainWay.equals("1")) {
                    // 通过文件名称
                    // 1.读取配置文件中的地区文件名称
                    String fileNameJsonStr = ResourceUtils.readStringFromRaw(R.raw.resource_file_name_configuration);
                    // An empty or missing file name skips loading with no message, leaving daoOpe
                    // null.
                    String fileName = JSON.parseObject(fileNameJsonStr).getString("AdministrativeDivisionsFileName");
                    // 2.加载地区信息
                    if (StringUtils.isNotEmpty(fileName)) {
                        // 根据配置文件的地区信息加载数据
                        ResourceVersionTableDao resourceVersionTableDao = new ResourceVersionTableDao(context);
                        ResourceVersionTable resourceName = resourceVersionTableDao.getResourceVersionTableByName(fileName);
                        if (ObjectUtils.isNotEmpty(resourceName)) {
                            // Only the base name of the recorded localPath is kept:
                            // ".../regions.db" gives "regions", which createBeaconTable reopens as
                            // regions.db inside the db folder.
                            String dbName = FileUtils.getFileNameNoExtension(resourceName.getLocalPath());
                            daoOpe = helper.createBeaconTable(GetFolderPathUtils.getDbPath(), dbName, AdministrativeDivisionsTable.class);
                        } else {
                            // No version record for the name shows an error toast and leaves
                            // daoOpe null.
                            ToastTintUtils.error("行政区划数据异常");
                        }
                    }
                }
            }
        }
    }

    public boolean add(AdministrativeDivisionsTable properties) {
        int create;
        if (daoOpe == null) return false;
        try {
            create = daoOpe.create(properties);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return create > 0;
    }

    public List<AdministrativeDivisionsTable> selectAll() {
        List<AdministrativeDivisionsTable> properties;
        try {
            properties = daoOpe.queryForAll();
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据父编码 parent 查询数量
     *
     * @return
     */
    public long getCount(String parent) {
        try {
            // Returns 0 on failure, so a failed count looks the same as a parent with no children.
            return daoOpe.queryBuilder().where().eq("parent", parent).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据父编码 parent 获取所有区域信息
     *
     * @param parent
     * @return
     */
    public List<AdministrativeDivisionsTable> getAreaInfo(String parent) {
        try {
            // Returns all rows whose parent equals the given code, i.e. the direct children;
            // failures return null without printing.
            return daoOpe.queryBuilder().where().eq("parent", parent).query();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据 adcode 查询对应的行政区划
     *
     * @param adCode
     * @return
     */
    public AdministrativeDivisionsTable getAdministrativeDivisionsTableByCode(String adCode) {
        try {
            // First row with this adcode, or null if none matches or the query fails.
            return daoOpe.queryBuilder().where().eq("adcode", adCode).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 name 查询对应的行政区划
     *
     * @param name
     * @return
     */
    public AdministrativeDivisionsTable getAdministrativeDivisionsTableByName(String name) {
        try {
            // Names need not be unique, so only the first matching row is returned.
            return daoOpe.queryBuilder().where().eq("name", name).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
