/*
 * Backs the "Mine" screen by tying locally stored data to its views: it shows the stored user's
 * name, turns the user's role list into function modules on an IO thread, gives each module an
 * icon and puts them in the grid with permission-checked navigation. Logout runs in a fixed chain:
 * a confirm dialog, an optional license recycle, a server logout request, then background clearing
 * of stored keys, the user table and the map objects, and finally a delayed handler message that
 * ends the process. The weather lookup reverse-geocodes the first stored location into a city and
 * writes that city's first forecast entry into two text views. The logout steps share one loading
 * dialog and one handler, and cancel() should be called when the host screen is destroyed.
 */
package com.torrerio.setting.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.configlibrary.http.HttpStatusCode
import com.torrerio.data.LicenseStatus
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.databaselibrary.table.FunctionalModuleTable
import com.torrerio.mapping.Map
import com.torrerio.setting.R
import com.torrerio.setting.activity.FollowActivity
import com.torrerio.setting.adapter.FunctionModuleAdapter
import com.torrerio.setting.entity.WeatherResult
import com.torrerio.setting.entity.response.LogoutResponse
import com.torrerio.sinfcloud.basecomponent.entity.event.IsShowLoginEvent
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.torrerio.sinfcloud.imobile.api.FormalLicenseStatus
import com.torrerio.sinfcloud.imobile.license.FormalPermissionActivationService
import com.torrerio.sinfcloud.imobile.license.GetLicenseStatus
import com.tamsiree.rxkit.view.RxToast
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.xuexiang.rxutil2.rxjava.RxJavaUtils
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.LocationUtils
import dev.utils.app.ProcessUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import net.lemonsoft.lemonbubble.LemonBubble
import net.lemonsoft.lemonhello.LemonHello
import net.lemonsoft.lemonhello.LemonHelloAction

/**
 * 加载Mine界面数据的服务类，使用它作为连接数据源和界面的桥梁
 */
class MineFragmentViewService(private val mContext: Context,private val mActivity: Activity,private val myGridView: MyGridView,private val tvUserName:TextView):AppService(mContext) {
    /**
     * The user table read by initUserInfo; closeResource empties it, so a later initUserInfo shows
     * the "用户数据异常" error instead of a name.
     */
    private var userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
    private var locationGpsOrNetWorkTableDao: LocationGpsOrNetWorkTableDao = LocationGpsOrNetWorkTableDao(mContext)
    private var functionalModuleTableDao: FunctionalModuleTableDao = FunctionalModuleTableDao(mContext)
    /**
     * One loading dialog shared by logoutByService, its HTTP callbacks and closeResource's
     * completion step; each checks isShowing before show or dismiss, so repeated calls never stack
     * dialogs or dismiss one that is already gone.
     */
    private val rxDialogLoading = RxDialogLoading(mContext)
    private val scope: CoroutineScope = MainScope() // 定义协程作用域
    /**
     * Handler() with no arguments binds to the looper of the thread that builds this service, so
     * the service must be created on a thread that has a Looper (normally the main thread) for the
     * delayed logout message to arrive.
     */
    private val handler = MyHandler(mActivity)

    /**
     * After this call the scope cannot start new coroutines, so it belongs in the host's teardown
     * and not before the screen's last use.
     */
    fun cancel() {
        scope.cancel() // 当销毁时，取消协程作用域里的所有协程
    }
    /**
     * Proceeds only when the user table has rows; the name is shown at once, while the module grid
     * fills later and asynchronously. A missing user or an empty role string only shows an error
     * toast and leaves the grid as it was.
     */
    fun initUserInfo(){
        if (userInfoTableDao.countUserInfo){
            val userinfo = userInfoTableDao.userInfo
            tvUserName.text = userinfo.userName
            val userRole = userinfo.userRole
            if(StringUtils.isNotEmpty(userRole)){
                initFunctionModule(userRole)
            }else{
                ToastTintUtils.error(false, "用户角色异常", 1)
            }
        }else{
            ToastTintUtils.error(false, "用户数据异常", 1)
        }
    }

