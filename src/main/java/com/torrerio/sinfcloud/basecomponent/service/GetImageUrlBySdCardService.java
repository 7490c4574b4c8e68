/*
 * Refreshes the local thumbnail of one special topic or one service layer. The old PNG named after
 * the record id is removed from the resources folder, the thumbnail URL is downloaded to that same
 * name, and the saved path is written into the record's localThumbnail and stored through the
 * matching DAO. Callers walk a list and pass the item index and the list size. The
 * GetImageUrlStatus callback fires only for the last item, where the index equals size minus one,
 * and it carries that item's id and whether that item's own step worked. Downloads run
 * asynchronously through EasyHttp, so the final callback reports only on the last item.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;

import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.dao.ServiceLayerTableDao;
import com.torrerio.databaselibrary.dao.SpecialTopicTableDao;
import com.torrerio.databaselibrary.table.ServiceLayerTable;
import com.torrerio.databaselibrary.table.SpecialTopicTable;
import com.torrerio.sinfcloud.basecomponent.api.GetImageUrlStatus;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import dev.utils.LogPrintUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

/**
 * desc   :从服务器下载缩略图并保存本地数据源的服务类
 */
public class GetImageUrlBySdCardService extends AppService {

    private Context mContext;
    /**
     * Used only on the type 1 path, to save the record after its localThumbnail is set.
     */
    private SpecialTopicTableDao specialTopicTableDao;
    /**
     * Used only on the type 2 path, to save the record after its localThumbnail is set.
     */
    private ServiceLayerTableDao serviceLayerTableDao;

    public GetImageUrlBySdCardService(Context context, SpecialTopicTableDao specialTopicTableDao, ServiceLayerTableDao serviceLayerTableDao) {
        super(context);
        mContext = context;
        this.specialTopicTableDao = specialTopicTableDao;
        this.serviceLayerTableDao = serviceLayerTableDao;
    }

