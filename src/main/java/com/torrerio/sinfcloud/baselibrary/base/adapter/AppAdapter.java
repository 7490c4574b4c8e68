/*
 * List adapter base over a list of items: each row is inflated once from getContentView and then
 * filled by onInitView with its position and item; AbViewHolder caches the row's child lookups.
 * Rows read strings and colours through the adapter's context.
 */
package com.torrerio.sinfcloud.baselibrary.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;

public abstract class AppAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> list;

    public AppAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getContentView(), parent, false);
        }
        onInitView(convertView, position, getItem(position));
        return convertView;
    }

    protected String getResourcesString(int id) {
        return context.getString(id);
    }

    protected int getResourcesColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * 条目布局
     */
    public abstract int getContentView();

    /**
     * 填充条目
     */
    public abstract void onInitView(View view, int position, T item);
}
