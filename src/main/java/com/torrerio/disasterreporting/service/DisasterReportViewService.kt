/*
 * Drives the screen of a disaster report form through DisasterReportControlService. It picks or
 * creates the form id, fills the attribute list and the media grid, and turns finished voice
 * recordings into saved records shown in a list. It also offers a sheet to capture or pick
 * pictures. Call initFormId first, because the record listener and checkEmpty only act while the
 * formId field is non-null. Attribute rows come from a callback into attributeList, which
 * attributeAdapter holds by reference; the media grid and voice list get new adapters each time
 * they are refreshed.
 */
package com.torrerio.disasterreporting.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.bigkoo.alertview.AlertView
import com.torrerio.databaselibrary.table.DisasterAttributeTable
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.disasterreporting.adapter.AttributeAdapter
import com.torrerio.disasterreporting.adapter.DisasterMediaAdapter
import com.torrerio.disasterreporting.adapter.DisasterVoiceAdapter
import com.torrerio.disasterreporting.api.DisasterReportCallBack
import com.torrerio.disasterreporting.api.SaveVoiceCallBack
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.voicelib.RecordVoiceButton
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils
import java.io.Serializable

class DisasterReportViewService(private val mContext: Context) : AppService(mContext) {
    /**
     * Set only by initFormId; until then it is null, so recordings are not saved and checkEmpty
     * does nothing.
     */
    private var formId: String? = null
    private val disasterReportControlService = DisasterReportControlService(mContext)
    /**
     * attributeAdapter holds this same list instance, so rows are changed in place with clear and
     * addAll rather than by assigning a new list.
     */
    private var attributeList: MutableList<DisasterAttributeTable> = mutableListOf()
    private val attributeAdapter = AttributeAdapter(mContext, attributeList, false)
    private var multiMediaList: MutableList<MultiMediaTable> = mutableListOf()
    /**
     * Built at construction, while formId is still null; refreshMediaAdapter later replaces it
     * with an adapter over the reloaded records.
     */
    private var multiMediaAdapter: DisasterMediaAdapter = DisasterMediaAdapter(
        mContext,
        multiMediaList,
        formId,
        true
    )

    /**
     * A positive id looks up the id of an existing form through the control service; zero or a
     * negative id starts a new form with an id from UUID.getUUID32. For example, initFormId(5)
     * reuses the stored id and initFormId(0) makes a new one.
     */
    fun initFormId(id: Int): String? {
        if (id > 0) {
            formId = disasterReportControlService.getFormId(id)
        } else {
            formId = UUID.getUUID32()
        }
        return formId
    }

    fun initView(
        attributeListView: MyListView,
        mGridView: MyGridView,
        recordVoiceButton: RecordVoiceButton,
        voiceListView: MyListView,
        formId: String
    ) {
        // The adapter is attached and refreshed only when the callback brings a non-empty list; an
        // empty result leaves the rows shown before and does not set this adapter.
        disasterReportControlService.getAttributeListData(object : DisasterReportCallBack {
            override fun attributeDataList(disasterAttributeList: List<DisasterAttributeTable>) {
                if (CollectionUtils.isNotEmpty(disasterAttributeList)) {
                    attributeList.clear()
                    attributeList.addAll(disasterAttributeList)
                    attributeListView.adapter = attributeAdapter
                    attributeAdapter.notifyDataSetChanged()
                }
            }
        })
        // The media grid gets its adapter at once, whatever the attribute callback returns.
        mGridView.adapter = multiMediaAdapter
        multiMediaAdapter.notifyDataSetChanged()
        initClick(recordVoiceButton, voiceListView)
    }

    private fun initClick(
        recordVoiceButton: RecordVoiceButton,
        voiceListView: MyListView
    ) {
        // Each finished recording reports its length, a display string of that length and the file
        // path; it is saved only once formId is set.
        recordVoiceButton.setEnrecordVoiceListener { length, strLength, filePath ->
            formId?.let {
                saveVoiceDataAndShow(it, length, filePath, strLength, voiceListView)
            }
        }
    }

    fun setMultiMediaTableData(fileType: String, formId: String): MultiMediaTable {
        return disasterReportControlService.setMultiMediaTableData(fileType, formId)
    }

    fun getPoint(): MutableList<Double> {
        return disasterReportControlService.getPoint2D()
    }

