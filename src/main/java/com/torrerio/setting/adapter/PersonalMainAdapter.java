/*
 * Renders each PersonalFunctionTable entry of the function grid as an icon and a name, using the
 * item layout returned by getContentView. The base adapter calls onInitView for each position with
 * that position's item.
 */
package com.torrerio.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.databaselibrary.table.PersonalFunctionTable;
import com.torrerio.setting.R;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;

import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.List;

/**
 * @描述： 功能列表 Adapter
 */
public class PersonalMainAdapter extends AppAdapter<PersonalFunctionTable> {
    //图像
    public int[] resArray = {R.mipmap.ic_offline_map, R.mipmap.ic_sign_in, R.mipmap.ic_trail,R.mipmap.ic_task, R.mipmap.ic_task_examine, R.mipmap.ic_task_progress, R.mipmap.ic_note_pad, R.mipmap.ic_data_load,R.mipmap.ic_measure, R.mipmap.ic_cllect, R.mipmap.ic_share, R.mipmap.ic_video_call};
    private Context mContext;

    public PersonalMainAdapter(Context context, List<PersonalFunctionTable> mList) {
        // The list itself is handed to the base adapter.
        super(context,mList);
        this.mContext = context;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_personal_item;
    }

    @Override
    public void onInitView(View view, int position, PersonalFunctionTable mFunBean) {
        ImageView iv_fun_ioc= AbViewHolder.get(view, R.id.iv_fun_ioc);
        TextView tv_fun_name = AbViewHolder.get(view, R.id.tv_fun_name);
        // Icons follow the position, not the item. There are twelve entries: position 3 gets
        // ic_task, and position 12 or later gets a null drawable, which clears any icon left on a
        // reused view.
        if (position < resArray.length) {
            iv_fun_ioc.setImageResource(resArray[position]);
        } else {
            iv_fun_ioc.setImageDrawable(null);
        }
        // An empty item leaves the label untouched. A missing name sets empty text, so a reused
        // view does not keep an old name.
        if (ObjectUtils.isNotEmpty(mFunBean)){
            if (StringUtils.isNotEmpty(mFunBean.getName())){
                tv_fun_name.setText(mFunBean.getName());
            }else{
                tv_fun_name.setText("");
            }
        }
    }
}
