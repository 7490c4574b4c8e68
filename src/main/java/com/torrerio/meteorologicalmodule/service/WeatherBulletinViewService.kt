/*
 * Drives the paged bulletin list. initAdapter attaches the adapter and the refresh and load-more
 * listeners. initData fetches the schema, then the first page, and every result comes back through
 * getProfessionExpressDataList. pageNo is the shared state: refresh resets it to 1, load-more
 * increments it, and the callback uses it to decide between replacing and appending rows.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context
import android.widget.ListView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.meteorologicalmodule.adapter.ProfessionExpressAdapter
import com.torrerio.meteorologicalmodule.api.GetProfessionExpress
import com.torrerio.meteorologicalmodule.api.GetProfessionExpressData
import com.torrerio.meteorologicalmodule.entity.response.ProfessionExpressData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.common.CollectionUtils

//【气象简报】数据加载
class WeatherBulletinViewService(private val mContext: Context, private val smartRefreshLayout: SmartRefreshLayout, private val listView: ListView) : AppService(mContext), GetProfessionExpressData {
    //业务处理类
    private val weatherBulletinControlService = WeatherBulletinControlService(mContext)

    //简报 结构数据详情
    private var schemaInfoData : SchemaInfoData? = null

    //每页数量10, 偏移量
    private val pageZie = 10
    //当前页码
    private var pageNo = 1

    //当前适配器显示集合
    private val professionExpressDataList: MutableList<ProfessionExpressData> = ArrayList()
    //【气象简报】内容适配器
    private val professionExpressAdapter: ProfessionExpressAdapter = ProfessionExpressAdapter(mContext, professionExpressDataList)

    //构建Adapter
    fun initAdapter(){
        //构建刷新控件数据
        setSmartRefreshLayout()
        // The adapter wraps the same list instance the callback changes, so notifyDataSetChanged
        // is enough to show new rows.
        listView.adapter = professionExpressAdapter
    }

    //构建刷新控件数据
    private fun setSmartRefreshLayout(){
        //刷新
        smartRefreshLayout.setOnRefreshListener {
            // Resetting to 1 before the query makes the callback replace the old rows instead of
            // appending.
            pageNo = 1
            // Pull gestures pass false, so only the first load dismisses the loading dialog.
            setQueryInfo(false)
        }

        //加载
        smartRefreshLayout.setOnLoadMoreListener {
            // The increment happens before the request and is undone when the page comes back
            // empty. If page 3 comes back empty, pageNo returns to 2 and the next load-more asks
            // for page 3 again.
            pageNo ++
            setQueryInfo(false)
        }
    }

    //加载数据
    fun initData(){
        //获取模板【简报】结构数据
        weatherBulletinControlService.getSchemaList(object : GetProfessionExpress{
            // The schema is stored first so later refresh and load-more requests reuse it; a
            // gesture before this point sends null and only gets the data error toast.
            override fun getProfessionExpressResult(data: SchemaInfoData) {
                //接口数据赋值
                schemaInfoData = data

                //请求【简报】列表数据
                setQueryInfo(true)
            }

        })
    }

    //请求【简报】列表数据
    private fun setQueryInfo(isLoading: Boolean){
        //获取【简报】接口数据
        weatherBulletinControlService.getQueryInfo(pageZie, pageNo, isLoading, schemaInfoData, this)
    }

    //------------------------------【气象简报】 必须接口---------------------------
    //接口回调
    override fun getProfessionExpressDataList(dataList: MutableList<ProfessionExpressData>?) {
        if(CollectionUtils.isNotEmpty(dataList)){
            //清空数据
            if(pageNo ==1){
                // On page 1 the list is cleared only once new rows have arrived, so the old rows
                // stay visible until they are replaced.
                professionExpressDataList.clear()
            }
            //查询到的数据
            professionExpressDataList.addAll(dataList!!)
        }else {
            // An empty first page both shows "no data" and clears the list.
            if(pageNo ==1){
                ToastUtil.show("暂无数据")
                //清空数据
                professionExpressDataList.clear()
            }else {
                // An empty later page leaves the loaded rows as they are.
                ToastUtil.show("没有更多数据")
                pageNo --
            }
        }

        //加载或刷新完成
        smartRefreshLayout.finishLoadMore()
        // Both finish calls run for every delivered result, whichever gesture started the request.
        smartRefreshLayout.finishRefresh()

        //模型数据变更，回调处理
        professionExpressAdapter.notifyDataSetChanged()
    }
    //------------------------------【气象简报】 必须接口---------------------------
}