    fun saveVoiceDataAndShow(
        formId: String,
        length: Long,
        filePath: String,
        strLength: String,
        voiceListView: MyListView
    ) {
        // Voice records are built with type "3"; the control service saves the recording and then
        // calls back so the list can reload.
        val multiMediaTable = setMultiMediaTableData("3", formId)
        disasterReportControlService.saveVoiceDataAndShow(
            formId,
            multiMediaTable,
            length,
            filePath,
            strLength,
            voiceListView,
            object : SaveVoiceCallBack {
                // the interface declares formId as String?
                override fun refreshVoiceAdapter(formId: String?, lvNotepadVoice: MyListView) {
                    // Reloads into the voiceListView captured by this method, not the view that
                    // the callback passes in.
                    refreshAdapter(formId!!, voiceListView)
                }

            })
    }

    /**
     * Reads every voice record for formId and binds a new DisasterVoiceAdapter on each call, so
     * the list shows what is stored rather than adding to old rows.
     */
    fun refreshAdapter(formId: String, lvNotepadVoice: MyListView) {
        val voiceMediaTableList = disasterReportControlService.getVoiceTableList(formId)
        val notepadVoiceAdapter = DisasterVoiceAdapter(
            mContext,
            voiceMediaTableList,
            true,
            formId
        )
        lvNotepadVoice.adapter = notepadVoiceAdapter
    }

    fun choiceType(activity: Activity, formId: String) {
        selectType(activity, formId)
    }

    private fun selectType(activity: Activity, formId: String) {
        val itemArr = arrayOf("拍摄", "本地相册")
        // Action sheet with a cancel button and the two entries of itemArr; position indexes
        // itemArr, and -1 returns without doing anything.
        val mAlertView =
            AlertView(null, null, "取消", null, itemArr, mContext, AlertView.Style.ActionSheet) { o, position ->
                if (position == -1) return@AlertView
                val str = itemArr[position]
                if (StringUtils.isNotEmpty(str)) {
                    when (str) {
                        "拍摄" -> {
                            // The first entry opens TakeCameraActivity and passes a new media
                            // record for formId as a Serializable extra.
                            val intent = Intent(mContext, TakeCameraActivity::class.java)
                            val multiMediaTable = setMultiMediaTableData("1", formId)
                            intent.putExtra("MultiMediaTable", multiMediaTable as Serializable)
                            mContext.startActivity(intent)
                        }
                        "本地相册" -> {
                            LogUtil.e("本地相册")
                            // The second entry opens the system picker for images; its result
                            // comes back to activity.onActivityResult with request code 1001.
                            val intent = Intent()
                            intent.action = Intent.ACTION_PICK
                            intent.type = "image/*"
                            activity.startActivityForResult(intent, 1001)
                        }
                        "本地视频" -> {
                            LogUtil.e("本地视频")
                            val intent = Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            )
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                            activity.startActivityForResult(intent, 1002)
                        }
                    }
                }
            }
        mAlertView.setCancelable(true)
        mAlertView.show()
    }

    /**
     * Hands a picker result and its request code to the control service to be stored under formId,
     * which may be null here.
     */
    fun saveMediaData(activity: Activity, data: Intent, requestCode: Int, formId: String?) {
        disasterReportControlService.saveMediaData(activity, data, requestCode, formId)
    }

    /**
     * Loads the media records for formId from the control service and binds a new adapter over
     * that list, in place of the one set in initView.
     */
    fun refreshMediaAdapter(mGridView: MyGridView, formId: String) {
        multiMediaList.clear()
        multiMediaList = disasterReportControlService.getMutliTableList(formId)
        multiMediaAdapter = DisasterMediaAdapter(mContext, multiMediaList, formId, true)
        mGridView.adapter = multiMediaAdapter
    }

    /**
     * Takes the edited rows from attributeAdapter.dynamicFormTableList, not from attributeList,
     * and passes them with type "1" and the record id to the control service; nothing runs until
     * formId is set.
     */
    fun checkEmpty(id: Int) {
        val attributeList = attributeAdapter.getDynamicFormTableList()
        formId?.let {
            disasterReportControlService.checkEmpty(
                attributeList,
                "1",
                it,
                id,
                ""
            )
        }
    }
}
