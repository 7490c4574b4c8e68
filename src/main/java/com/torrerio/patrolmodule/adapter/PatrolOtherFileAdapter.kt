/*
 * Lists document attachments, showing a file name and a Word or PDF icon for each, and opens a
 * file with WPS when its row is tapped. In edit mode a delete control first removes the database
 * record and then the file on disk. After a delay on a pool thread, it posts a message to
 * MyHandler. MyHandler removes the entry from the same list object the adapter reads and refreshes
 * the view. The list is therefore shared state: the caller must pass a list that is mutable at
 * runtime.
 */
package com.torrerio.patrolmodule.adapter

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torrerio.databaselibrary.dao.MultiMediaTableDao
import com.torrerio.databaselibrary.table.MultiMediaTable
import com.torrerio.patrolmodule.R
import com.torrerio.sinfcloud.basecomponent.service.wps.OpenWpsOfficeService
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.FileUtils
import dev.utils.common.StringUtils
import net.lemonsoft.lemonbubble.LemonBubble

/**
 * By default the DAO comes from the GetMultimediaDaoUtils singleton for this context. isEdit is a
 * public var read on every getView, so a caller that changes it must call notifyDataSetChanged to
 * show or hide the delete controls.
 */
class PatrolOtherFileAdapter(
    private val mContext: Context,
    private val multiMediaTableList: List<MultiMediaTable>,
    var isEdit: Boolean = true,
    private val multiMediaTableDao: MultiMediaTableDao = GetMultimediaDaoUtils.instance!!
        .getMultiMediaTableDao(mContext),
    private val openWpsOfficeService: OpenWpsOfficeService = OpenWpsOfficeService(mContext)
) :
    BaseAdapter() {

    /**
     * The handler gets the very same list instance, not a copy; the cast throws ClassCastException
     * at construction if the caller passed a read-only list.
     */
    private val myHandler: MyHandler =
        MyHandler(this, multiMediaTableList as MutableList<MultiMediaTable>)

    override fun getCount(): Int {
        return multiMediaTableList.size
    }

    override fun getItem(position: Int): Any {
        return multiMediaTableList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // A recycled row is reused as is; a new row is inflated only when none is supplied, and
        // without a parent.
        convertView =
            convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_patrol_other_file, null)
        val tv_length_item = AbViewHolder.get<TextView>(convertView, R.id.tv_length_item)
        val llDeleteVoice = AbViewHolder.get<LinearLayout>(convertView, R.id.ll_delete_voice)
        val ivPlayed = AbViewHolder.get<ImageView>(convertView, R.id.iv_played)
        val llNotepadRoot = AbViewHolder.get<RelativeLayout>(convertView, R.id.ll_notepad_root)

        if (isEdit) {
            llDeleteVoice.visibility = View.VISIBLE
        } else {
            llDeleteVoice.visibility = View.GONE
        }
        val itemData = multiMediaTableList[position]
        tv_length_item.text = itemData.fileName
        // For example, fileType "5" shows the PDF icon, while "4" or any other value, such as "6",
        // shows the Word icon.
        if (itemData.fileType == "4") {
            ivPlayed.setImageResource(R.mipmap.word_icon)
        } else if (itemData.fileType == "5") {
            ivPlayed.setImageResource(R.mipmap.pdf_icon)
        } else {
            ivPlayed.setImageResource(R.mipmap.word_icon)
        }
        // The database row is deleted first, and the file is touched only if that delete returned
        // true. Success is reported when the row is removed and the file is removed or already
        // absent; once the row is gone the entry is dropped from the list either way.
        llDeleteVoice.setOnClickListener(View.OnClickListener {
            val result: Boolean = multiMediaTableDao.deleteById(itemData.id)
            if (result) {
                val ret: Boolean = FileUtils.isFileExists(itemData.filePath)
                if (ret) {
                    //删除文件
                    val retDelete: Boolean = FileUtils.deleteFile(itemData.filePath)
                    if (retDelete) {
                        LemonBubble.showRight(mContext, "删除成功", 2000)
                        // The 3000 ms delay outlasts the 2000 ms bubble. The item is passed by id
                        // rather than position, so rows that shift meanwhile do not remove the
                        // wrong entry; what=1 is the only code MyHandler acts on.
                        sleepTime(3000, 1, itemData.id);
                    } else {
                        LemonBubble.showError(mContext, "删除失败", 2000);
                        sleepTime(3000, 1, itemData.id)
                    }
                } else {
                    LemonBubble.showRight(mContext, "删除成功", 2000)
                    sleepTime(3000, 1, itemData.id)
                }
            } else {
                LemonBubble.showError(mContext, "删除失败", 2000)
            }
        })

        // A file is opened only when its path is non-empty, the file exists and WPS is installed;
        // each failure shows its own toast instead.
        llNotepadRoot.setOnClickListener(View.OnClickListener {
                if (StringUtils.isNotEmpty(itemData.filePath)) {
                    val ret: Boolean = FileUtils.isFileExists(itemData.filePath)
                    if (ret) {
                        //判断设备上是不是安装wps软件
                        val retJudge: Boolean = openWpsOfficeService.judgmentWps()
                        if (retJudge) {
                            //用wps打开这个文件
                            openWpsOfficeService.openFileByWps(itemData.filePath)
                        } else {
                            ToastTintUtils.normal("请安装WPS软件")
                        }
                    } else {
                        ToastTintUtils.error("当前文件不存在")
                    }
                } else {
                    ToastTintUtils.error("当前文件不存在")
                }
            })
        return convertView!!
    }

    /**
     * 延迟指定毫秒后发送消息
     *
     * @param time 多少毫秒
     * @param what 消息类型
     * @param id 条目id
     */
    private fun sleepTime(time: Long, what: Int, id: Int) {
        ThreadPoolManager.executeTask(Runnable {
            try {
                Thread.sleep(time)
                val message = Message()
                message.what = what
                message.arg1 = id
                myHandler.sendMessage(message)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        })
    }

    private class MyHandler(
        parOtherFileAdapter: PatrolOtherFileAdapter,
        multiMediaTableList: MutableList<MultiMediaTable>
    ) :
        Handler() {
        private val parOtherFileAdapter: PatrolOtherFileAdapter = parOtherFileAdapter
        private val multiMediaTableList: MutableList<MultiMediaTable> = multiMediaTableList

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val id = msg.arg1

                // The lookup is by id and takes the first match, so if the entry is already gone,
                // for example after a second tap, the message does nothing.
                val patrolTable =
                    multiMediaTableList.firstOrNull { patrol: MultiMediaTable -> patrol.id == id }
                if (patrolTable != null) {
                    val remove = multiMediaTableList.remove(patrolTable);
                    // The view is refreshed only when an element was actually removed, which keeps
                    // getCount and getView consistent with the shortened list.
                    if (remove) {
                        parOtherFileAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
