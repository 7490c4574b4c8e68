/*
 * Shows a read-only view of one uploaded disaster report and handles its supervision. The flow
 * starts at isExistDownloadZipFile, which finds the report's zip package. The callbacks then run
 * in order: getDownloadReportData, then getUnZipResultData if the package still needs unzipping,
 * then getAuditResultData. The last of these fills the views bound by initView with attributes and
 * media. initView must run before results arrive, because every view write is a safe call and is
 * silently skipped while a field is still null. superviseData reports a successful supervision,
 * then finishes the activity 1500 ms later through a worker thread and MyHandler.
 */
package com.torrerio.patrolmodule.service

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.table.DailyPatrolTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.databaselibrary.table.ReportDownloadTable
import com.torrerio.patrolmodule.R
import com.torrerio.patrolmodule.adapter.PatrolPicAdapter
import com.torrerio.patrolmodule.adapter.PatrolVideoAdapter
import com.torrerio.patrolmodule.adapter.PatrolVoiceAdapter
import com.torrerio.patrolmodule.api.GetAuditResultData
import com.torrerio.patrolmodule.api.GetReportDataInfo
import com.torrerio.patrolmodule.api.GetSuperviseResultData
import com.torrerio.patrolmodule.api.UnZipResultData
import com.torrerio.patrolmodule.entity.event.UploadedResultEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.voicelib.RecordVoiceButton
import dev.utils.LogPrintUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import net.lemonsoft.lemonbubble.LemonBubble

/**
 * The constructor values identify the report package, and the class hands itself to the helper
 * services as the callback for all three result interfaces.
 */
