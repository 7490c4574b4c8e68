/*
 * Checks the three password fields of a change-password screen, then sends the old password, the
 * new password and the stored user number as JSON to the server's password-change endpoint while a
 * loading dialog shows. When the result code is zero, it clears the stored login data and the user
 * table. It also frees the map, its control and the workspace on a background executor, unless the
 * "IS_EXIST_LOGIN" value is present. In both cases it shows a success bubble, waits two seconds on
 * a pool thread and sends message 1 or 2 to MyHandler, which posts ChangePasswordEvent and
 * finishes the activity. submitChangePwd is the only public entry point.
 */
package com.torrerio.setting.service

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.dao.UserInfoTableDao
import com.torrerio.mapping.Map
import com.torrerio.mapping.MapControl
import com.torrerio.mapping.MapView
import com.torrerio.setting.entity.request.ChangePassWordRequest
import com.torrerio.sinfcloud.basecomponent.entity.event.ChangePasswordEvent
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.tamsiree.rxui.view.dialog.RxDialogLoading
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import dev.utils.app.ProcessUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.StringUtils

import net.lemonsoft.lemonbubble.LemonBubble

class AccountSafetyControlService(private val mContext: Context,private val activity: AppCompatActivity,
                                  private val etOldPwd: EditText,private val etNewPwd: EditText,
                                  private val etConfirmPwd: EditText): AppService(mContext) {

    /**
     * Matches the whole string: 6 to 18 characters drawn from lowercase a–z, digits, underscore
     * and hyphen, so "abc123" passes, "Abc123" fails on the capital letter and "abc12" fails on
     * length.
     */
    private val password = "^[a-z0-9_-]{6,18}$".toRegex()
    private val userInfoTableDao: UserInfoTableDao = UserInfoTableDao(mContext)
    private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)
    /**
     * A Handler built with no argument binds to the Looper of the thread that constructs this
     * service, so the delayed messages from sleepTime are handled on that thread.
     */
    private val handler: MyHandler

    init {
        handler = MyHandler()
    }

    /**
     * 条件判断
     */
    private fun conditionalJudgment() : Boolean{
        // The branches are tested in order and only the first failing one shows its toast, so an
        // empty old password hides a mismatch between the new fields; the function returns true
        // only when every check passes.
        when{
            StringUtils.isEmpty(etOldPwd.text.toString())->{
                ToastTintUtils.info("旧密码不能为空")
            }

            StringUtils.isEmpty(etNewPwd.text.toString())->{
                ToastTintUtils.info("新密码不能为空")
            }

            StringUtils.isEmpty(etConfirmPwd.text.toString())->{
                ToastTintUtils.info("确认密码不能为空")
            }

            etNewPwd.text.toString()!= etConfirmPwd.text.toString() ->{
                ToastTintUtils.info("新密码不一致")
            }

            // This branch is reached only after the new and confirm fields are equal, so comparing
            // the confirmation with the old password is the same as comparing the new one with it.
            etConfirmPwd.text.toString()== etOldPwd.text.toString() ->{
                ToastTintUtils.info("新旧密码相同，请重新输入新密码")
            }


           // The pattern is tested against the confirmation field, which equals the new-password
           // field by this point.
           !(password.matches(etConfirmPwd.text.toString())) ->{
                ToastTintUtils.info("新密码必须由数字和字母组成,位数6~18位")
            }

            else->{
                return true
            }
        }

        // Reached after any failing branch, once its toast has been shown.
        return false
    }

    /**
     * 提交密码修改
     */
    fun submitChangePwd(){
        if (conditionalJudgment()){
            // Read from the local user table before the request; closeCache later deletes every
            // row of that table on success.
            val userNumber = userInfoTableDao.userInfo.userNumber
            // The request object is created, filled and serialised by GsonUtils inside this scope,
            // and the resulting string becomes the request body uploaded by
            // changePasswordByServer.
            with(ChangePassWordRequest::class.java.newInstance()) {
                // The entity is a Kotlin class, so its property names are used as declared.
                this.New_Pass = etConfirmPwd.text.toString()
                this.Staff_Password = etOldPwd.text.toString()
                this.Staff_User = userNumber
                val queryInfo = GsonUtils.beanToString(this)

                changePasswordByServer(queryInfo)
            }
        }

    }

    /**
     * 密码修改请求
     */
    private fun changePasswordByServer(queryInfo: String){

        rxDialogLoading.setLoadingText("密码修改中...")
        rxDialogLoading.show()

        // The body goes out as application/json, with the stored token value sent as the
        // access_token header.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL()+"/v1/acm/v1/v0/staffmanage/password/change")
            .upString(queryInfo, "application/json")
            .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
            .timeStamp(true)
            .execute(object :
                SimpleCallBack<String>() {
                // On a transport or API error the dialog is closed and the toast appends the
                // exception message, which prints as "null" when e or its message is null.
                override fun onError(e: ApiException?) {

                    LogUtil.e("请求失败："+ e?.message)
                    rxDialogLoading.dismiss()
                    ToastTintUtils.error("密码修改失败,"+ e?.message)
                }

                override fun onSuccess(result: String?) {
                    LogUtil.i("密码修改请求成功：$result")

                    // An empty body counts as failure; a non-empty body is parsed as a JSON object
                    // and its integer "code" decides the outcome, with 0 meaning success.
                    if(StringUtils.isNotEmpty(result)){
                        //判空处理
                        val resultJsonObject: JSONObject = JSON.parseObject(result)
                        val code = resultJsonObject.getIntValue("code")

                        if(code == 0){
                            // When IS_EXIST_LOGIN is set, the cache is cleared on this thread and
                            // message 2 follows after 2000 ms. Otherwise the dialog stays up with
                            // new text while closeResource releases resources and ends with
                            // message 1.
                            if(StringUtils.isNotEmpty(SharedUtils.getString("IS_EXIST_LOGIN"))){
                                rxDialogLoading.dismiss()
                                closeCache()
                                LemonBubble.showRight(mContext, "密码修改成功，请重新登陆", 2000)
                                sleepTime(2000,2)
                            }else{
                                rxDialogLoading.setLoadingText("正在释放资源...")
                                closeResource()
                            }
                        }else{
                            rxDialogLoading.dismiss()
                            val msg="密码修改失败"
                            // Shows the server's "msg" when it is non-empty, otherwise the generic
                            // failure text.
                            ToastTintUtils.error(  if(StringUtils.isNotEmpty(resultJsonObject.getString("msg")))
                                resultJsonObject.getString("msg") else msg)
                        }

                    }else{
                        rxDialogLoading.dismiss()
                        ToastTintUtils.error("密码修改失败")
                    }
                }
            })
    }

    /**
     * 关闭地图等资源
     */
    private fun closeResource(){
        // onBackground runs on HiExecutor, with 9 as its first argument, and onCompleted then
        // receives its return value.
        HiExecutor.execute(9,
            object : HiExecutor.Callable<Boolean>() {
                override fun onBackground(): Boolean {
                    // The cache is cleared first, so the token and user rows are gone even if
                    // releasing the map throws.
                    closeCache()
                    try {
                        if(BaseApplication.getInstance().point2Ds!=null){
                            BaseApplication.getInstance().point2Ds.clear()
                        }
                        val mapView: MapView? = BaseApplication.getInstance().mapView
                        val workspace: Workspace? = BaseApplication.getInstance().mWorkspace
                        // Release happens only when the application holds a workspace: the map is
                        // closed and disposed before its control, and the workspace is closed and
                        // disposed last. A mapView without a workspace is left untouched.
                        if (workspace != null) {
                            val start = System.currentTimeMillis()
                            if (mapView != null) {
                                val mapControl: MapControl = mapView.mapControl
                                val map: Map = mapControl.map
                                map.close()
                                map.dispose()
                                mapControl.dispose()
                            }
                            workspace.close()
                            // Logs the milliseconds taken by the map teardown and workspace close,
                            // before the workspace is disposed.
                            LogUtil.e("====耗时===>>" + (System.currentTimeMillis() - start))
                            workspace.dispose()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }

                override fun onCompleted(t: Boolean?) {
                    // Because onBackground always returns true, this closes the dialog, shows the
                    // bubble and schedules message 1 unless the executor delivers null.
                    if (t != null) {
                        if (t) {
                            if(rxDialogLoading.isShowing){
                                rxDialogLoading.dismiss()
                            }

                            LemonBubble.showRight(mContext, "密码修改成功，请重新登陆", 2000)
                            sleepTime(2000,1)
                        }
                    }
                }
            })
    }

    /**
     * 清空缓存
     */
    private fun closeCache(){
        // Removes six stored keys, including the token sent as access_token, then deletes every
        // row of the user table, so the user must log in again.
        SharedUtils.remove("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")
        SharedUtils.remove("MODULE_INFO")
        SharedUtils.remove("Com_SuperMap_User_Role")
        SharedUtils.remove("U_MENG_DEVICE_TOKEN")
        SharedUtils.remove("U_MENG_API_KEY")
        SharedUtils.remove("passWord")
        userInfoTableDao.deleteAll()
    }

    /**
     * 睡眠时间,延缓线程
     */
    private fun sleepTime(time:Long,int: Int){
        // The wait happens on a pool thread so the UI thread is not blocked; the int becomes
        // msg.what. If the thread is interrupted, no message is sent and the activity stays open.
        ThreadPoolManager.executeTask(Runnable {
            try {
                LogUtil.i("----接收到线程沉睡----")
                Thread.sleep(time)
                handler.sendEmptyMessage(int)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Message 1 comes from the closeResource path and message 2 from the IS_EXIST_LOGIN path; any
     * other code is ignored.
     */
    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    LogUtil.i("-----接收到关闭当前页面----")
                    EventBusUtils.post(ChangePasswordEvent(true))
                    // After posting the event, it kills the app's own process by its pid and then
                    // calls finish on the activity.
                    val subpid = ProcessUtils.myPid()
                    LogUtil.i("------当前进程ID----->>$subpid")
                    ProcessUtils.kill(subpid)
                    activity.finish()
                }
                2 -> {
                    EventBusUtils.post(ChangePasswordEvent(true))
                    activity.finish()
                }
                else ->{}

            }
        }
    }
}
