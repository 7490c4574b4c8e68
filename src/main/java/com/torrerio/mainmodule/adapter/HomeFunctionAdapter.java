/*
 * Binds each PersonalFunctionTable row to the home_fragment_item layout. getContentView names the
 * row layout, and onInitView fills one row: it looks up the icon and name views through
 * AbViewHolder and writes the row's name into the text view.
 */
package com.torrerio.mainmodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrerio.databaselibrary.table.PersonalFunctionTable;
import com.torrerio.mainmodule.R;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;

import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.List;

/**
 * The context is stored here as mContext as well as being passed to AppAdapter, but the code shown
 * does not read it.
 */
public class HomeFunctionAdapter extends AppAdapter<PersonalFunctionTable> {
    private Context mContext;
    public HomeFunctionAdapter(Context context, List<PersonalFunctionTable> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public int getContentView() {
        return R.layout.home_fragment_item;
    }

    @Override
    public void onInitView(View convertView, int position, PersonalFunctionTable table) {
        // The icon view is looked up but never changed, so it keeps whatever the layout or an
        // earlier bind left in it.
        ImageView iv_fun_ioc = (ImageView) AbViewHolder.get(convertView, R.id.iv_fun_ioc);
        TextView tv_fun_name = (TextView) AbViewHolder.get(convertView, R.id.tv_fun_name);
        // An empty or null row skips both branches, so the name view keeps its current text.
        if (ObjectUtils.isNotEmpty(table)){
            if (StringUtils.isNotEmpty(table.getName())){
                tv_fun_name.setText(table.getName());
            }else {
                // An empty name clears any earlier text on the view instead of leaving the
                // previous value in place.
                tv_fun_name.setText("");
            }
        }
    }

}
