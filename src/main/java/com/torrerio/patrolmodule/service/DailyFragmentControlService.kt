/*
 * Coordinates the daily patrol screen's local storage and server calls. It reads and writes
 * multimedia and patrol records through DAOs, and stamps each one with the current position from
 * the shared location service. It also calls the backend through EasyHttp for today's sign-in
 * count and the staff phone number. The position is read fresh from locationGpsInfoService on
 * every call, so each record reflects where the device is when the record is built. Online work is
 * gated on a connectivity check, and offline paths fall back to toasts, logs or an
 * UploadDataEvent. Asynchronous results come back through callback interfaces, not return values.
 */
package com.torrerio.patrolmodule.service

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.HttpStatusCode
import com.torrerio.databaselibrary.dao.DailyPatrolTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.databaselibrary.table.SpecialTopicTable
import com.torrerio.patrolmodule.api.PhoneNumCallBack
import com.torrerio.patrolmodule.api.SignInCountCallBack
import com.torrerio.patrolmodule.api.VoiceAddCallBack
import com.torrerio.patrolmodule.entity.event.UploadDataEvent
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.entity.obj.MGeometry
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.service.SaveTrackInfoService
import com.torrerio.sinfcloud.basecomponent.service.SignInUploadService
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetModuleIdUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID
import com.torrerio.sinfcloud.baselibrary.entity.request.Query
import com.torrerio.sinfcloud.baselibrary.entity.request.QueryInfoRequest
import com.torrerio.sinfcloud.baselibrary.entity.request.Special
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.LocationUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.DateUtils
import dev.utils.common.FileUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.File

/**
 * description: 日常巡查页面业务逻辑控制
 */
class DailyFragmentControlService(private val mContext: Context) : AppService(mContext) {
    /**
     * The `!!` makes construction throw if the utility returns no instance.
     */
    private val multiMediaTableDao = GetMultimediaDaoUtils.getInstance()!!.getMultiMediaTableDao(mContext)
    private val locationGpsInfoService = LocationGpsInfoService(mContext)//获取位置信息
    private val signInUploadService = SignInUploadService(mContext)//每日打卡
    val saveTrackInfoService = SaveTrackInfoService(mContext)  //数据保存
    private val userInfoTableDao = UserInfoTableDao(mContext)
    private val patrolTableDao = DailyPatrolTableDao(mContext)
    /**
     * Receives the patrol record from saveAndSubmit when a connection exists.
     */
    private val patrolUploadDataService = PatrolUploadDataService(mContext)

