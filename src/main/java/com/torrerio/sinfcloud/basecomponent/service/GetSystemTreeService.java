/*
 * Downloads the mobile system tree for the signed-in account and splits it into a staff object and
 * a module array. It then rebuilds the locally stored user row from the staff object and caches
 * the modules. getFunctionInfoList sends the request and hands valid data to initUserInfo.
 * initUserInfo waits on getUserInfoByDb before binding the user to the server and passing the
 * caller's GetSystemTreeStatus on to the module caching step. Every rejection seen here (request
 * error, empty body, non-zero code, failed parse, no modules, failed user step) reports false to
 * the status callback when one was given.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.sinfcloud.basecomponent.api.GetSystemTreeStatus;
import com.torrerio.sinfcloud.basecomponent.api.GetUserInfoStatus;
import com.torrerio.sinfcloud.basecomponent.service.module.GetSystemTreeModuleService;
import com.torrerio.sinfcloud.basecomponent.work.WorkspaceWorkManager;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import kotlin.Pair;

/**
 * Holds one UserInfoTableDao that is shared with GetUserInfoService, so the row this class
 * rewrites is the same row that service reads.
 */
public class GetSystemTreeService extends AppService {
    private Context mContext;

    private UserInfoTableDao userInfoTableDao;

    private GetUserInfoService getUserInfoService;
    private GetSystemTreeModuleService getSystemTreeModuleService;
    private GetUserLabelService getUserLabelService;

    /**
     * Builds all collaborators once; each call to getFunctionInfoList reuses them, so one instance
     * can serve repeated refreshes.
     */
    public GetSystemTreeService(Context mContext) {
        super(mContext);
        this.mContext = mContext;

        userInfoTableDao = new UserInfoTableDao(mContext);

        getUserInfoService = new GetUserInfoService(mContext, userInfoTableDao);
        getSystemTreeModuleService = new GetSystemTreeModuleService(mContext);
        getUserLabelService = new GetUserLabelService(mContext);
    }

