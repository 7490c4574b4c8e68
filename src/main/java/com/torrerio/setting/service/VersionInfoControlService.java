/*
 * Loads a paged history of app versions from the server into a list view and keeps it in step with
 * pull-to-refresh and load-more. The constructor binds an adapter over a list this class owns and,
 * when online, fetches the first page. Refresh resets pageNo to 1 and load-more increments it,
 * and both then call the same fetch. A successful response either replaces the list (page 1) or
 * appends to it, then finishes both refresh indicators. When offline, the constructor shows a
 * toast and sends no request.
 */
package com.torrerio.setting.service;

import android.content.Context;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.setting.entity.response.GetVersionInfoResponse;
import com.torrerio.setupothermodule.adapter.VersionInfoAdapter;
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo;
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil;
import com.torrerio.sinfcloud.baselibrary.entity.request.Query;
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest;
import com.torrerio.sinfcloud.baselibrary.entity.request.Special;
import com.tamsiree.rxkit.view.RxToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VersionInfoControlService extends AppService {
    private Context mContext;

    /**
     * Its refresh and load-more states are both finished after a response carrying the success
     * code.
     */
    private SmartRefreshLayout smartLayout;
    /**
     * pageNo counts from 1, and pageSize fixes each request at 10 rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private VersionInfoAdapter versionInfoAdapter;
    /**
     * The adapter reads this same instance, so it is cleared and appended in place and
     * notifyDataSetChanged makes the view reflect it.
     */
    private List<VersionInfo> versionInfoList;

    public VersionInfoControlService(Context context, ListView listView, SmartRefreshLayout srl_layout) {
        super(context);
        this.mContext = context;
        this.smartLayout = srl_layout;
        // Connectivity is checked only once, here; the later refresh and load-more gestures do not
        // recheck it.
        versionInfoList = new ArrayList<>();
        versionInfoAdapter = new VersionInfoAdapter(mContext, versionInfoList);
        listView.setAdapter(versionInfoAdapter);
        if (!NetworkUtil.isConnected(mContext)) {
            RxToast.error("当前处理离线状态无法查看历史版本");
        } else {
            getHistoryVersionList();
        }
    }

    /**
     * 发送请求：获取版本信息历史数据列表
     */
    public void getHistoryVersionList() {

        // The module id is looked up by its display name. When it comes back empty, no request is
        // sent, an error is logged and the indicators are finished.
        String moduleId = GetModuleIdUtils.Companion.getInstance().getModuleId(mContext, "版本信息");

        if (StringUtils.isNotEmpty(moduleId)) {
            QueryInfoRequest requestBody = new QueryInfoRequest();
            //设置查询条件field
            requestBody.setPage(pageNo);
            requestBody.setSize(pageSize);
            // The column list limits which fields come back, the order puts the newest CreateTime
            // first, and the "Page" result type asks for a paged answer carrying a count and rows.
            String fieId = "AppVersionName,AppVersionSize,PublishDate,AppVersionPid,AppVersionPCode,PublishContent,AppVersionCode,IsMust,DownLoadPath,CreateTime";
            requestBody.setField(fieId);
            requestBody.setOrder("CreateTime desc");
            requestBody.setQueryResult("Page");

            //设置查询条件
            Special special = new Special();
            // A single condition, AppType equal to "2", is wrapped in an "and" group and attached
            // as the special query.
            special.setOper("and");
            List<Query> queryList = new ArrayList<>();
            Query query = new Query();
            query.setCalc("=");
            query.setField("AppType");
            query.setValue1("2");
            queryList.add(query);
            special.setQueries(queryList);
            requestBody.setSpecial(special);

            String requestBodyString = GsonUtils.beanToString(requestBody);

            // The module id travels twice, once in the URL query string and again through params.
            String url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/appversion/queryAll?module_id=" + moduleId;
            String token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
            EasyHttp.post(url)
                    .headers("access_token", token)
                    .params("module_id", moduleId)
                    .upString(requestBodyString, "application/json")
                    .timeStamp(true)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            //请求失败
                            LogUtil.e("请求失败：" + e.toString());
                            onRequestFailed();
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (StringUtils.isNotEmpty(s)) {
                                LogUtil.i("请求成功：" + s);
                                GetVersionInfoResponse getVersionInfoResponse = FastJsonUtils.jsonToObject(s, GetVersionInfoResponse.class);
                                if (ObjectUtils.isNotEmpty(getVersionInfoResponse)) {
                                    int code = getVersionInfoResponse.getCode();
                                    if (code == HttpStatusCode.Success.getCode()) {
                                        // The total is only logged; the end of the list is
                                        // detected by an empty page, not by comparing against this
                                        // count.
                                        int total = getVersionInfoResponse.getData().getCount();
                                        LogUtil.i("总数：" + total);
                                        List<VersionInfo> rows = getVersionInfoResponse.getData().getRows();
                                        //默认为10条
                                        if (CollectionUtils.isNotEmpty(rows)) {
                                            // Page 1 replaces the list rather than appending, so a
                                            // refresh does not duplicate rows. For example, after
                                            // pages 1 and 2 show 20 rows, a refresh clears them
                                            // and shows the first 10 again.
                                            if (pageNo == 1) {
                                                versionInfoList.clear();
                                            }
                                            versionInfoList.addAll(rows);
                                            versionInfoAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty first page means there is no data at all,
                                            // while an empty later page means the list has been
                                            // exhausted.
                                            if (pageNo == 1) {
                                                ToastUtil.show("暂无数据");
                                            } else {
                                                ToastUtil.show("没有更多数据了");
                                            }
                                        }
                                        // Both indicators are finished together whichever gesture
                                        // started the request, since this one callback serves
                                        // both.
                                        smartLayout.finishLoadMore();
                                        smartLayout.finishRefresh();
                                    } else {
                                        onRequestFailed();
                                    }
                                } else {
                                    LogUtil.e("---对象转换失败，对象为空---");
                                }
                            }
                        }
                    });
        } else {
            LogUtil.e("------模块ID获取为空-------");
            onRequestFailed();
        }
    }

    /**
     * 加载、刷新
     */
    public void setOnLoadAndRefreshListener() {
        smartLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh always restarts from the first page, which also triggers the
            // clear-and-replace branch on success.
            pageNo = 1;
            getHistoryVersionList();
        });

        smartLayout.setOnLoadMoreListener(refreshLayout -> {
            // The increment happens before the fetch. For example, after the first load, pageNo
            // goes from 1 to 2 and the request asks for page 2 with size 10.
            pageNo++;
            getHistoryVersionList();
        });
    }

    private void onRequestFailed() {
        if (pageNo > 1) {
            pageNo--;
        }
        smartLayout.finishLoadMore();
        smartLayout.finishRefresh();
    }
}
