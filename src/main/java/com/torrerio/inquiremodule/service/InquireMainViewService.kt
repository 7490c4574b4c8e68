/*
 * Connects a search box, a SmartRefreshLayout and a ListView to keyword queries made through
 * InquireMainControlService. Typing, pull-to-refresh and load-more set the page number and start a
 * request without a loading dialog. Results come back to getSearchKeyWordData, which replaces the
 * list on page 1 and appends to it on later pages. Tapping an item first fetches its table schema
 * through QueryBaseControlService, and getTableFieldData then opens the details screen. initView
 * and initViewEvent must be called to attach the adapter and the listeners.
 */
package com.torrerio.inquiremodule.service

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ListView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.inquiremodule.activity.HiddenQueryDetailsActivity
import com.torrerio.inquiremodule.adapter.SearchKeyWordAdapter
import com.torrerio.inquiremodule.api.GetSearchKeyWordData
import com.torrerio.inquiremodule.entity.response.SearchKeyWordData
import com.torrerio.sinfcloud.basecomponent.api.GetTableFieldData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class InquireMainViewService(private val mContext: Context,
                             private val editText: EditText,
                             private val smartRefreshLayout: SmartRefreshLayout,
                             private val listView: ListView) : AppService(mContext), GetSearchKeyWordData, GetTableFieldData {

    /**
     * Holds the current search text, or null when the box is empty; every request reads it.
     */
    private var keyWord: String? = null
    private val inquireMainControlService: InquireMainControlService = InquireMainControlService(mContext)
    private val queryBaseControlService: QueryBaseControlService = QueryBaseControlService(mContext)
    private val pageSize: Int = 10
    /**
     * One-based page number. It is reset to 1 for new text or a refresh and raised by load-more,
     * and the result callback reads it to choose between replacing and appending.
     */
    private var pageNo: Int = 1
    /**
     * The same list instance is shared with the adapter, so it is edited in place and each change
     * is followed by notifyDataSetChanged.
     */
    private val searchKeyWordDataList: MutableList<SearchKeyWordData> = ArrayList()
    private val searchKeyWordAdapter: SearchKeyWordAdapter = SearchKeyWordAdapter(mContext, searchKeyWordDataList)
    /**
     * Remembers the tapped item so the asynchronous schema callback can pass on its _id.
     */
    private var searchKeyWordDataItem: SearchKeyWordData? = null
    /**
     * Raised for every request and when the box is cleared; only the reply to the latest request is applied.
     */
    private var requestSeq: Int = 0


    fun initViewEvent() {
        editText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                keyWord = if (StringUtils.isNotEmpty(s.toString())){
                    s.toString()
                }else{
                    null
                }

                // Clearing the box empties the list locally without sending a request.
                if (StringUtils.isNotEmpty(keyWord)) {
                    pageNo = 1
                    queryByServer(false)
                } else {
                    requestSeq += 1
                    searchKeyWordDataList.clear()
                    searchKeyWordAdapter.notifyDataSetChanged()
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                }
            }

        })
        smartRefreshLayout.setOnRefreshListener {
            pageNo = 1
            queryByServer(false)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The page is raised before the request, so the callback sees the page being loaded.
            pageNo += 1
            queryByServer(false)
        }
    }

    fun initView() {
        listView.adapter = searchKeyWordAdapter
        listView.setOnItemClickListener { parent, view, position, id ->
            val item: SearchKeyWordData = searchKeyWordDataList[position]
            searchKeyWordDataItem = item
            if (ObjectUtils.isNotEmpty(item)){
                // This service is passed as the schema callback, which is answered in
                // getTableFieldData.
                queryBaseControlService.getSchemaList(item.tableName, this)
            }
        }
    }

    /**
     * 请求服务器
     */
    fun queryByServer(isLoading: Boolean) {
        // No radius or rectangle is given, so only the keyword filters the query.
        val seq = ++requestSeq
        inquireMainControlService.getQueryInfoByKeyWord(pageSize, pageNo, keyWord,
            null, null, isLoading, object : GetSearchKeyWordData {
                override fun getSearchKeyWordData(searchDataList: List<SearchKeyWordData>?) {
                    if (seq == requestSeq) {
                        this@InquireMainViewService.getSearchKeyWordData(searchDataList)
                    }
                }
            })
    }

    override fun getSearchKeyWordData(searchDataList: List<SearchKeyWordData>?) {
        if (CollectionUtils.isNotEmpty(searchDataList)) {
            if (pageNo == 1) {
                searchKeyWordDataList.clear()
                searchKeyWordDataList.addAll(searchDataList!!)
                // keyWord is private in the adapter, set through its setKeyWord.
                searchKeyWordAdapter.setKeyWord(keyWord)
                searchKeyWordAdapter.notifyDataSetChanged()
            } else {
                searchKeyWordDataList.addAll(searchDataList!!)
                searchKeyWordAdapter.setKeyWord(keyWord)
                searchKeyWordAdapter.notifyDataSetChanged()
            }
        } else {
            // A null result on page 1 clears stale rows; on later pages the existing rows stay.
            if (pageNo == 1) {
                searchKeyWordDataList.clear()
                searchKeyWordAdapter.notifyDataSetChanged()
                ToastUtil.show("暂无数据")
            } else {
                ToastUtil.show("没有更多数据了")
            }

        }
        // Both are finished because the same callback serves both refresh and load-more.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun getTableFieldData(schemaInfoData: SchemaInfoData?) {
        // An empty schema opens nothing.
        if (ObjectUtils.isNotEmpty(schemaInfoData)){
            val intent: Intent = Intent(mContext, HiddenQueryDetailsActivity::class.java)
            intent.putExtra("id", searchKeyWordDataItem?._id)
            intent.putExtra("schemaInfoData", schemaInfoData)
            mContext.startActivity(intent)
        }
    }
}
