/*
 * Refreshes the local copy of the thematic map catalogue for the module named "专题与地图".
 * getTopicLayers looks up the module id, posts it to the special topic list endpoint and passes
 * the decoded topic list to getSpecialTopicInfo. On an IO thread, that method wipes and refills
 * the special topic, service layer, service child and temporary offline tables. It delegates
 * persistent offline records to OfflineMapDataService and nested services to assembleData. Back on
 * the UI thread, bundled assets are copied and the stored topics and layers are updated before
 * true is reported. The two thumbnail helpers walk topics or layers and call
 * GetImageUrlBySdCardService for each one.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;

import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.databaselibrary.dao.OfflineMapDataTableDao;
import com.torrerio.databaselibrary.dao.ServiceLayerTableDao;
import com.torrerio.databaselibrary.dao.ServiceSonListTableDao;
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao;
import com.torrerio.databaselibrary.dao.TemporaryOfflineTableDao;
import com.torrerio.databaselibrary.table.OfflineMapDataTable;
import com.torrerio.databaselibrary.table.ServiceLayerTable;
import com.torrerio.databaselibrary.table.ServiceSonListTable;
import com.torrerio.databaselibrary.table.SpecialTopicTable;
import com.torrerio.databaselibrary.table.TemporaryOfflineMapTable;
import com.torrerio.sinfcloud.basecomponent.api.GetImageUrlStatus;
import com.torrerio.sinfcloud.basecomponent.api.GetTopicLayersStatus;
import com.torrerio.sinfcloud.basecomponent.entity.response.GetSpecialLayersResponse;
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils;
import com.torrerio.sinfcloud.basecomponent.utils.NbSpecialTopicUtils;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;
import com.xuexiang.rxutil2.rxjava.task.RxIOTask;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 获取 专题图层 列表
 * </pre>
 */

public class GetTopicLayersService extends AppService {

    /**
     * DAOs for the five tables this class rebuilds; the constructor hands several of them to the
     * helper services below, so all parties work on the same instances.
     */
    private Context mContext;
    private SpecialTopicTableDao specialTopicTableDao;
    private ServiceLayerTableDao serviceLayerTableDao;
    private OfflineMapDataTableDao offlineMapDataTableDao;
    private ServiceSonListTableDao serviceSonListTableDao;
    private TemporaryOfflineTableDao temporaryOfflineTableDao;

    private GetImageUrlBySdCardService imageUrlBySdCardService;
    private OfflineMapDataService offlineMapDataService;

    public GetTopicLayersService(Context mContext) {
        super(mContext);

        this.mContext = mContext;
        specialTopicTableDao = new SpecialTopicTableDao(mContext);
        serviceLayerTableDao = new ServiceLayerTableDao(mContext);
        offlineMapDataTableDao = new OfflineMapDataTableDao(mContext);
        serviceSonListTableDao = new ServiceSonListTableDao(mContext);
        temporaryOfflineTableDao = new TemporaryOfflineTableDao(mContext);

        // The image service gets the topic and layer DAOs, and the offline service gets the
        // offline and temporary offline DAOs, matching the tables each of them touches.
        imageUrlBySdCardService = new GetImageUrlBySdCardService(mContext, specialTopicTableDao,
                serviceLayerTableDao);

        offlineMapDataService = new OfflineMapDataService(mContext, offlineMapDataTableDao,
                temporaryOfflineTableDao);
    }

