/*
 * Lets the user pick one map data file with ExFilePicker and turns the picker result into paths of
 * files that exist. It keeps only shp, kml and kmz files, hands them to a GetFileSelectionResult
 * callback, and can then import those paths into a workspace and map view. Control runs from
 * startFileSelection to the activity's result Intent, which goes to getFileFileSelectionResult,
 * then getResultBySelection, then getStringListByFileSuffix. Each of the last two does its file
 * work on an IO thread and continues on the UI thread. startDirectory is shared state: the folder
 * picked last becomes the start folder of the next picker launch.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.torrerio.configlibrary.constant.ConstantConfigTag;
import com.torrerio.data.Workspace;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.local.ImportShpService;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.data.ExFilePickerResult;

/**
 * desc   :文件选择处理服务类
 */
public class FileSelectionService extends AppService {

    private Context mContext;

    // 选择文件开始文件夹路径
    private String startDirectory = null;

    /**
     * Created once per service and reused for every file that importSelectFileByFilePaths imports.
     */
    private ImportShpService importShpService;

    public FileSelectionService(Context context) {
        super(context);
        mContext = context;
        importShpService = new ImportShpService(context);
    }

    /**
     * 设置文件打开路径:默认为空
     */
    public void setStartDirectory(String startDirectory) {
        this.startDirectory = startDirectory;
    }

    /**
     * 启动文件选择界面：默认为空
     */
    public void startFileSelection(Activity activity) {
        // A fresh picker is configured on each launch so the current startDirectory applies. It
        // starts with request code 64001, so the activity's result handler must check that code
        // before passing the Intent to getFileFileSelectionResult.
        ExFilePicker exFilePicker = new ExFilePicker();
        // 是否只能选择一个item
        exFilePicker.setCanChooseOnlyOneItem(true);
        // 是否可以退出文件选择器
        exFilePicker.setQuitButtonEnabled(true);
        // 判断起始选择文件路径是否存在,不存：则从内存进入
        if (!StringUtils.isNotEmpty(startDirectory)) {
            // A null or empty startDirectory falls back to the external storage root.
            exFilePicker.setStartDirectory(Environment.getExternalStorageDirectory().getPath());
        } else {
            exFilePicker.setStartDirectory(startDirectory);
        }
        // Choose what to choose in this dialog: ONLY DIRS, ONLY FILES, BOTH FILE AND DIRS
        // FILES 只能选择文件
        exFilePicker.setChoiceType(ExFilePicker.ChoiceType.FILES);
        // Start ExFilePicker
        exFilePicker.start(activity, ConstantConfigTag.EX_FILE_PICKER_RESULT);
    }

    /**
     * 获取文件选择结果
     */
    public void getFileFileSelectionResult(Intent data, GetFileSelectionResult getFileSelectionResult) {
        // 从文件选择器获取结果
        ExFilePickerResult result = ExFilePickerResult.getFromIntent(data);
        // 只处理获取的结果
        if (result != null && result.getCount() > 0) {
            // The picker returns one folder path plus names relative to it. A cancelled or empty
            // result never gets here, and it shows no message. The path is then stored in
            // startDirectory so the next launch opens the same folder.
            String path = result.getPath();
            LogUtil.i("选择的文件路径：" + path);
            // 保存当前前文件夹为下次进入地址
            startDirectory = path;
            // 获取多选的文件名列表
            List<String> names = result.getNames();
            // 多选结果进行合并
            getResultBySelection(names, path, getFileSelectionResult);
        }
    }

    /**
     * 从不同方式中拼接选择数据组
     */

