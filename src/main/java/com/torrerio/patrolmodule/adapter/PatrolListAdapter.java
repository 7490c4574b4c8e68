/*
 * Fills each row of the patrol record list from a DailyPatrolTable and opens the matching detail
 * screen when a row is tapped. A record's updateType decides its kind. As a numeric code, "1"
 * means a daily patrol and any other number means a disaster report. As text, only "日常巡查" means
 * daily. Daily rows show just a title, while disaster rows also show disaster type and scale. The
 * same rule picks DailyDetailsActivity or DisasterDetailsActivity on click.
 */
package com.torrerio.patrolmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.activity.DailyDetailsActivity;
import com.torrerio.patrolmodule.activity.DisasterDetailsActivity;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;

import dev.utils.common.StringUtils;
import dev.utils.common.validator.ValidatorUtils;

import java.util.List;

/**
 * 说明: 日常、巡查上报列表
 */
public class PatrolListAdapter extends AppAdapter<DailyPatrolTable> {

    /**
     * Kept to build intents and to start the detail activities from row clicks.
     */
    private Context mContext;

    public PatrolListAdapter(Context context,List<DailyPatrolTable> dailyPatrolTableList) {
        super(context,dailyPatrolTableList);
        this.mContext = context;
    }

    @Override
    public int getContentView() {
        return R.layout.item_patrol_list;
    }

    /**
     * Called by the base adapter for each row with the view to fill and the record at that
     * position.
     */
    @Override
    public void onInitView(View convertView, final int position, final DailyPatrolTable patrolTable) {
        //列表项
        LinearLayout ll_item = AbViewHolder.get(convertView,R.id.ll_item);
        //名称
        TextView tv_name = AbViewHolder.get(convertView, R.id.tv_name);
        //灾情
        LinearLayout ll_type_scale = AbViewHolder.get(convertView, R.id.ll_type_scale);
        TextView tv_type = AbViewHolder.get(convertView, R.id.tv_type);
        TextView tv_scale = AbViewHolder.get(convertView, R.id.tv_scale);
        //是否提交
        TextView tv_commit_submit = AbViewHolder.get(convertView, R.id.tv_commit_submit);
        //上报时间
        TextView tv_time = AbViewHolder.get(convertView, R.id.tv_time);
        //状况描述
        TextView tv_desc = AbViewHolder.get(convertView, R.id.tv_desc);

        //列表数据
        if(patrolTable != null){
            // With an empty updateType the title is only the report time, and the type/scale
            // block is hidden.
            if(StringUtils.isNotEmpty(patrolTable.getUpdateType())){
                if (ValidatorUtils.isNumber(patrolTable.getUpdateType())) {
                    // Example: updateType "2" with report time T gives the title "T的灾情上报" and
                    // shows the disaster type and scale.
                    if(patrolTable.getUpdateType().equals("1")){
                        tv_name.setText(patrolTable.getReportTime()+"的日常巡查");
                        ll_type_scale.setVisibility(View.GONE);
                    }else{
                        tv_name.setText(patrolTable.getReportTime()+"的灾情上报");
                        ll_type_scale.setVisibility(View.VISIBLE);
                        tv_type.setText(patrolTable.getDisasterType());
                        tv_scale.setText(patrolTable.getDisasterScale());
                    }
                } else {
                    if("日常巡查".equals(patrolTable.getUpdateType())){
                        tv_name.setText(patrolTable.getReportTime()+"的日常巡查");
                        ll_type_scale.setVisibility(View.GONE);
                    }else{
                        tv_name.setText(patrolTable.getReportTime()+"的灾情上报");
                        ll_type_scale.setVisibility(View.VISIBLE);
                        tv_type.setText(patrolTable.getDisasterType());
                        tv_scale.setText(patrolTable.getDisasterScale());
                    }
                }
            }else{
                tv_name.setText(patrolTable.getReportTime());
                ll_type_scale.setVisibility(View.GONE);
            }

            // Only an upload value of exactly "0" counts as not uploaded and marks the label
            // selected. An empty or any other value shows it as uploaded.
            if(StringUtils.isNotEmpty(patrolTable.getUpload())&&patrolTable.getUpload().equals("0")){
                tv_commit_submit.setText("未上传");
                tv_commit_submit.setSelected(true);
            }else{
                tv_commit_submit.setText("已上传");
                tv_commit_submit.setSelected(false);

            }

            tv_desc.setText(patrolTable.getSceneSituation());
            tv_time.setText(patrolTable.getReportTime());
        }

        // The listener is set even when patrolTable is null, but in that case it does nothing.
        ll_item.setOnClickListener(v -> {
            if (patrolTable != null) {
                Intent intent;
                // Uses the same rule as the title: numeric "1" or the text "日常巡查" opens the daily
                // details, and everything else opens the disaster details.
                if(ValidatorUtils.isNumber(patrolTable.getUpdateType())){
                    if(patrolTable.getUpdateType().equals("1")){
                        intent = new Intent(mContext, DailyDetailsActivity.class);
                    }else
                        intent = new Intent(mContext, DisasterDetailsActivity.class);
                }else{
                    if("日常巡查".equals(patrolTable.getUpdateType())){
                        intent = new Intent(mContext, DailyDetailsActivity.class);
                    }else
                        intent = new Intent(mContext, DisasterDetailsActivity.class);
                }
                // The whole record is passed to the detail screen under the key "PatrolTable".
                intent.putExtra("PatrolTable",patrolTable);
                mContext.startActivity(intent);
            }
        });

    }
}