    /**
     * Without a module id no request is made and false is reported at once.
     */
    public void getTopicLayers(GetTopicLayersStatus getTopicLayersStatus) {
        String moduleId =
                GetModuleIdUtils.Companion.getInstance().getModuleId(mContext, "专题与地图");
        if (StringUtils.isNotEmpty(moduleId)) {
            // POST with the module id as a form parameter and the access token header read from
            // shared preferences at call time.
            PostRequest postRequest = EasyHttp
                    .post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/specialtopic/getlist");
            postRequest.headers("access_token",
                    SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"));
            postRequest.params("module_id", moduleId);
            postRequest.timeStamp(true);
            postRequest.execute(new SimpleCallBack<String>() {
                // Request errors are logged and, like an empty response body, report false.
                @Override
                public void onError(ApiException e) {
                    LogUtil.e("请求失败：" + e.toString());
                    if (getTopicLayersStatus != null) {
                        getTopicLayersStatus.getTopicLayerStatus(false);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (StringUtils.isNotEmpty(response)) {
                        GetSpecialLayersResponse specialLayersResponse =
                                FastJsonUtils.jsonToObject(response, GetSpecialLayersResponse.class);
                        if (ObjectUtils.isNotEmpty(specialLayersResponse)) {
                            // A decoded response whose code equals HttpStatusCode.Success moves on
                            // to caching. Any other code, or a body that does not decode into
                            // GetSpecialLayersResponse, reports false.
                            if (specialLayersResponse.getCode() == HttpStatusCode.Success.getCode()) {
                                List<SpecialTopicTable> specialTopicTables =
                                        specialLayersResponse.getData();
                                //缓存数据到本地数据库
                                getSpecialTopicInfo(specialTopicTables, getTopicLayersStatus);
                            } else {
                                if (getTopicLayersStatus != null) {
                                    getTopicLayersStatus.getTopicLayerStatus(false);
                                }
                            }
                        } else {
                            if (getTopicLayersStatus != null) {
                                getTopicLayersStatus.getTopicLayerStatus(false);
                            }
                        }
                    } else {
                        if (getTopicLayersStatus != null) {
                            getTopicLayersStatus.getTopicLayerStatus(false);
                        }
                    }
                }
            });
        } else {
            LogUtil.e("-------模块ID为空-----");
            if (getTopicLayersStatus != null) {
                getTopicLayersStatus.getTopicLayerStatus(false);
            }
        }
    }

    /**
     * Replaces all cached catalogue data with the given list; a null or empty list keeps the cache
     * and reports false. The whole database rewrite runs in doInIOThread, and its Boolean
     * result is handed to doInUIThread.
     */
    private void getSpecialTopicInfo(List<SpecialTopicTable> specialTopicTables,
                                     GetTopicLayersStatus getTopicLayersStatus) {
        if (CollectionUtils.isNotEmpty(specialTopicTables)) {
            //数据解析和数据存储放在子线程
            RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<SpecialTopicTable>, Boolean>(specialTopicTables) {
                @Override
                public Boolean doInIOThread(List<SpecialTopicTable> specialTopicTables) {
                    //删除数据库数据
                    if (specialTopicTableDao.getCountUserInfo()) {
                        specialTopicTableDao.deleteAll();
                    }
                    // Every topic is stored with service status 0;
                    // NbSpecialTopicUtils.updateTopicTables later runs over the stored rows after
                    // the asset copy.
                    for (SpecialTopicTable specialTopicTable : specialTopicTables) {
                        specialTopicTable.setServiceStatus(0);
                    }
                    //存储到SpecialTopicTable中
                    if (specialTopicTableDao.addList(specialTopicTables)) {
                        //删除
                        if (serviceLayerTableDao.getCountUserInfo()) {
                            serviceLayerTableDao.deleteAll();
                        }
                        if (serviceSonListTableDao.getCountUserInfo()) {
                            serviceSonListTableDao.deleteAll();
                        }

                        // Temporary offline rows are checked with isExistDate rather than a count,
                        // but are likewise cleared before the per-topic loop refills them.
                        if (temporaryOfflineTableDao.isExistDate()) {
                            temporaryOfflineTableDao.deleteAll();
                        }
                        // Each topic is routed by isOnline: 0 fills the offline tables, 1 fills
                        // the online layer tables, and any other value stores nothing beyond the
                        // topic row.
                        for (int i = 0; i < specialTopicTables.size(); i++) {
                            Long specialTopicId = specialTopicTables.get(i).getSpecialTopicId();
                            Integer isOnline = specialTopicTables.get(i).getIsOnline();
                            //0  离线地图，1 在线图层
                            switch (isOnline) {
                                case 0:
                                    //获取离线地图数据列表并存储
                                    List<OfflineMapDataTable> offlineDataList =
                                            specialTopicTables.get(i).getOfflineDataList();
                                    if (CollectionUtils.isNotEmpty(offlineDataList)) {
                                        // Each offline package is copied field by field into a
                                        // TemporaryOfflineMapTable tagged with the topic id; a
                                        // topic with three packages adds three temporary rows.
                                        List<TemporaryOfflineMapTable> tableList = new ArrayList<>();
                                        for (int j = 0; j < offlineDataList.size(); j++) {
                                            TemporaryOfflineMapTable offlineMapTable =
                                                new TemporaryOfflineMapTable();
                                            offlineMapTable.setSpecialTopicId(specialTopicId);
                                            offlineMapTable.setOfflineDataId(
                                                    offlineDataList.get(j).getOfflineDataId());
                                            offlineMapTable.setOfflineDataNameCn(
                                                    offlineDataList.get(j).getOfflineDataNameCn());
                                            offlineMapTable.setOfflineDataNameEn(
                                                    offlineDataList.get(j).getOfflineDataNameEn());
                                            offlineMapTable.setPackageVersion(
                                                    offlineDataList.get(j).getPackageVersion());
                                            offlineMapTable.setPackageSize(
                                                    offlineDataList.get(j).getPackageSize());
                                            offlineMapTable.setPackagePath(
                                                    offlineDataList.get(j).getPackagePath());
                                            offlineMapTable.setUpgradeTime(
                                                    offlineDataList.get(j).getUpgradeTime());
                                            offlineMapTable.setType(
                                                    offlineDataList.get(j).getType());
                                            offlineMapTable.setCreateTime(
                                                    offlineDataList.get(j).getCreateTime());
                                            offlineMapTable.setCreatePerson(
                                                    offlineDataList.get(j).getCreatePerson());
                                            offlineMapTable.setModifyTime(
                                                    offlineDataList.get(j).getModifyTime());
                                            offlineMapTable.setModifyPerson(
                                                    offlineDataList.get(j).getModifyPerson());
                                            offlineMapTable.setNote(
                                                    offlineDataList.get(j).getNote());
                                            offlineMapTable.setServiceUseFact(
                                                    offlineDataList.get(j).getServiceUseFact());
                                            offlineMapTable.setThumbnail(
                                                    offlineDataList.get(j).getThumbnail());
                                            offlineMapTable.setFileId(
                                                    offlineDataList.get(j).getFileId());
                                            offlineMapTable.setFileUploadPerson(
                                                    offlineDataList.get(j).getFileUploadPerson());
                                            offlineMapTable.setFileUploadTime(
                                                    offlineDataList.get(j).getFileUploadTime());
                                            tableList.add(offlineMapTable);
                                        }
                                        // The original OfflineMapDataTable list is passed to
                                        // OfflineMapDataService only after the temporary rows were
                                        // inserted.
                                        if (CollectionUtils.isNotEmpty(tableList)) {
                                            //存储TemporaryOfflineMapTable
                                            if (temporaryOfflineTableDao.addList(tableList)) {
                                                //存储OfflineMapDataTable
                                                offlineMapDataService.initializeOfflineMapData(offlineDataList, specialTopicId);
                                            }
                                        }
                                    }
                                    break;
                                case 1:
                                    //获取在线图层列表并存储
                                    List<ServiceLayerTable> serviceList =
                                            specialTopicTables.get(i).getServiceList();
                                    if (CollectionUtils.isNotEmpty(serviceList)) {
                                        for (int j = 0; j < serviceList.size(); j++) {
                                            // Each layer is tagged with its topic before insert.
                                            // Its serviceId, read from the server data, becomes
                                            // the parent id of its child services in assembleData.
                                            serviceList.get(j).setSpecialTopicId(specialTopicId);
                                            final Long serviceId = serviceList.get(j).getServiceId();
                                            //存到本地数据库中
                                            if (serviceLayerTableDao.add(serviceList.get(j))) {
                                                //取出ServiceSonList
                                                List<ServiceSonListTable> serviceSonList =
                                                        serviceList.get(j).getServiceSonList();
                                                // Child services are processed only for a layer
                                                // whose insert succeeded.
                                                if (CollectionUtils.isNotEmpty(serviceSonList)) {
                                                    for (int k = 0; k < serviceSonList.size(); k++) {
                                                        assembleData(serviceId, specialTopicId,
                                                                serviceSonList.get(k));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    } else {
                        return false;
                    }
                    // True is returned whenever the loop finishes, so doInUIThread runs its asset
                    // step even when a single layer insert failed.
                    return true;
                }

                @Override
                public void doInUIThread(Boolean aBoolean) {
                    if (aBoolean) {
                        LogUtil.e("------专题图层数据初始化完成-----");
                        //拷贝预置资源数据
                        NbSpecialTopicUtils.INSTANCE.copyAssetsInfo(mContext, status -> {
                            if (status) {
                                //拷贝完成
                                //更新数据服务状态
                                List<SpecialTopicTable> topicTables = specialTopicTableDao.selectAll();
                                NbSpecialTopicUtils.INSTANCE.updateTopicTables(topicTables, specialTopicTableDao);
                                //更新在线服务
                                List<ServiceLayerTable> serviceLayerTables = serviceLayerTableDao.selectAll();
                                NbSpecialTopicUtils.INSTANCE.updateServiceLayer(serviceLayerTables, serviceLayerTableDao);
                                if (getTopicLayersStatus != null) {
                                    getTopicLayersStatus.getTopicLayerStatus(true);
                                }
                            } else {
                                //拷贝失败
                                if (getTopicLayersStatus != null) {
                                    getTopicLayersStatus.getTopicLayerStatus(false);
                                }
                            }

                        });
                    } else if (getTopicLayersStatus != null) {
                        getTopicLayersStatus.getTopicLayerStatus(false);
                    }
                }
            });
        } else if (getTopicLayersStatus != null) {
            getTopicLayersStatus.getTopicLayerStatus(false);
        }
    }

    /**
     * 处理ServiceSonListTable数据(插入到不同的表中)
     * 1、如果有serviceUrl则代表为底层数据,插入到ServiceSonListTable表中
     * 2、如果没有serviceUrl则代表为子集数据，插入到ServiceLayerTable中，然后将其孙集(ServiceGrandsonList)插入到ServiceSonListTable表中
     */
    public void assembleData(Long serviceId, Long specialTopicId,
                             ServiceSonListTable serviceSonListTable) {
        StringUtils.isNotEmpty(serviceSonListTable.getServiceUrl());
        // 有serviceUrl => 存入 ServiceSonListTable 中
        if (StringUtils.isNotEmpty(serviceSonListTable.getServiceUrl())) {
            // A child with a service URL is a leaf: it goes into the child table with the
            // enclosing layer's serviceId as parent and with the topic id.
            serviceSonListTable.setServiceParentId(serviceId);
            serviceSonListTable.setSpecialTopicId(specialTopicId);
            serviceSonListTableDao.add(serviceSonListTable);
        } else {
            //转换为ServiceLayerTable并存储
            String json = FastJsonUtils.objectToJson(serviceSonListTable);
            // A child without a URL is a group. Serializing it to JSON and reading it back as
            // ServiceLayerTable carries over the fields both classes share, and the result is
            // stored as a layer of the same topic.
            ServiceLayerTable serviceLayerTable =
                    FastJsonUtils.jsonToObject(json, ServiceLayerTable.class);
            serviceLayerTable.setSpecialTopicId(specialTopicId);
            if (serviceLayerTableDao.add(serviceLayerTable)) {
                //将孙辈数据插入到ServiceSonListTable中
                List<ServiceSonListTable> serviceSonList =
                        serviceSonListTable.getServiceGrandsonList();
                // Grandchildren are stored as leaf rows whose parent is the new layer's serviceId,
                // without checking their own URL. For example, a group child with two
                // grandchildren yields one extra layer row and two child rows pointing at it.
                if (CollectionUtils.isNotEmpty(serviceSonList)) {
                    for (int k = 0; k < serviceSonList.size(); k++) {
                        ServiceSonListTable serviceSonTable = serviceSonList.get(k);
                        serviceSonTable.setServiceParentId(serviceLayerTable.getServiceId());
                        serviceSonTable.setSpecialTopicId(specialTopicId);
                        serviceSonListTableDao.add(serviceSonTable);
                    }
                } else {
                    LogUtil.e("集合为空！");
                }

            }
        }
    }

    /**
     * On an IO thread, makes one getImageUrlBySdCard call per topic, passing 1, the topic, no
     * layer, its index, the list size and the same GetImageUrlStatus each time.
     */
    private void getSpecialTopicThumbnail(List<SpecialTopicTable> specialTopicTables,
                                          GetImageUrlStatus getImageUrlStatus) {
        RxJavaUtils.doInIOThread(new RxIOTask<List<SpecialTopicTable>>(specialTopicTables) {
            @Override
            public Void doInIOThread(List<SpecialTopicTable> specialTopicTables) {
                for (int i = 0; i < specialTopicTables.size(); i++) {
                    SpecialTopicTable specialTopicTable = specialTopicTables.get(i);
                    LogUtil.i("-----获取专题缩略图---->" + FastJsonUtils.objectToJson(specialTopicTable));
                    imageUrlBySdCardService.getImageUrlBySdCard(1, specialTopicTable,
                            null, i, specialTopicTables.size(), getImageUrlStatus);
                }
                return null;
            }
        });
    }

    /**
     * Same walk for online layers, passing 2, no topic, the layer, its index and the list size.
     */
    private void getServiceThumbnail(List<ServiceLayerTable> serviceLayerTables, GetImageUrlStatus getImageUrlStatus) {
        RxJavaUtils.doInIOThread(new RxIOTask<List<ServiceLayerTable>>(serviceLayerTables) {
            @Override
            public Void doInIOThread(List<ServiceLayerTable> serviceLayerTables) {

                for (int i = 0; i < serviceLayerTables.size(); i++) {
                    ServiceLayerTable serviceLayerTable = serviceLayerTables.get(i);
                    imageUrlBySdCardService.getImageUrlBySdCard(2, null,
                            serviceLayerTable, i, serviceLayerTables.size(), getImageUrlStatus);
                }
                return null;
            }
        });
    }

}