    public void getResultBySelection(List<String> stringList, String path, GetFileSelectionResult getFileSelectionResult) {
        // A null or empty name list does nothing; otherwise the existence checks run off the UI
        // thread.
        if (CollectionUtils.isNotEmpty(stringList)) {
            RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<String>, List<String>>(stringList) {
                @Override
                public List<String> doInIOThread(List<String> stringList) {
                    // 初始化数据
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < stringList.size(); i++) {
                        // Each name is resolved against the picked folder. Names whose file does
                        // not exist are dropped without any message.
                        File file = new File(path, stringList.get(i));
                        if (FileUtils.isFileExists(file)) {
                            Uri uri = null;
                            try {
                                // Uri.fromFile followed by getPath yields the file's path string;
                                // an exception skips only that entry.
                                uri = Uri.fromFile(file);
                                strings.add(uri.getPath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return strings;
                }

                @Override
                public void doInUIThread(List<String> stringList) {
                    // If every name was dropped, the user sees a toast and the suffix filter and
                    // callback are never reached.
                    if (CollectionUtils.isNotEmpty(stringList)) {
                        // 数据不为空则进行其他处理
                        LogUtil.e("获取到的文件路径：" + FastJsonUtils.objectToJson(stringList));
                        // 对不同类型的文件进行分类处理
                        getStringListByFileSuffix(stringList, getFileSelectionResult);

                    } else {
                        ToastTintUtils.error("选择文件异常");
                    }
                }
            });
        }
    }

    /**
     * 根据文件类型筛选数据
     */
    public void getStringListByFileSuffix(List<String> stringList, GetFileSelectionResult getFileSelectionResult) {
        // Always runs asynchronously: the callback fires later on the UI thread and never before
        // this method returns.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<List<String>, List<String>>(stringList) {
            @Override
            public List<String> doInIOThread(List<String> stringList) {
                List<String> filteredList = new ArrayList<>();
                for (int i = 0; i < stringList.size(); i++) {
                    // 获取文件后缀名
                    String fileSuffix = FileUtils.getFileSuffix(stringList.get(i));
                    // 只保存规定类型：shp,kml,kmz
                    if (!AbStrUtil.isEmpty(fileSuffix)) {
                        // The suffix must equal shp, kml or kmz exactly through String.equals, so
                        // the comparison is case-sensitive and other suffixes such as dbf or shx
                        // are dropped. Paths with an empty suffix are skipped before this check.
                        if (fileSuffix.equals("shp") ||
                                fileSuffix.equals("kml") ||
                                fileSuffix.equals("kmz")) {
                            // 数据传递
                            filteredList.add(stringList.get(i));
                        }
                    }
                }
                return filteredList;
            }

            @Override
            public void doInUIThread(List<String> stringList) {
                if (CollectionUtils.isNotEmpty(stringList)) {
                    // 接口数据回调
                    if (getFileSelectionResult != null) {
                        getFileSelectionResult.getFileSelectionPaths(stringList);
                    }
                } else {
                    // Reached when the selection held no shp, kml or kmz file; the callback is not
                    // called.
                    ToastTintUtils.error("所选文件类型不正确");
                }
            }
        });
    }

    /**
     * 通过文件路径导入对应文件地图中
     */
    public boolean importSelectFileByFilePaths(List<String> filePathList, Workspace mWorkspace, MapView mMapView) {
        // The result is true only when every path was reported as imported. An empty input list
        // gives false because no success was recorded.
        boolean reuslt = true;
        // 导入地图成功的数组
        List<String> successLayerName = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            // finalI copies the loop index so the lambda can capture it, which maps a reported
            // success back to its path.
            int finalI = i;
            importShpService.importShp(filePathList.get(i), mWorkspace, mMapView, state -> {
                if (state) {
                    successLayerName.add(filePathList.get(finalI));
                }
            });
        }
        // Example: three paths with two successful imports give lengths 2 and 3, so the method
        // returns false; three successes out of three return true.
        if (CollectionUtils.isNotEmpty(successLayerName)) {
            if (CollectionUtils.length(successLayerName) == CollectionUtils.length(filePathList)) {
                reuslt = true;
            } else {
                reuslt = false;
            }
        } else {
            reuslt = false;
        }
        return reuslt;
    }


    /**
     * 基础图层选择结果回调接口
     */
    @FunctionalInterface
    public interface GetFileSelectionResult {
        /**
         * 文件选择结果回调
         *
         * @param filePaths 文件路径数组
         */
        void getFileSelectionPaths(List<String> filePaths);
    }
}
