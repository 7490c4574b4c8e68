/*
 * Shows the detail page of one HiddenObjEntity taken from whichever of four activities hosts the
 * fragment. onActivityCreated matches the host's short class name, copies that activity's entity
 * into hiddenObjEntity and wraps the host in a HiddenFillInViewService. The dynamic form scope of
 * that service is then passed to DetailViewService with seven views from the layout.
 * DetailViewService loads the page by the entity id and, when tv_decode_card is tapped, opens the
 * card for relation_fileid.
 */
package com.torrerio.technicalsupportmodule.fragment

import android.os.Bundle
import android.widget.TextView

import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.activity.HiddenApproveActivity
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity
import com.torrerio.technicalsupportmodule.activity.HiddenFillInCheckActivity
import com.torrerio.technicalsupportmodule.activity.HiddenNewFillInActivity
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.service.DetailViewService
import com.torrerio.technicalsupportmodule.service.HiddenFillInViewService

class HiddenBasicFragment : AppFragment() {
    //查看页的Entity
    var hiddenObjEntity: HiddenObjEntity? = null

    override fun initContentView(): Int {
        return R.layout.fragment_hidden_basic
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
    }

    override fun initViewEvent() {
        super.initViewEvent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The hosting activity decides where the entity comes from
        val activityClassName = activity?.componentName?.shortClassName
        // Matching uses contains on the short class name, and none of the four names is a
        // substring of another, so at most one branch runs. If none matches, hiddenObjEntity keeps
        // any value already set on the public property, and hiddenFillInViewService stays null.
        if (activityClassName?.contains("HiddenNewFillInActivity") == true) {
            hiddenObjEntity = (activity as HiddenNewFillInActivity).hiddenObjEntity
            // The !! throws if the host activity has not set its entity yet; the same holds in
            // each branch below.
            hiddenFillInViewService =
                HiddenFillInViewService(mContext, activity as HiddenNewFillInActivity, hiddenObjEntity!!)
        } else if (activityClassName?.contains("HiddenFillInActivity") == true) {
            hiddenObjEntity = (activity as HiddenFillInActivity).hiddenObjEntity
            hiddenFillInViewService =
                HiddenFillInViewService(mContext, activity as HiddenFillInActivity, hiddenObjEntity!!)
        } else if (activityClassName?.contains("HiddenApproveActivity") == true) {
            hiddenObjEntity = (activity as HiddenApproveActivity).hiddenObjEntity
            hiddenFillInViewService =
                HiddenFillInViewService(mContext, activity as HiddenApproveActivity, hiddenObjEntity!!)
        } else if (activityClassName?.contains("HiddenFillInCheckActivity") == true) {
            hiddenObjEntity = (activity as HiddenFillInCheckActivity).hiddenObjEntity
            hiddenFillInViewService =
                HiddenFillInViewService(mContext, activity as HiddenFillInCheckActivity, hiddenObjEntity!!)
        }

        // Each lookup throws if the view is gone or the id is absent from fragment_hidden_basic.
        val tv_position_info = view?.findViewById<TextView>(R.id.tv_position_info)!!
        val position_my_list_view = view?.findViewById<MyListView>(R.id.position_my_list_view)!!
        val tv_decode_info = view?.findViewById<TextView>(R.id.tv_decode_info)!!
        val basic_head_my_list_view = view?.findViewById<MyListView>(R.id.basic_head_my_list_view)!!
        val tv_person_info = view?.findViewById<TextView>(R.id.tv_person_info)!!
        val person_my_list_view = view?.findViewById<MyListView>(R.id.person_my_list_view)!!
        val tv_decode_card = view?.findViewById<TextView>(R.id.tv_decode_card)!!

        // When no host matched, the service is null, so the scope passed in is null.
        detailViewService = DetailViewService(
            mContext,
            tv_position_info,
            position_my_list_view,
            tv_decode_info,
            basic_head_my_list_view,
            tv_person_info,
            person_my_list_view,
            tv_decode_card,
            hiddenFillInViewService?.dynamicFormViewService?.scope
        )

        LogUtil.e("初始化数据")
        // The id is null when hiddenObjEntity is null, for example when no branch matched and
        // nothing set the property.
        detailViewService?.initView(hiddenObjEntity?.id)

        // The lambda reads the hiddenObjEntity property at tap time, so any later assignment to it
        // is used for the card lookup.
        tv_decode_card.setOnClickListener {
            detailViewService?.seeDecodeCard(hiddenObjEntity?.relation_fileid)
        }
    }

    /**
     * Both services are assigned only in onActivityCreated and are null before it runs.
     */
    private var detailViewService: DetailViewService? = null
    private var hiddenFillInViewService: HiddenFillInViewService? = null
    override fun onDestroy() {
        super.onDestroy()
    }

}