    private fun initFunctionModule(userRole: String) {
        // The role string is the task's input: doInIOThread builds the module list off the main
        // thread, and its return value is handed to doInUIThread, which alone touches the grid.
        RxJavaUtils.executeAsyncTask(object :RxAsyncTask<String,List<FunctionalModuleTable>?>(userRole){
            override fun doInIOThread(p0: String?): List<FunctionalModuleTable>? {
                // The non-null assertion holds because initUserInfo passes only a non-empty role
                // string.
                val functionalModuleTableList:List<FunctionalModuleTable>? = getCurrentUserRole(p0!!)
                if(CollectionUtils.isNotEmpty(functionalModuleTableList)){
                    // Observable.range emits the indices 0 to size-1 synchronously on this thread,
                    // so every module has its bitmap set before the list is returned; with two
                    // modules, indices 0 and 1 are visited in turn.
                    Observable.range(0,functionalModuleTableList!!.size).subscribe {
                        // Routes are matched exactly; any route outside the four listed ones gets
                        // the generic "more" icon, so a new module still shows with some icon.
                        when(functionalModuleTableList[it].url){
                            "/PatrolModule/PatrolMain"->{
                                functionalModuleTableList[it].bitmapIcon = ResourceUtils.getBitmap(R.mipmap.ic_function_report)
                            }
                            "/SignInModule/signInMain"->{
                                functionalModuleTableList[it].bitmapIcon = ResourceUtils.getBitmap(R.mipmap.ic_function_clock_in)
                            }
                            "/TrackModule/TrackMain"->{
                                functionalModuleTableList[it].bitmapIcon = ResourceUtils.getBitmap(R.mipmap.ic_function_travel)
                            }
                            "/Mine/Attention"->{
                                functionalModuleTableList[it].bitmapIcon = ResourceUtils.getBitmap(R.mipmap.ic_function_collect)
                            }
                            else->{
                                functionalModuleTableList[it].bitmapIcon = ResourceUtils.getBitmap(R.mipmap.ic_function_more)
                            }
                        }
                    }
                    // Returns the same module objects, now carrying bitmaps; a null or empty list
                    // becomes null, and the UI step then leaves the grid unset.
                    return functionalModuleTableList
                }
                return null
            }

            override fun doInUIThread(p0: List<FunctionalModuleTable>?) {
                if(CollectionUtils.isNotEmpty(p0)){
                    val adapter = FunctionModuleAdapter(mContext,p0!!)
                    myGridView.adapter = adapter
                    // Permissions are checked at click time, not when the grid is built, and both
                    // storage-write and phone-state permissions must be granted before any module
                    // opens.
                    myGridView.setOnItemClickListener { _, _, position, _ ->
                        if(PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)){
                            // The attention route opens FollowActivity through an explicit intent;
                            // every other route is handed to ARouter by its path string.
                            if(p0[position].url == "/Mine/Attention"){
                                mContext.startActivity(Intent(mContext,FollowActivity::class.java))
                            }else{
                                ARouter.getInstance().build(p0[position].url).navigation()
                            }
                        }else{
                            ToastTintUtils.warning("您拒绝了对应的权限，当前功能暂时无法使用")
                        }
                    }
                }
            }

        })
    }

    /**
     * Parses the stored role string as a JSON array of strings and picks modules by how many roles
     * it holds. For example, ["1030","1060"] matches the first two-role filter with both entries
     * and gets getLeaderFunctions, while ["1030","1020"] misses the first two filters and takes
     * the base-manager branch, and ["1030","1020","1070"] takes the three-role branch.
     */
    private fun getCurrentUserRole(userRole: String): List<FunctionalModuleTable>? {
        val userRoleList: List<String> = FastJsonUtils.jsonToList<String>(userRole)
        // Lists with zero or more than three roles fall to the else branch and yield null, so such
        // users see no modules.
        return when(CollectionUtils.length(userRoleList)){
            1->{
                //集合中只有一项数据
                val basicManageData = userRoleList.filter { it == "1030" }
                val leaderShipData = userRoleList.filter { it == "1010" }
                val technicalData = userRoleList.filter { it == "1060" }
                val baseHazardData = userRoleList.filter { it == "1070" }
                if(CollectionUtils.isNotEmpty(basicManageData)){
                    //只存在 基层群防管理人
                    getLeaderFunctions()
                }else if(CollectionUtils.isNotEmpty(leaderShipData)){
                    //只存在 领导决策人
                    getLeaderFunctions()
                }else if(CollectionUtils.isNotEmpty(technicalData)){
                    //只存在 专业技术人员
                    getLeaderFunctions()
                }else if(CollectionUtils.isNotEmpty(baseHazardData)){
                    //只存在 普通地质灾害简报人
                    getLeaderFunctions()
                }else{
                    // A single role outside the four listed codes gives no modules.
                    null
                }
            }
            2, 3->{
                //集合中有两项或三项数据
                val twoLevelsData = userRoleList.filter { it == "1030" || it == "1060" }
                val twoHazardData = userRoleList.filter { it == "1060" || it == "1070" }
                val basicManagerAndGroupDefense = userRoleList.filter { it == "1030" || it == "1020" }
                val twoLevelsAndHazard = userRoleList.filter { it == "1030" || it == "1020" || it == "1070" }
                // isLength(…, 2) requires two roles to match the filter's codes; a list with just
                // one matching role does not take this branch.
                if(CollectionUtils.isNotEmpty(twoLevelsData) && CollectionUtils.isLength(twoLevelsData,2)){
                    getLeaderFunctions()
                }else if(CollectionUtils.isNotEmpty(twoHazardData) && CollectionUtils.isLength(twoHazardData,2)){
                    getLeaderFunctions()
                }else if(CollectionUtils.isNotEmpty(basicManagerAndGroupDefense) && CollectionUtils.isLength(basicManagerAndGroupDefense,2) && !CollectionUtils.isLength(twoLevelsAndHazard,3)){
                    //基层管理人员
                    val functionalModuleTable = functionalModuleTableDao.getFunctionalModuleTableByName("个人中心")
                    if(ObjectUtils.isNotEmpty(functionalModuleTable)){
                        functionalModuleTableDao.getFunctionalModuleTableList(functionalModuleTable.id)
                    }else{
                        null
                    }
                }else if(CollectionUtils.isNotEmpty(twoLevelsAndHazard) && CollectionUtils.isLength(twoLevelsAndHazard,3)){
                    //要求筛选出三项数据
                    getLeaderFunctions()
                }else{
                    null
                }
            }
            else->{
                //其他数量的角色不提供功能模块
                null
            }
        }
    }

    /**
     * Looks up the parent module by its name, loads its children by the parent's id and keeps only
     * those routed to "/Mine/Attention". With children [Patrol, Attention] the result is
     * [Attention]; it returns null when the parent or its children are missing, and an empty list
     * when no child matches, which the IO step turns into null.
     */
    private fun getLeaderFunctions(): List<FunctionalModuleTable>? {
        //领导所能操作的模块
        val functionalModuleTable = functionalModuleTableDao.getFunctionalModuleTableByName("个人中心")
        if(ObjectUtils.isNotEmpty(functionalModuleTable)){
            val functionalModuleTableList = functionalModuleTableDao.getFunctionalModuleTableList(functionalModuleTable.id)
            if(CollectionUtils.isNotEmpty(functionalModuleTableList)){
                val list: MutableList<FunctionalModuleTable> = ArrayList<FunctionalModuleTable>()
                // With no scheduler set, the filter and subscribe run synchronously here, so the
                // list is complete when it is returned.
                Observable.fromIterable(functionalModuleTableList)
                    .filter {
                        it.url == "/Mine/Attention"
                    }
                    .subscribe {
                        list.add(it)
                    }
                return list
            }
        }
        return null
    }

    /**
     * 注销
     */
    fun logout(){
        // Logout needs a network connection because it ends with a server request; offline, only
        // an error toast appears and nothing is cleared.
        if (NetworkUtil.isConnected(mContext)) {
            LemonHello.getWarningHello(
                "重要提示",
                "注销后将退出应用，是否确认注销？"
            )
                .addAction(LemonHelloAction(getResourcesString(R.string.dialog_cancel_text)) { helloView, helloInfo, helloAction ->
                    helloView.hide()
                })
                .addAction(LemonHelloAction(getResourcesString(R.string.dialog_ok_text), Color.RED) { helloView, helloInfo, helloAction ->
                    helloView.hide()
                    // A null license status skips all license handling and goes straight to the
                    // server logout.
                    val licenseStatus = FormalPermissionActivationService.getInstance().licenseStatus
                    if(licenseStatus != null){
                        // A trial license is never recycled; only a formal one reaches the
                        // asset-configured recycle step.
                        val boolean = GetLicenseStatus.isTrailLicense(licenseStatus)
                        if (boolean) {
                            logoutByService()
                        } else {
                            //是否需要回收license（标记）
                            val readStringFromAssets = ResourceUtils.readStringFromAssets("FreedLicenseConfigure.json")
                            if(StringUtils.isNotEmpty(readStringFromAssets)){
                                // The asset JSON's isFreedLicense flag decides whether the formal
                                // license is recycled before the server logout; when it is false,
                                // logout goes ahead without recycling.
                                val featureMode = JSON.parseObject(readStringFromAssets)
                                val isFreedLicense = featureMode.getBoolean("isFreedLicense")
                                if(isFreedLicense){
                                    FormalPermissionActivationService.getInstance().recycleLicense(mContext,object :FormalLicenseStatus{
                                        // Only the recycle callback drives the logout chain; this
                                        // status callback is part of the interface and does
                                        // nothing here.
                                        override fun formalLicenseStatus(
                                            success: Boolean,
                                            status: LicenseStatus?,
                                            msg: String?
                                        ) {

                                        }

                                        override fun formalRecycleLicense(
                                            success: Boolean,
                                            status: LicenseStatus?,
                                            msg: String?
                                        ) {
                                            // Both outcomes continue to the server logout, so a
                                            // failed recycle never blocks the user from logging
                                            // out.
                                            if (success) {
                                                logoutByService()
                                            } else {
                                                logoutByService()
                                            }
                                        }
                                    })
                                }else{
                                    logoutByService()
                                }
                            }
                        }
                    }else{
                        logoutByService()
                    }
                })
                .show(mContext)
        } else {
            RxToast.error("当前处于离线状态无法注销")
        }
    }

    /**
     * Shows the loading dialog, marks LOGOUT in shared preferences and calls the SSO logout
     * endpoint with the stored token as the access_token header; local data is cleared only after
     * the server reports success.
     */
    internal fun logoutByService() {
        rxDialogLoading.setLoadingText("正在注销...")
        if (!rxDialogLoading.isShowing) {
            rxDialogLoading.show()
        }
        // The LOGOUT flag is written before the request, so it stays set even when the request
        // later fails.
        SharedUtils.put("LOGOUT", true)
        EasyHttp.get(HttpConfigTag.GET_HTTP_URL() + "/sso/logout")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object : SimpleCallBack<String?>() {
                // A failed request only closes the dialog; the token, user table and map stay in
                // place, so the user remains logged in.
                override fun onError(e: ApiException) {
                    LogUtil.e("请求失败：$e")
                    if (rxDialogLoading.isShowing) {
                        rxDialogLoading.dismiss()
                    }
                }

                override fun onSuccess(response: String?) {
                    // The body is parsed into LogoutResponse; only a code equal to
                    // HttpStatusCode.Success moves on to cleanup, and any other code closes the
                    // dialog and shows the server's message.
                    if (StringUtils.isNotEmpty(response)) {
                        LogUtil.i("请求成功：$response")
                        val gson = Gson()
                        val logoutResponse = gson.fromJson(response, LogoutResponse::class.java)
                        if (ObjectUtils.isNotEmpty(logoutResponse)) {
                            if (logoutResponse.code == HttpStatusCode.Success.code) {
                                logoutResult()
                            } else {
                                if (rxDialogLoading.isShowing) {
                                    rxDialogLoading.dismiss()
                                }
                                RxToast.error(logoutResponse.msg)
                            }
                        } else {
                            if (rxDialogLoading.isShowing) {
                                rxDialogLoading.dismiss()
                            }
                            RxToast.error("注销失败")
                        }
                    } else {
                        if (rxDialogLoading.isShowing) {
                            rxDialogLoading.dismiss()
                        }
                        RxToast.error("注销失败")
                    }
                }
            })
    }

    private fun logoutResult() {
        closeResource()
    }

    /**
     * Clears local state in onBackground, and onCompleted then uses the returned result to decide
     * whether to announce success and schedule the app exit.
     */
    private fun closeResource() {
        HiExecutor.execute(
            9,
            object : HiExecutor.Callable<Boolean>() {
                override fun onBackground(): Boolean {
                    // Removes the token, cached module info, user role, push-related keys and the
                    // login flag, then empties the user table, so the next start has no stored
                    // session.
                    SharedUtils.remove("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
                    SharedUtils.remove("MODULE_INFO")
                    SharedUtils.remove("Com_SuperMap_User_Role")
                    SharedUtils.remove("U_MENG_DEVICE_TOKEN")
                    SharedUtils.remove("U_MENG_API_KEY")
                    SharedUtils.remove("IS_EXIST_LOGIN")
                    userInfoTableDao.deleteAll()
                    // Map teardown sits in a try so that a failure there is only printed; the
                    // method still returns true and logout still finishes.
                    try {
                        val point2Ds = BaseApplication.getInstance().point2Ds
                        point2Ds?.clear()
                        val mapView = BaseApplication.getInstance().mapView
                        val mWorkspace = BaseApplication.getInstance().mWorkspace
                        if (mWorkspace != null){
                            val time1 = System.currentTimeMillis()
                            // The map is closed and disposed first, then its control, and the
                            // workspace is closed and disposed last; with no map view, only the
                            // workspace is released.
                            if (mapView != null){
                                val mapControl = mapView.mapControl
                                val map: Map = mapControl.map
                                map.close()
                                map.dispose()
                                mapControl.dispose()
                            }
                            mWorkspace.close()
                            // The logged duration covers closing the map and the workspace, but
                            // not disposing of the workspace.
                            val time2 = System.currentTimeMillis()
                            LogUtil.e( "====耗时===>>"+ (time2-time1))
                            mWorkspace.dispose()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Always returns true, so onCompleted takes the success branch whenever no
                    // exception escapes this block.
                    return true
                }

                override fun onCompleted(succeed: Boolean?) {
                    if (succeed != null) {
                        if (succeed){
                            if (rxDialogLoading.isShowing){
                                rxDialogLoading.dismiss()
                            }
                            // The success bubble lasts 1500 ms, and the exit message follows 2000
                            // ms later, so the bubble is gone before the handler ends the app.
                            LemonBubble.showRight(mContext, "注销成功", 1500)
                            sleepTime(2000, 1)
                        }
                    }
                }
            },
        )
    }

    /**
     * Sleeps on a pool thread rather than the UI thread, then sends the given what value to the
     * handler; if the thread is interrupted, the message is never sent and the app does not exit.
     */
    private fun sleepTime(timeOut: Long, what: Int) {
        ThreadPoolManager.executeTask {
            try {
                Thread.sleep(timeOut)
                handler.sendEmptyMessage(what)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing when no location has been stored or the coordinates cannot be turned into an
     * address; request errors are only logged, and the text views keep their old content.
     */
    fun getWeatherData(tv_temperature: TextView, tv_weather: TextView) {
        val locationGpsOrNetWorkTableFirst = locationGpsOrNetWorkTableDao.locationGpsOrNetWorkTableFirst
        if(ObjectUtils.isNotEmpty(locationGpsOrNetWorkTableFirst)){
            val address =
                LocationUtils.getAddress(locationGpsOrNetWorkTableFirst.latitude, locationGpsOrNetWorkTableFirst.longitude)
            if(ObjectUtils.isNotEmpty(address)){
                // The locality of the geocoded address becomes the city query parameter and also
                // prefixes the text shown.
                val city: String = address.locality ?: return
                val url = "http://wthrcdn.etouch.cn/weather_mini?city=$city"
                //按所在城市获取天气
                EasyHttp.get(url)
                    .timeStamp(true)
                    .execute(object : SimpleCallBack<String?>() {
                        override fun onError(exception: ApiException?) {
                            LogUtil.e("请求失败:$exception")
                        }

                        override fun onSuccess(result: String?) {
                            LogUtil.e("请求成功：$result")
                            if (StringUtils.isNotEmpty(result)) {
                                val gson = Gson()
                                val weatherResult = gson.fromJson(result, WeatherResult::class.java)
                                if(ObjectUtils.isNotEmpty(weatherResult)){
                                    // Only status 1000 is treated as a valid forecast, and only
                                    // the first forecast entry is shown; any other status shows
                                    // the response's desc as an error toast.
                                    if(weatherResult.status == 1000){
                                        val forecastList = weatherResult.data.forecast
                                        val forecast = forecastList[0]
                                        var low = forecast.low
                                        var high =forecast.high
                                        // Strips the Chinese labels from both bounds; for example,
                                        // low "低温 5℃" and high "高温 12℃" give the text "<city>天气
                                        // 5℃~ 12℃".
                                        low = low.replace("低温","")
                                        high = high.replace("高温","")
                                        // Kotlin reads "$city天气" as one name; braces end the name at city.
                                        tv_temperature.text = "${city}天气 $low~$high"
                                        tv_weather.text = forecast.type
                                    }else{
                                        RxToast.error(weatherResult.desc)
                                    }

                                }
                            }
                        }
                    })
            }
        }

    }

    /**
     * Reacts only to what == 1, the value sleepTime is given after a successful logout; it posts
     * IsShowLoginEvent(true), kills the app's own process and finishes the activity it holds, and
     * other message values are ignored.
     */
    private class MyHandler(private var mActivity:Activity):Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // 当前界面是否退出登录
                EventBusUtils.post(IsShowLoginEvent(true))
                // 结束当前的进程
                val pId = ProcessUtils.myPid()
                LogUtil.i("------当前进程ID----->>$pId")
                ProcessUtils.kill(pId)
                mActivity.finish()
            }
        }
    }
}
