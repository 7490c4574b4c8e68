/*
 * Backs a disaster-report form. It stores voice recordings as media rows tied to a form id and
 * stamped with the current position, and offers a date-time picker for the report time. It builds
 * a DailyPatrolTable from the form, then uploads it or signals an offline save. It also fetches a
 * staff phone number over HTTP and marks a stored report as uploaded. Every DAO and helper service
 * is created once in the init block and shared by all methods, and the current position always
 * comes from locationGpsInfoService.
 */
package com.torrerio.patrolmodule.service

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.databaselibrary.dao.DailyPatrolTableDao
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.api.PhoneNumCallBack
import com.torrerio.patrolmodule.api.VoiceAddCallBack
import com.torrerio.patrolmodule.entity.event.UploadDataEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.MGeometry
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import com.alibaba.fastjson.JSON

import dev.utils.app.KeyBoardUtils
import dev.utils.app.LocationUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.File
import java.util.Date

class DisasterFragmentControlService(private val mContext: Context) : AppService(mContext) {
    private val multiMediaTableDao: MultiMediaTableDao
    val locationGpsInfoService: LocationGpsInfoService
    val userInfoTableDao: UserInfoTableDao
    private val patrolTableDao: DailyPatrolTableDao
    private val patrolUploadDataService: PatrolUploadDataService
    /**
     * Rows are filtered by the user name held in SharedUtils as well as by form id and file type,
     * so another account's media never appears.
     */
    fun getMultiDataList(formId: String, fileType: String): List<MultiMediaTable> {
        return multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
            SharedUtils.getString("userName"),
            formId, fileType
        )
    }

    /**
     * 上传数据的时候需要携带的基本数据
     * @return 多媒体实体类数据
     */
    fun setMultiMediaTableData(fileType: String?, formId: String?): MultiMediaTable {
        //经度 纬度
        val multiMediaTable = MultiMediaTable()
        //userId
        multiMediaTable.userId = SharedUtils.getString("userName")
        //表单id
        multiMediaTable.formId = formId
        //资源类型——是照片，还是视频，还是音频
        multiMediaTable.fileType = fileType
        // getPoint2D yields either an empty list or exactly [longitude, latitude], so the
        // emptiness check guarantees that indices 0 and 1 exist before they are read.
        val mergeData = getPoint2D()
        if (ObjectUtils.isNotEmpty(mergeData)) {
            //经度
            multiMediaTable.shootingLongitude = mergeData[0].toString()
            //纬度
            multiMediaTable.shootingLatitude = mergeData[1].toString()
            //逆地理编码获取街道
            if (NetworkUtil.isConnected(mContext)) {
                // LocationUtils.getStreet takes latitude before longitude, hence index 1 then 0.
                // Without a connection filmingLocation stays unset while the coordinates are still
                // stored.
                multiMediaTable.filmingLocation =
                    LocationUtils.getStreet(mergeData[1], mergeData[0])
            }
        }
        return multiMediaTable
    }

    /**
     * 获取当前的gps
     * @return Point2D
     */
    private fun getPoint2D(): List<Double> {
        val list: MutableList<Double> = ArrayList()
        // A missing location and the service's default placeholder location both leave the list
        // empty, so callers never record the placeholder as a shooting position.
        val locationGpsOrNetWorkTable: LocationGpsOrNetWorkTable = locationGpsInfoService.locationGpsOrNetWorkTable
        if (ObjectUtils.isNotEmpty(locationGpsOrNetWorkTable)) {
            if (!locationGpsOrNetWorkTable.isDefaultLocation()) {
                //经度
                list.add(0, locationGpsOrNetWorkTable.longitude)
                //纬度
                list.add(1, locationGpsOrNetWorkTable.latitude)
            } else {
                LogUtil.e("当前位置获取失败！")
            }
        }
        return list
    }

    /**
     * 保存语音数据并且展示
     */
    fun saveVoiceDataAndShow(
        formId: String,
        length: Long,
        filePath: String?,
        strLength: String?, saveVoiceCallBack: VoiceAddCallBack
    ) {
        // The row is built and inserted on an IO thread, and only the boolean result of the insert
        // is handed to the callback on the UI thread.
        RxJavaUtils.executeAsyncTask(
            object : RxAsyncTask<String, Boolean>(filePath) {
                override fun doInIOThread(filePath: String): Boolean {
                    // Voice rows are created with file type "3", which is the value
                    // getMultiDataList and other queries must use to find them again.
                    val multiMediaTable: MultiMediaTable =
                        setMultiMediaTableData("3", formId)
                    //文件路径
                    multiMediaTable.filePath = filePath
                    //文件大小
                    multiMediaTable.fileSize = FileUtils.getFileSize(filePath)
                    //多媒体大小
                    multiMediaTable.mediaSize = FileUtils.getFileLength(filePath)
                    //文件的后缀
                    multiMediaTable.fileSuffix = FileUtils.getFileSuffix(filePath)
                    //新的名字
                    multiMediaTable.fileName = File(filePath).name
                    multiMediaTable.shootingTime =
                        DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
                    // The numeric length goes into desc as text, while the preformatted strLength
                    // is kept in lensElevationAngle; both come straight from the caller.
                    multiMediaTable.desc = length.toString()
                    multiMediaTable.fileState = "0"
                    multiMediaTable.fileStatus = 3
                    multiMediaTable.multiMediaId = UUID.getUUID32()
                    multiMediaTable.lensElevationAngle = strLength
                    // The DAO's boolean insert result becomes isSuccess in doInUIThread.
                    return multiMediaTableDao.add(multiMediaTable)
                }

                override fun doInUIThread(isSuccess: Boolean) {
                    saveVoiceCallBack.addSuccessCallBack(isSuccess)
                }
            }
        )
    }

    /**
     * 时间选择器
     */
    fun selectTime(tvCheckTime: TextView) {
        // All six fields (year through second) are shown, and the chosen date is written into the
        // TextView in the same "yyyy-MM-dd HH:mm:ss" format used for shooting times.
        val pvTime = TimePickerBuilder(
            mContext
        ) { date: Date, v: View? ->
            tvCheckTime.text = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
        }
            .setTitleText("时间选择器")
            .setTitleColor(-0xfa8201)
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .build()
        // mContext must be an Activity, because any other Context makes this cast throw. The
        // keyboard is closed first so that it does not cover the picker.
        KeyBoardUtils.closeKeyboard(mContext as Activity?)
        pvTime.show()
    }

    /**
     * 从数据库获取数据看是否可以提交
     */
    fun getMediaData(formId: String): Boolean {
        // Returns the DAO's answer unchanged; this service adds no extra check on the media count.
        return multiMediaTableDao.getMediaCount(formId)
    }

    /**
     * 获取当前所在点的geometry
     */
    private fun getGeometry(): String {
        // Takes [longitude, latitude] from getPoint2D, packs it into an MGeometry of type "Point",
        // and returns it as a JSON string.
        val list: MutableList<Double> = ArrayList(getPoint2D())
        val geometry = MGeometry("Point", list)
        return FastJsonUtils.objectToJson(geometry)
    }

    /**
     * 保存并且提交数据
     *
     * @param type       灾害类型
     * @param scale      灾害规模
     * @param time       时间
     * @param sceneDesc  描述
     * @param person     报告人
     * @param tel        电话
     * @param formId     id
     * @param save       为false时先保存到本地
     * @param otherDesc  其他
     */
    fun saveAndSubmit(
        type: String, scale: String, time: String, sceneDesc: String,
        person: String, tel: String, formId: String, save: Boolean, otherDesc: String
    ) {
        // userInfo is read three times, once per user field. The position is taken at the moment
        // of saving, not at the time entered by the user.
        val dailyPatrolTable = DailyPatrolTable()
        dailyPatrolTable.formId = formId
        dailyPatrolTable.userId = userInfoTableDao.userInfo.userId
        dailyPatrolTable.userAccount = userInfoTableDao.userInfo.userNumber
        dailyPatrolTable.userName = userInfoTableDao.userInfo.userName
        dailyPatrolTable.sceneSituation = sceneDesc
        dailyPatrolTable.disasterType = type
        dailyPatrolTable.reportTime = time
        dailyPatrolTable.reportPerson = person
        dailyPatrolTable.personTel = tel
        dailyPatrolTable.disasterScale = scale
        dailyPatrolTable.positionInfo = getGeometry()
        //上传的类型
        dailyPatrolTable.updateType = "2"
        dailyPatrolTable.upload = "0"
        dailyPatrolTable.setOtherDesc(otherDesc)

        //本地保存数据
        if (!save) {
            if (patrolTableDao.add(dailyPatrolTable)) {
                LogUtil.e("保存成功！")
            } else {
                LogUtil.e("保存失败！")
            }
        }

        //网络请求，上传数据
        if (NetworkUtil.isConnected(mContext)) {
            // The upload is attempted whether or not the row was inserted just above.
            patrolUploadDataService.getCheckIdUpload(
                dailyPatrolTable,
                "2"
            )
        } else {
            // Offline, subscribers are told through an UploadDataEvent that upload type "2" was
            // not sent, and the user sees a toast; no retry is scheduled here.
            EventBusUtils.post(
                UploadDataEvent(
                    false,
                    "2"
                )
            )
            ToastTintUtils.info("当前无网络，数据已保存！")
        }
    }

    fun getPhoneNum(phoneNumCallBack: PhoneNumCallBack) {
        // A POST with the access token read from SharedUtils as a header and a timestamp added to
        // the request.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/v1/acm/v1/v0/staffinfo/staffphone")
            .headers(
                "access_token",
                SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
            )
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // On failure the error is logged and phoneNumCallBack receives "".
                override fun onError(exception: ApiException?) {
                    LogUtil.e("请求失败:$exception")
                    phoneNumCallBack.phoneNumCallBack("")
                }

                // The callback receives the "data" string only when "code" is 0 and data is
                // non-empty, and "" in every other success case. For example, {"code":1} gives "".
                override fun onSuccess(result: String?) {
                    LogUtil.e("请求成功：$result")
                    val jsonObject = JSON.parseObject(result)
                    val resultCode = jsonObject.getIntValue("code")
                    if (resultCode == 0) {
                        val dataObject = jsonObject.getString("data")
                        if (StringUtils.isNotEmpty(dataObject)) {
                            phoneNumCallBack.phoneNumCallBack(dataObject.toString())
                        } else {
                            phoneNumCallBack.phoneNumCallBack("")
                        }
                    } else {
                        phoneNumCallBack.phoneNumCallBack("")
                    }
                }
            })
    }

    /**
     * 更新数据
     */
    fun updateDataState(formId: String) {
        //更新
        val dailyPatrolTable = patrolTableDao.getDataByFormId(formId)
        // When no row matches formId, nothing is changed and nothing is logged.
        if (dailyPatrolTable != null) {
            dailyPatrolTable.upload = "1"
            val update = patrolTableDao.update(dailyPatrolTable)
            LogUtil.e("更新状态是否成功=$update")
        }
    }

    /**
     * The fields declared without initializers are assigned here. The !! throws if
     * GetMultimediaDaoUtils has no instance, which would stop the service from being constructed.
     */
    init {
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance()!!.getMultiMediaTableDao(mContext)
        locationGpsInfoService = LocationGpsInfoService(mContext)
        userInfoTableDao = UserInfoTableDao(mContext)
        patrolTableDao = DailyPatrolTableDao(mContext)
        patrolUploadDataService = PatrolUploadDataService(mContext)
    }
}