    /**
     * 获取多媒体数据列表
     * @param fileType 文件类型
     * @return List<MultiMediaTable>
     */
    fun getMultiDataList(formId: String, fileType: String): List<MultiMediaTable> {
        // Filters by the user name stored in shared preferences as well as form id and type, so
        // records saved under another login are not returned.
        return multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, fileType)
    }

    /**
     * 查询多媒体是否有数据
     * @return Boolean
     */
    fun getMediaData(formId: String): Boolean {
        // Only the form id is passed, so no user or file-type filter applies to this check.
        return multiMediaTableDao.getMediaCount(formId)
    }


    /**
     * 多媒体数据添加公共部分
     * @param fileType 文件类型
     */
    fun setMultiMediaTableData(fileType: String?, formId: String?): MultiMediaTable {
        // Builds an unsaved record; callers fill in the file details and persist it themselves.
        val multiMediaTable = MultiMediaTable()
        multiMediaTable.userId = SharedUtils.getString("userName")
        multiMediaTable.formId = formId
        multiMediaTable.fileType = fileType
        val point2D = getPoint2D()
        // getPoint2D returns an empty list when no usable location exists, and then coordinates
        // and filming location stay unset.
        if (ObjectUtils.isNotEmpty(point2D)) {
            // Index 0 is longitude and index 1 latitude, in the order getPoint2D adds them; for
            // [116.3, 39.9] longitude becomes "116.3" and latitude "39.9".
            multiMediaTable.shootingLongitude = point2D[0].toString()
            multiMediaTable.shootingLatitude = point2D[1].toString()
            // The street lookup runs only online, so offline records keep coordinates but no
            // filming location.
            if (NetworkUtil.isConnected(mContext)) {
                // getStreet takes latitude first, hence index 1 before index 0.
                multiMediaTable.filmingLocation = LocationUtils.getStreet(point2D[1], point2D[0])
            }
        }
        return multiMediaTable
    }

    /**
     * 当前位置信息
     *
     * @return List<Double>
     */
    private fun getPoint2D(): List<Double> {
        // Yields [longitude, latitude], or an empty list when the location table is empty or
        // marked as the default location.
        val point2D: MutableList<Double> = ArrayList()
        val gpsOrNetWorkTable: LocationGpsOrNetWorkTable = locationGpsInfoService.locationGpsOrNetWorkTable
        if (ObjectUtils.isNotEmpty(gpsOrNetWorkTable)) {
            // A default location is not a real fix, so it is logged and left out instead of being
            // returned.
            if (!gpsOrNetWorkTable.isDefaultLocation) {
                point2D.add(0, gpsOrNetWorkTable.longitude)
                point2D.add(1, gpsOrNetWorkTable.latitude)
            } else {
                LogUtil.e("当前位置获取失败！")
            }
        }
        return point2D
    }

    /**
     * 签到
     */
    fun SignIn() {
        // Sign-in needs a connection; offline it only shows a toast and nothing is queued for
        // later.
        if (NetworkUtil.isConnected(mContext)) {
            //自动选择默认专题
            val selectSpecialTopicTable = SpecialTopicTable()
            // Every sign-in is filed under topic id 1 with the default topic name, so the user
            // never picks a topic here.
            selectSpecialTopicTable.specialTopicId = 1L
            selectSpecialTopicTable.specialTopicName = "默认专题"
            val locationGpsOrNetWorkTable = locationGpsInfoService.locationGpsOrNetWorkTable
            signInUploadService.signInSave(locationGpsOrNetWorkTable, selectSpecialTopicTable)
        } else ToastTintUtils.info("当前处于离线状态无法进行签到")
    }

    /**
     * 构建签到查询条件：用户id、当天创建时间
     */
    private fun getQueryInfo(): String {
        // Builds the JSON query body: the first page of ten rows, newest CreateTime first, limited
        // to the current user and today's date.
        val queryInfoRequest = QueryInfoRequest::class.java.newInstance()
        queryInfoRequest.page = 1
        queryInfoRequest.size = 10
        queryInfoRequest.field = "UserSignInId,StaffId,StaffName,SpecialTopicId,SpecialTopicName,SignInTime,SignInLoctionInfo,locationX,locationY,CreatePerson,CreateTime"
        queryInfoRequest.order = "CreateTime desc"
        val special = Special::class.java.newInstance()
        // The "and" operator joins the three conditions below, so a row must match all of them.
        special.oper = "and"
        val queryList: MutableList<Query> = ArrayList()
        val query = Query::class.java.newInstance()
        query.field = "StaffId"
        query.calc = "="
        // Reads the stored user info, and the query matches StaffId against this user id.
        val userId: String = userInfoTableDao.userInfo.userId
        query.value1 = userId
        queryList.add(query)

        //当天查询
        val query1 = Query::class.java.newInstance()
        query1.field = "CreateTime"
        query1.calc = ">="
        //xx年xx月xx日00：00:00
        query1.value1 = DateUtils.getDateNow("yyyy-MM-dd") + " 00:00:00"
        queryList.add(query1)

        val query2 = Query::class.java.newInstance()
        query2.field = "CreateTime"
        query2.calc = "<="
        //xx年xx月xx日23：59:59
        query2.value1 = DateUtils.getDateNow("yyyy-MM-dd") + " 23:59:59"
        queryList.add(query2)

        special.queries = queryList
        queryInfoRequest.special = special

        // The request is serialized with Gson, while responses in this class are parsed with
        // fastjson.
        return GsonUtils.beanToString(queryInfoRequest)
    }

    /**
     * 根据用户id、创建时间查询签到数量
     */
    fun getSignInCount(signInCountCallBack: SignInCountCallBack) {
        if (NetworkUtil.isConnected(mContext)) {
            // The module id is looked up by its display name and appended to the query URL.
            val moduleId = GetModuleIdUtils.getInstance().getModuleId(mContext, "我的打卡")
            // The token comes from shared preferences, and the body is the JSON from getQueryInfo.
            EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/usersignin/query?module_id=" + moduleId)
                    .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                    .upString(getQueryInfo(), "application/json")
                    .timeStamp(true)
                    .execute(object : SimpleCallBack<String>() {
                        override fun onError(e: ApiException) {
                            LogUtil.e("请求失败：$e")
                            ToastTintUtils.error("签到数据获取请求异常")
                        }

                        override fun onSuccess(result: String?) {
                            LogUtil.e("---请求成功---")
                            // An empty body counts as no sign-in data and is shown to the user,
                            // not treated as an error.
                            if (StringUtils.isNotEmpty(result)) {
                                val jsonObject = JSON.parseObject(result)
                                val code = jsonObject.getIntValue("code")
                                val msg = jsonObject.getString("msg")

                                // Only the success code reaches the callback. Other codes just log
                                // the server message, so the callback never fires.
                                if (HttpStatusCode.Success.code == code) {
                                    val jsonData = jsonObject.getJSONObject("data")
                                    // The callback receives this count from the response's data
                                    // object.
                                    val count = jsonData.getIntValue("count")
                                    val jsonArray = jsonData.getJSONArray("rows")  //签到内容
                                    signInCountCallBack.getCountCallBack(count)
                                } else LogUtil.e(msg)
                            } else {
                                ToastUtil.show("暂无签到数据")
                            }
                        }
                    })
        } else {
            // Offline, nothing is requested and the callback is never invoked.
            LogUtil.e("当前处于离线状态，无法查看签到信息")
        }
    }

    /**
     * 保存语音数据并回调保存结果
     */
    fun saveVoiceDataAndShow(formId: String, length: Long, filePath: String?, strLength: String?, saveVoiceCallBack: VoiceAddCallBack) {
        // Runs the insert on an IO thread and hands its Boolean result to the callback on the UI
        // thread.
        RxJavaUtils.executeAsyncTask(object : RxAsyncTask<String, Boolean>(filePath) {
            override fun doInIOThread(filePath: String): Boolean {
                // Starts from the shared record (user, form, position) with file type "3".
                val multiMediaTable = setMultiMediaTableData("3", formId)
                multiMediaTable.filePath = filePath
                // fileSize and mediaSize come from two different FileUtils calls on the same path.
                multiMediaTable.fileSize = FileUtils.getFileSize(filePath)  //文件大小
                multiMediaTable.mediaSize = FileUtils.getFileLength(filePath)
                multiMediaTable.fileSuffix = FileUtils.getFileSuffix(filePath)   //文件名缀
                multiMediaTable.fileName = File(filePath).getName()    //文件名称
                multiMediaTable.shootingTime = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss") //时间
                // desc holds the length argument as text, while strLength goes to
                // setLensElevationAngle below.
                multiMediaTable.desc = length.toString()
                multiMediaTable.fileState = "0"
                multiMediaTable.setFileStatus(3)
                // A fresh 32-character id is made on each insert, so saving the same file twice
                // creates two records.
                val uuid32 = UUID.getUUID32()
                multiMediaTable.setMultiMediaId(uuid32)
                multiMediaTable.setLensElevationAngle(strLength)
                // The DAO's result is the Boolean passed to doInUIThread.
                return multiMediaTableDao.add(multiMediaTable)
            }

            override fun doInUIThread(isSuccess: Boolean) {
                saveVoiceCallBack.addSuccessCallBack(isSuccess)
            }
        })
    }

    /**
     * 保存并提交数据
     *
     * @param sceneDesc 现场描述
     * @param otherDesc 其他说明
     */
    fun saveAndSubmit(sceneDesc: String, formId: String, save: Boolean, otherDesc: String, phoneNum: String) {
        // Builds the patrol record from the stored user info, the current time and the current
        // position, with upload flag "0".
        val patrolTable = DailyPatrolTable()
        patrolTable.setFormId(formId)//唯一标识
        patrolTable.setUserId(userInfoTableDao.userInfo.userId)//用户ID
        patrolTable.setUserAccount(userInfoTableDao.userInfo.userNumber)
        patrolTable.setUserName(userInfoTableDao.userInfo.userName)
        patrolTable.setSceneSituation(sceneDesc)//现场描述
        patrolTable.setReportTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"))
        // The geometry getter reads the location at this moment.
        patrolTable.setPositionInfo(geometry)//位置信息
        patrolTable.setUpdateType("1")
        patrolTable.setUpload("0")
        patrolTable.setPersonTel(phoneNum)//联系电话
        patrolTable.setOtherDesc(otherDesc)
        // A local row is inserted only when save is false. With save true the record is not
        // inserted here, though it is still uploaded when online.
        if (!save) {
            val isSuccess = patrolTableDao.add(patrolTable)
            if (isSuccess) LogUtil.e("保存成功！")
            else LogUtil.e("保存失败！")
        }
        // Online, the record goes to the upload service with type "1". Offline, an
        // UploadDataEvent(false, "1") is posted and a toast says the data was saved.
        if (NetworkUtil.isConnected(mContext)) {
            patrolUploadDataService.getCheckIdUpload(patrolTable, "1")
        } else {
            EventBusUtils.post(UploadDataEvent(false, "1"))
            ToastTintUtils.info("当前无网络，数据已保存！")
        }
    }

    /**
     * 上传上报信息时需要填写位置信息
     * @return 位置信息json
     */
    private val geometry: String
        get() {
            // Wraps [longitude, latitude] in an MGeometry of type Point and serializes it with
            // fastjson. Without a usable location getPoint2D is empty, and so are the coordinates.
            val geo = MGeometry("Point", ArrayList(getPoint2D()))
            return FastJsonUtils.objectToJson(geo)//位置信息
        }

    /**
     * 当前位置
     */
    val street: String
        get() {
            // Offline it returns a fixed placeholder text without calling the lookup.
            var street = ""
            if (NetworkUtil.isConnected(mContext)) {
                val locationGpsOrNetWorkTable = locationGpsInfoService.locationGpsOrNetWorkTable
                // Latitude is passed first, as getStreet expects.
                street = LocationUtils.getStreet(locationGpsOrNetWorkTable.latitude, locationGpsOrNetWorkTable.longitude)
            } else street = "暂无位置信息"
            return street
        }

    /**
     * 当前位置
     */
    fun getStreetOnLine(addressDetailsCallBack: AddressDetailsCallBack) {
        // Has no connectivity check, unlike street. Longitude goes first to getReverseGeography,
        // and the address arrives asynchronously through the callback.
        val locationGpsOrNetWorkTable = locationGpsInfoService.locationGpsOrNetWorkTable
        AddressUtils.getReverseGeography(locationGpsOrNetWorkTable.longitude, locationGpsOrNetWorkTable.latitude, addressDetailsCallBack)
    }

    /**
     * 更新数据上传状态
     *
     */
    fun updateDataState(formId: String) {
        // Marks the stored patrol record as uploaded by setting upload to "1". If no record exists
        // for the form id, nothing happens.
        val offLineData = patrolTableDao.getDataByFormId(formId)
        if (offLineData != null) {
            offLineData.upload = "1"
            val update = patrolTableDao.update(offLineData)
            // The update result is only logged; callers get nothing back.
            LogUtil.e("更新状态是否成功=$update")
        }
    }

    /**
     * 获取手机号：
     */
    fun getPhoneNum(phoneNumCallBack: PhoneNumCallBack) {
        // Posts with the stored token. The callback gets the phone string, or an empty string when
        // the code is non-zero or the data is empty.
        val url = HttpConfigTag.GET_HTTP_URL() + "/v1/acm/v1/v0/staffinfo/staffphone"
        EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(object : SimpleCallBack<String>() {
                    // On a request error the callback receives an empty string.
                    override fun onError(exception: ApiException?) {
                        LogUtil.e("请求失败:$exception")
                        phoneNumCallBack.phoneNumCallBack("")
                    }

                    override fun onSuccess(result: String?) {
                        LogUtil.e("请求成功：$result")
                        val resultObject = JSON.parseObject(result)
                        val code = resultObject.getIntValue("code")
                        // Success here is the literal code 0, whereas getSignInCount compares
                        // against HttpStatusCode.Success.
                        if (code == 0) {
                            val dataObject = resultObject.getString("data")
                            if (StringUtils.isNotEmpty(dataObject)) phoneNumCallBack.phoneNumCallBack(dataObject.toString())
                            else phoneNumCallBack.phoneNumCallBack("")
                        } else phoneNumCallBack.phoneNumCallBack("")
                    }
                })
    }
}