class DisasterAuditViewService(
    private val mContext: Context,
        private val zipFileId:String,
        private val zipFileName:String,
        private val informationId:String,
        private val zipFileDownloadUrl:String,
        private val isPostEvent: Boolean,
    var mAactivity: AppCompatActivity,
): AppService(mContext), GetReportDataInfo,UnZipResultData, GetAuditResultData {

    /**
     * This service locates, unzips and converts the package, and reports back through the
     * callbacks below.
     */
    private val reportDataConversionService = ReportDataConversionService(mContext)
    /**
     * This service performs the server-side actions: it updates the message state and sets
     * supervision.
     */
    private val disasterAuditControlService = DisasterAuditControlService(mContext)

    /**
     * The view references stay null until initView stores them. Results that arrive earlier update
     * nothing.
     */
    private var tvDisasterTime: TextView? = null
    private var tvLocationPoint: TextView? = null
    private var rlStateBg: RelativeLayout? = null
    private var tvState: TextView? = null
    private var tvDisasterType: TextView? = null
    private var tvDisasterState: TextView? = null
    private var etSceneSituation: TextView? = null
    private var et_other_desc: TextView? = null
    private var picGridView: MyGridView? = null
    private var videoGridView: MyGridView? = null
    private var recordVoiceButton: RecordVoiceButton? = null
    private var mListView: MyListView? = null
    private var etReportPerson: TextView? = null
    private var etPhoneNum: TextView? = null

    private var llPhoto: CardView? = null
    private var llVideo: CardView? = null
    private var llRecord: CardView? = null

    /**
     * Handler() binds to the Looper of the thread that builds this service, so construction must
     * happen on a thread that has one, usually the main thread.
     */
    private val handler = MyHandler(mAactivity)


    /**
     * Only stores references. Call it once the layout is inflated and before
     * isExistDownloadZipFile, so the callbacks have views to fill.
     */
    fun initView(
        tvDisasterTime: TextView,
        tvLocationPoint: TextView,
        rlStateBg: RelativeLayout,
        tvState: TextView,
        tvDisasterType: TextView,
        tvDisasterState: TextView,
        etSceneSituation: TextView,
        et_other_desc: TextView,
        picGridView: MyGridView,
        videoGridView: MyGridView,
        recordVoiceButton: RecordVoiceButton,
        mListView: MyListView,
        etReportPerson: TextView,
        etPhoneNum: TextView,
        llPhoto: CardView,
        llVideo: CardView,
        llRecord: CardView
    ){
        this.tvDisasterTime=tvDisasterTime
        this.tvLocationPoint=tvLocationPoint
        this.rlStateBg=rlStateBg
        this.tvState=tvState
        this.tvDisasterType=tvDisasterType
        this.tvDisasterState=tvDisasterState
        this.etSceneSituation=etSceneSituation
        this.et_other_desc=et_other_desc
        this.picGridView=picGridView
        this.videoGridView=videoGridView
        this.recordVoiceButton=recordVoiceButton
        this.mListView=mListView
        this.etReportPerson=etReportPerson
        this.etPhoneNum=etPhoneNum
        this.llPhoto=llPhoto
        this.llVideo=llVideo
        this.llRecord=llRecord
    }


    /**
     * 判断文件是否已下载
     */
    fun isExistDownloadZipFile(){
        // The lookup result comes back asynchronously in getDownloadReportData, because this
        // object is passed as the callback.
        reportDataConversionService.downloadReportDataService.isExistCurrentFile(zipFileId,zipFileName, informationId, zipFileDownloadUrl,this)
    }

    /**
     * 更新消息状态
     */
    fun updateMsgState(supervise: Boolean){
        // Forwards the supervise flag together with this report's informationId. The flag's effect
        // is decided inside the control service.
        disasterAuditControlService.uptateMsgState(informationId, supervise)
    }

    /**
     * 读取本地已下载的文件
     */
    override fun getDownloadReportData(reportDownloadTable: ReportDownloadTable?) {
        // A null or empty table means the package could not be obtained, so the user only sees an
        // error toast.
        if (ObjectUtils.isNotEmpty(reportDownloadTable)) {
            // The first element of the result tells whether the package is already unzipped. The
            // second and third elements then form the pair the converter expects.
            val isUnZipFile = reportDataConversionService.downloadReportDataService.isJudgeUnZipFile(reportDownloadTable)
            if (isUnZipFile.first) {
                // The folder path is non-null when the package is unzipped (the converter takes String).
                reportDataConversionService.reportDataConversion(Pair(isUnZipFile.second,isUnZipFile.third!!), this)
            } else {
                // The package is not unzipped yet, so it is unzipped first. The non-null assertion
                // holds because of the emptiness check above, and the output arrives in
                // getUnZipResultData.
                reportDataConversionService.downloadReportDataService.unZipFile(reportDownloadTable!!,this)
            }
        } else {
            LogUtil.e("-----数据包下载失败-----")
            ToastTintUtils.error("数据下载失败")
        }
    }

    /**
     * 已解压的文件转数据
     */
    // Parameter types follow UnZipResultData and GetAuditResultData.
    override fun getUnZipResultData(pair: Pair<JSONObject?, String?>?) {
        // A null pair is dropped without any message, so a failed unzip leaves the screen blank.
        if (ObjectUtils.isNotEmpty(pair)) {
            reportDataConversionService.reportDataConversion(Pair(pair!!.first, pair.second!!),this)
        }
    }

    /**
     * 最终转换完ui层显示
     */
    override fun getAuditResultData(pair: Pair<DailyPatrolTable?, List<MultiMediaTable?>?>?) {
        // On success, the code logs both parts and posts UploadedResultEvent so subscribers
        // elsewhere get the same data. Only after that does it fill this screen.
        if (ObjectUtils.isNotEmpty(pair)){
            LogPrintUtils.jsonTag("属性信息",GsonUtils.beanToString(pair!!.first))
            LogPrintUtils.jsonTag("多媒体信息",GsonUtils.beanToString(pair.second))
            EventBusUtils.post(UploadedResultEvent(pair.first,pair.second?.filterNotNull()?.toMutableList()))
            setAttributesDataByView(pair.first!!)
            setMultimediaDataByView(pair.second.orEmpty().filterNotNull())
        }else{
            ToastTintUtils.error("数据转换失败")
        }
    }

    private fun setAttributesDataByView(dailyPatrolTable: DailyPatrolTable) {
        if (ObjectUtils.isNotEmpty(dailyPatrolTable)) {
            tvDisasterTime?.text=dailyPatrolTable.reportTime
            tvState?.apply {
                // The checks run in order and use substring matching. "小" is tested first, then
                // "中", then "特大". A scale containing none of them, such as "大", falls through to
                // the orange style.
                if (dailyPatrolTable.disasterScale.contains("小")) {
                    rlStateBg?.background = ResourceUtils.getDrawable(R.drawable.blue_border)
                    tvState?.setTextColor(ResourceUtils.getColor(R.color.blue_text_color))
                    tvState?.text = dailyPatrolTable.disasterScale
                } else if (dailyPatrolTable.disasterScale.contains("中")) {
                    rlStateBg?.background = ResourceUtils.getDrawable(R.drawable.yellow_border)
                    tvState?.setTextColor(ResourceUtils.getColorStateList(R.color.yellow_text_color))
                    tvState?.text = dailyPatrolTable.disasterScale
                } else if (dailyPatrolTable.disasterScale.contains("特大")) {
                    rlStateBg?.background = ResourceUtils.getDrawable(R.drawable.red_border)
                    tvState?.setTextColor(ResourceUtils.getColorStateList(R.color.red_text_color))
                    tvState?.text = dailyPatrolTable.disasterScale
                } else {
                    rlStateBg?.background = ResourceUtils.getDrawable(R.drawable.orange_border)
                    tvState?.setTextColor(ResourceUtils.getColorStateList(R.color.orange_text_color))
                    tvState?.text = dailyPatrolTable.disasterScale
                }
            }
            // The status label is always set to reported, whatever the table holds.
            tvDisasterState?.text="已上报"
            tvLocationPoint?.text=dailyPatrolTable.positionInfo
            etSceneSituation?.text=dailyPatrolTable.sceneSituation
            etReportPerson?.text=dailyPatrolTable.reportPerson
            etPhoneNum?.text=dailyPatrolTable.personTel
            et_other_desc?.text=dailyPatrolTable.otherDesc
        }
    }

    /**
     * Splits the media by fileType: "1" is pictures, "2" is video and "3" is voice, and rows with
     * any other code are never shown. For types ["1","1","3"], the picture grid gets 2 items, the
     * video card is hidden and the voice list gets 1 item. An empty list hides no card at all.
     */
    private fun setMultimediaDataByView(multimediaList:List<MultiMediaTable>){
        if (CollectionUtils.isNotEmpty(multimediaList)) {
            val picList = multimediaList.filter {
                it.fileType == "1"
            }
            val videoList = multimediaList.filter {
                it.fileType == "2"
            }
            val voiceList = multimediaList.filter {
                it.fileType == "3"
            }
            if (CollectionUtils.isNotEmpty(picList)) {
                val patrolPicAdapter = PatrolPicAdapter(mContext, picList, null, false, "2")
                picGridView?.adapter = patrolPicAdapter
            } else {
                llPhoto?.visibility = View.GONE
            }

            if (CollectionUtils.isNotEmpty(videoList)) {
                val patrolVideoAdapter = PatrolVideoAdapter(mContext, videoList, null, false, "2")
                videoGridView?.adapter = patrolVideoAdapter
            } else {
                llVideo?.visibility = View.GONE
            }

            if (CollectionUtils.isNotEmpty(voiceList)) {
                val taskVoiceAdapter = PatrolVoiceAdapter(mContext, voiceList, false, null, "2")
                mListView?.adapter = taskVoiceAdapter
            } else {
                llRecord?.visibility = View.GONE
            }
        }
    }

    /**
     * 设置灾情是否已督办
     */
    fun initSupervise(taskNewsInfo: TaskNewsInfo,
                      iv_province:ImageView,
                      iv_city:ImageView,
                      iv_county:ImageView,
                      card_confirm:CardView){
        // Only entries with superviseState true change the icons. Icons start in whatever
        // visibility the layout gave them.
        val superviseList = taskNewsInfo.supervises
        if (CollectionUtils.isNotEmpty(superviseList)){
            // An entry with an unrecognised level hides all three icons, which undoes icons shown
            // by earlier entries. For [province, unknown], the province icon ends up hidden, so
            // list order affects the result.
            superviseList.forEach {
                if (it.superviseState) {
                    when (it.level) {
                        "province" -> {
                            iv_province.visibility = View.VISIBLE
                        }
                        "city" -> {
                            iv_city.visibility = View.VISIBLE
                        }
                        "district" -> {
                            iv_county.visibility = View.VISIBLE
                        }
                        else -> {
                            iv_province.visibility = View.GONE
                            iv_city.visibility = View.GONE
                            iv_county.visibility = View.GONE
                        }
                    }
                }
            }
        }

        //登陆人的层级
        val loginLevel=UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        // If the user's division cannot be read, the confirm card keeps its current visibility.
        if (loginLevel!=null) {
            // The confirm card is hidden when the user's own level (1, 2 or 3) is already marked
            // as supervised. At those levels it is otherwise left unchanged. Any other level
            // always makes the card visible.
            when (UserDivisionsUtils.getInstance().getDivisionLevel(loginLevel.level)) {
                1 -> {
                    //省级
                    if (iv_province.visibility == View.VISIBLE) {
                        card_confirm.visibility = View.GONE
                    }
                }
                2 -> {
                    //市级
                    if (iv_city.visibility == View.VISIBLE) {
                        card_confirm.visibility = View.GONE
                    }
                }
                3 -> {
                    //县级
                    if (iv_county.visibility == View.VISIBLE) {
                        card_confirm.visibility = View.GONE
                    }
                }
                else -> {
                    card_confirm.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 设置督办信息
     */
    fun superviseData() {
        // Only a true result is acted on. A failed supervision gives no feedback and keeps the
        // screen open.
        disasterAuditControlService.setSupervise(informationId,object :GetSuperviseResultData{
            override fun getSuperviseResultData(state: Boolean) {
                if (state) {
                    LemonBubble.showRight(mContext, "督办成功", 1500)
                    // The 1500 ms wait matches the bubble's display time, and message 1 then makes
                    // MyHandler finish the activity.
                    sleepTime(1500,1)
                }
            }
        })
    }

    /**
     * The sleep runs on a pool thread so the UI thread is not blocked. If the thread is
     * interrupted, the message is never sent and the activity stays open.
     */
    private fun sleepTime(time: Long, what: Int) {
        ThreadPoolManager.executeTask{
            try {
                Thread.sleep(time)
                handler.sendEmptyMessage(what)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * As a nested class rather than an inner one, it holds no reference to the service, only to
     * the activity. It reacts solely to what == 1.
     */
    private class MyHandler(val activity: AppCompatActivity): Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                activity.finish()
            }
        }
    }


}
