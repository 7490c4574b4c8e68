/*
 * Holds every view and data object that one list row's click needs, captured when the listener is
 * made, and passes them with the clicked view to a static handler on SuccessfulHedgingCaseAdapter.
 * The listener has no logic of its own, so the click behaviour lives in that adapter method and
 * the fields only carry the row's state to it.
 */
package com.torrerio.professionalwarningmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrerio.professionalwarningmodule.entity.response.SuccessfulHedgingCaseData;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;

/**
 * 主要功能:将布局的点击事件转交给适配器处理
 */
public final class SuccessfulHedgingCaseClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final LinearLayout layout;
    public final SuccessfulHedgingCaseAdapter adapter;
    public final SuccessfulHedgingCaseData data;
    public final MyListView listView;
    public final MyListView secondListView;
    public final View itemView;

    public SuccessfulHedgingCaseClickListener(ImageView imageView, LinearLayout layout
        , SuccessfulHedgingCaseAdapter adapter, SuccessfulHedgingCaseData data
        , MyListView listView, MyListView secondListView, View itemView)
    {
        this.imageView = imageView;
        this.layout = layout;
        this.adapter = adapter;
        this.data = data;
        this.listView = listView;
        this.secondListView = secondListView;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view goes last, after the captured values, to match the handler's parameter
        // order.
        SuccessfulHedgingCaseAdapter._lambda$O3vOxJVWVxRX_OoyKQFQ1sd44kw(imageView, layout, adapter, data, listView
            , secondListView,  itemView,  view);
    }
}
