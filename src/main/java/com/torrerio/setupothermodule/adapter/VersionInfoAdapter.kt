/*
 * Binds each VersionInfo record into one row of the version history list, showing its publish
 * date, version name and release notes. getContentView names the row layout, and onInitView fills
 * one row's three text views, fetched through AbViewHolder, from the item at that position. The
 * constructor parameters go to AppAdapter, and copies are kept here in private fields that this
 * class never reads again.
 */
package com.torrerio.setupothermodule.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torrerio.setting.R
import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder
import dev.utils.common.StringUtils

class VersionInfoAdapter(mContext: Context,
                         versionInfoList: List<VersionInfo>):AppAdapter<VersionInfo>(mContext,versionInfoList) {
    private val mContext:Context = mContext
    private val versionInfoList:List<VersionInfo> = versionInfoList

    override fun getContentView(): Int {
        return R.layout.activity_version_item
    }

    override fun onInitView(view: View?, position: Int, item: VersionInfo?) {
        val tvUpdateTime = AbViewHolder.get(view, R.id.tv_update_time) as TextView
        val tvVersionName = AbViewHolder.get(view, R.id.tv_version_name) as TextView
        val tvContent = AbViewHolder.get(view, R.id.tv_content) as TextView

          // A null item leaves every view in the row unchanged.
          if (item != null) {
              // Every field is written even when blank, so if a row view is reused, no text from
              // an earlier release stays visible.
              if (StringUtils.isNotEmpty(item.publishDate)==true){
                  tvUpdateTime.text = item.publishDate
              }else{
                  tvUpdateTime.text=""
              }
              if(StringUtils.isNotEmpty(item.appVersionName)==true){
                  tvVersionName.text = item.appVersionName
              }else{
                  tvVersionName.text=""
              }
              if(StringUtils.isNotEmpty(item.publishContent)==true){
                  tvContent.text = item.publishContent
              }else{
                  tvContent.text=""
              }
        }

    }

}