    /**
     * 获取系统树（人员信息及模块信息）
     */
    public void getFunctionInfoList(GetSystemTreeStatus getSystemTreeStatus) {
        // GET request whose access token header is read from shared preferences at call time, so a
        // token saved after construction is still sent.
        GetRequest request = EasyHttp.get(HttpConfigTag.GET_HTTP_URL() + "/v1/acm/v1/v0/userauth/mobile/systemtree");
        request.headers("access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"));
        request.timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A transport or API error is logged and reported as false; the status callback is
                // optional throughout, which is why every branch checks it for null.
                LogUtil.e("请求失败：" + e.toString());
                if (getSystemTreeStatus != null) {
                    getSystemTreeStatus.getSystemTreeStatus(false);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (StringUtils.isNotEmpty(response)) {
                    LogUtil.i("请求成功：" + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    //请求成功
                    int code = jsonObject.getIntValue("code");
                    // Only a body whose "code" field is 0 counts as success; any other code
                    // reports false.
                    if (code == 0) {
                        // parsingSystemTree returns the staff object and the module array as a
                        // Pair, or null when "data" cannot be parsed.
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        //获取 人员信息与模块集合
                        Pair<JSONObject, JSONArray> arrayPair = getSystemTreeModuleService.parsingSystemTree(dataJsonObject);
                        if (arrayPair != null) {
                            JSONObject staffJsonObject = arrayPair.getFirst();
                            JSONArray childrenModuleArray = arrayPair.getSecond();

                            // Both parts are required: a staff object and at least one module. An
                            // empty module array counts as failure even when staff data is
                            // present.
                            if (staffJsonObject != null && childrenModuleArray != null && childrenModuleArray.size() > 0) {

                                //初始化人员信息并缓存
                                initUserInfo(staffJsonObject, childrenModuleArray, getSystemTreeStatus);

                            } else {
                                //无模块信息
                                if (getSystemTreeStatus != null) {
                                    getSystemTreeStatus.getSystemTreeStatus(false);
                                }
                            }
                        } else {//解析失败
                            if (getSystemTreeStatus != null) {
                                getSystemTreeStatus.getSystemTreeStatus(false);
                            }
                        }
                    } else {
                        if (getSystemTreeStatus != null) {
                            getSystemTreeStatus.getSystemTreeStatus(false);
                        }
                    }
                } else {
                    if (getSystemTreeStatus != null) {
                        getSystemTreeStatus.getSystemTreeStatus(false);
                    }
                }
            }
        });
    }

    /**
     * Chains the user step and the module step: modules are cached only after getUserInfoByDb
     * reports success, and the caller's final status is then left to initModuleToDb.
     */
    private void initUserInfo(JSONObject staffJsonObject, JSONArray childrenModuleArray,
                              GetSystemTreeStatus getSystemTreeStatus) {
        getUserInfoByDb(staffJsonObject, status -> {
            LogUtil.e("----用户信息获取回调----" + status);
            if (status) {
                // The bind happens only when the user table holds a row. Reading it after the
                // refresh picks up the label and details stored by getUserInfoByDb.
                if (userInfoTableDao.getCountUserInfo()) {
                    UserInfoTable userInfo = userInfoTableDao.getUserInfo();
                    //绑定客户端对接服务器用户信息
                    WorkspaceWorkManager.INSTANCE.bindUserToServer(mContext, userInfo.getUserInfoJson());
                }

                //缓存模块数据
                getSystemTreeModuleService.initModuleToDb(childrenModuleArray, getSystemTreeStatus);
            } else if (getSystemTreeStatus != null) {
                // The user step failed, so module caching is skipped entirely.
                getSystemTreeStatus.getSystemTreeStatus(false);
            }
        });
    }

    /**
     * Replaces the stored user with the "Staff_ID", "Staff_Name" and "Staff_User" values and adds
     * the role cached in shared preferences when there is one. It then fetches the user label and
     * finally delegates to GetUserInfoService. getUserInfoStatus is reached only through that last
     * call, which requires a non-empty staff object, a successful insert and a successful label
     * update.
     */
    private void getUserInfoByDb(JSONObject staffJsonObject, GetUserInfoStatus getUserInfoStatus) {
        if (ObjectUtils.isNotEmpty(staffJsonObject)) {
            UserInfoTable userInfo = userInfoTableDao.getUserInfo();
            // With an existing row the table is cleared first, so only one user row remains;
            // otherwise the same row is built and inserted directly.
            if (ObjectUtils.isNotEmpty(userInfo)) {
                //先删除数据
                userInfoTableDao.deleteAll();
                UserInfoTable userInfoTable = new UserInfoTable();
                userInfoTable.setUserId(staffJsonObject.getString("Staff_ID"));
                userInfoTable.setUserName(staffJsonObject.getString("Staff_Name"));
                userInfoTable.setUserNumber(staffJsonObject.getString("Staff_User"));
                final String userRole = SharedUtils.getString("Com_SuperMap_User_Role");
                if (StringUtils.isNotEmpty(userRole)) {
                    userInfoTable.setUserRole(userRole);
                }
                //保存本地数据库
                if (userInfoTableDao.add(userInfoTable)) {
                    //获取用户标签
                    getUserLabelService.getUserLabelByServer(userInfoTable.getUserId(), userLabel -> {
                        // The label arrives asynchronously, so the inserted row is updated in
                        // place and then re-read from the DAO before GetUserInfoService uses it.
                        userInfoTable.setUserLabel(userLabel);
                        if (userInfoTableDao.update(userInfoTable)) {
                            getUserInfoService.getUserInfo(userInfoTableDao.getUserInfo(), getUserInfoStatus);
                        }
                    });
                }
            } else {
                UserInfoTable userInfoTable = new UserInfoTable();
                userInfoTable.setUserId(staffJsonObject.getString("Staff_ID"));
                userInfoTable.setUserName(staffJsonObject.getString("Staff_Name"));
                userInfoTable.setUserNumber(staffJsonObject.getString("Staff_User"));
                final String userRole = SharedUtils.getString("Com_SuperMap_User_Role");
                if (StringUtils.isNotEmpty(userRole)) {
                    userInfoTable.setUserRole(userRole);
                }

                //保存本地数据库
                if (userInfoTableDao.add(userInfoTable)) {
                    //获取用户标签
                    getUserLabelService.getUserLabelByServer(userInfoTable.getUserId(), userLabel -> {
                        // Same label, update and re-read sequence as in the branch that clears the
                        // table first.
                        userInfoTable.setUserLabel(userLabel);
                        if (userInfoTableDao.update(userInfoTable)) {
                            getUserInfoService.getUserInfo(userInfoTableDao.getUserInfo(), getUserInfoStatus);
                        }
                    });
                }
            }
        }
    }
}