    /**
     * 删除本地旧缩略图后，从网络下载专题(type为1)或服务图层(type为2)的缩略图
     */
    public void getImageUrlBySdCard(int type, SpecialTopicTable specialTopicTable, ServiceLayerTable serviceLayerTable, int dataCurrentSize, int dataSize, GetImageUrlStatus getImageUrlStatus) {
        // Type 1 reads only specialTopicTable and type 2 reads only serviceLayerTable, so the
        // record not in use may be null. Any other type does nothing and never calls back.
        switch (type) {
            case 1:
                // If an old thumbnail exists but cannot be deleted, the record is skipped entirely
                // and no callback fires, even for the last item.
                if (isFileExists(Long.toString(specialTopicTable.getSpecialTopicId()))) {
                    if (StringUtils.isNotEmpty(specialTopicTable.getThumbnail())) {
                        // 为网络地址时，进行本地化设置
                        if (specialTopicTable.getThumbnail().contains("http://") || specialTopicTable.getThumbnail().contains("https://")) {
                            downLoadBySpecialTopicTable(specialTopicTable, dataCurrentSize, dataSize, getImageUrlStatus);
                        } else {
                            // Example: with dataSize 5, only dataCurrentSize 4 reports; indexes 0
                            // to 3 return silently.
                            if (dataCurrentSize == dataSize - 1) {
                                if (getImageUrlStatus != null) {
                                    getImageUrlStatus.getImageUrlStatus(String.valueOf(specialTopicTable.getSpecialTopicId()), false);
                                }
                            }
                        }
                    } else {
                        if (dataCurrentSize == dataSize - 1) {
                            if (getImageUrlStatus != null) {
                                getImageUrlStatus.getImageUrlStatus(String.valueOf(specialTopicTable.getSpecialTopicId()), false);
                            }
                        }
                    }
                }
                break;
            case 2:
                // Mirrors case 1, but keyed by the service id instead of the special topic id.
                if (isFileExists(Long.toString(serviceLayerTable.getServiceId()))) {
                    if (StringUtils.isNotEmpty(serviceLayerTable.getThumbnail())) {
                        // 为网络地址时，进行本地化设置
                        if (serviceLayerTable.getThumbnail().contains("http://") || serviceLayerTable.getThumbnail().contains("https://")) {
                            downLoadServiceLayerTable(serviceLayerTable, dataCurrentSize, dataSize, getImageUrlStatus);
                        } else {
                            if (dataCurrentSize == dataSize - 1) {
                                if (getImageUrlStatus != null) {
                                    getImageUrlStatus.getImageUrlStatus(String.valueOf(serviceLayerTable.getServiceId()), false);
                                }
                            }
                        }
                    } else {
                        if (dataCurrentSize == dataSize - 1) {
                            if (getImageUrlStatus != null) {
                                getImageUrlStatus.getImageUrlStatus(String.valueOf(serviceLayerTable.getServiceId()), false);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除已存在的缩略图文件，文件不存在或删除成功时返回true
     */
    private Boolean isFileExists(String id) {
        // Example: id 42 gives the path resourcesPath/42.png, the same name the download saves to,
        // so deleting first clears the place for the new file.
        String path = GetFolderPathUtils.getResourcesPath() + "/" + id + ".png";
        // Returns true when there was nothing to delete or the deletion worked. It returns false
        // only when a file was found and could not be removed.
        if (FileUtils.isFileExists(path)) {
            if (FileUtils.deleteFile(path)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 从网络上下载专题图片到本地
     */
    private void downLoadBySpecialTopicTable(SpecialTopicTable specialTopicTable, int dataCurrentSize, int dataSize, GetImageUrlStatus getImageUrlStatus) {
        // The thumbnail URL is fetched straight into the resources folder under the topic id plus
        // .png, the name that isFileExists cleared earlier.
        EasyHttp.downLoad(specialTopicTable.getThumbnail())
                .savePath(GetFolderPathUtils.getResourcesPath() + "/")
                .saveName(specialTopicTable.getSpecialTopicId() + ".png")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percentage of bytes received; for example 512 of 2048 bytes logs 25%.
                        // The value is used for logging only.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress + "% ");
                    }

                    @Override
                    public void onStart() {
                        LogUtil.e("-------开始下载缩略图------");
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogPrintUtils.e("下载失败：" + e.getMessage());
                        // A failed download reports false only when this is the last item; at
                        // other indexes only the log records it.
                        if (dataCurrentSize == dataSize - 1) {
                            if (getImageUrlStatus != null) {
                                getImageUrlStatus.getImageUrlStatus(String.valueOf(specialTopicTable.getSpecialTopicId()), false);
                            }
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        LogUtil.e("-------专题缩略图下载成功------>" + path);
                        LogPrintUtils.i("下载完成：" + path);
                        // The saved file is checked before the record is changed; a missing file
                        // reports false for the last item.
                        if (FileUtils.isFileExists(path)) {
                            // 更新地图数据源地址
                            specialTopicTable.setLocalThumbnail(path);
                            // localThumbnail is set on the record object before update, so the
                            // object keeps the new path even when update returns false. In that
                            // case the last item reports false.
                            if (specialTopicTableDao.update(specialTopicTable)) {
                                if (dataCurrentSize == dataSize - 1) {
                                    if (getImageUrlStatus != null) {
                                        getImageUrlStatus.getImageUrlStatus(String.valueOf(specialTopicTable.getSpecialTopicId()), true);
                                    }
                                }
                            } else {
                                LogUtil.e("----本地库更新失败----");
                                if (dataCurrentSize == dataSize - 1) {
                                    if (getImageUrlStatus != null) {
                                        getImageUrlStatus.getImageUrlStatus(String.valueOf(specialTopicTable.getSpecialTopicId()), false);
                                    }
                                }
                            }
                        } else {
                            if (dataCurrentSize == dataSize - 1) {
                                if (getImageUrlStatus != null) {
                                    getImageUrlStatus.getImageUrlStatus(String.valueOf(specialTopicTable.getSpecialTopicId()), false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 从网络上下载服务图层图片到本地
     */
    private void downLoadServiceLayerTable(ServiceLayerTable serviceLayerTable, int dataCurrentSize, int dataSize, GetImageUrlStatus getImageUrlStatus) {
        // Same flow as the topic download, with the service id as the file name and
        // serviceLayerTableDao for saving.
        EasyHttp.downLoad(serviceLayerTable.getThumbnail())
                .savePath(GetFolderPathUtils.getResourcesPath() + "/")
                .saveName(serviceLayerTable.getServiceId() + ".png")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress + "% ");
                    }

                    // Left empty; unlike the topic download, nothing is logged when the download
                    // starts.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogPrintUtils.e("下载失败：" + e.getMessage());
                        // As with topics, a failure reaches the callback only for the last item.
                        if (dataCurrentSize == dataSize - 1) {
                            if (getImageUrlStatus != null) {
                                getImageUrlStatus.getImageUrlStatus(String.valueOf(serviceLayerTable.getServiceId()), false);
                            }
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        LogPrintUtils.i("下载完成：" + path);
                        // A completed download whose file is missing is treated like a failure and
                        // reports false for the last item.
                        if (FileUtils.isFileExists(path)) {
                            // 更新地图数据源地址
                            serviceLayerTable.setLocalThumbnail(path);
                            // True is reported only when the file exists and the update succeeds,
                            // and only for the last item.
                            if (serviceLayerTableDao.update(serviceLayerTable)) {
                                if (dataCurrentSize == dataSize - 1) {
                                    if (getImageUrlStatus != null) {
                                        getImageUrlStatus.getImageUrlStatus(String.valueOf(serviceLayerTable.getServiceId()), true);
                                    }
                                }
                            } else {
                                if (dataCurrentSize == dataSize - 1) {
                                    if (getImageUrlStatus != null) {
                                        getImageUrlStatus.getImageUrlStatus(String.valueOf(serviceLayerTable.getServiceId()), false);
                                    }
                                }
                            }
                        } else {
                            if (dataCurrentSize == dataSize - 1) {
                                if (getImageUrlStatus != null) {
                                    getImageUrlStatus.getImageUrlStatus(String.valueOf(serviceLayerTable.getServiceId()), false);
                                }
                            }
                        }
                    }
                });
    }
}
