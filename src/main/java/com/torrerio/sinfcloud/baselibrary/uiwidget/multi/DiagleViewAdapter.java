/*
 * List adapter for a multi-select list of strings: each row shows one entry of the data array and
 * a check image whose selected state marks the choice. Chosen rows are kept in a map from position
 * to text, sorted by position, which the owner reads through getChecked. Pre-selected values
 * arrive as one comma-separated string. Each bound row checks on a background task whether its
 * text is among them, and on a match marks itself and enters the map on the UI thread. Row clicks
 * then toggle the image and add or remove the map entry.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget.multi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.sinfcloud.baselibrary.R;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.common.MapUtils;
import dev.utils.common.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 多选列表适配器：点击条目就将其下标和内容放到有序Map里面，再次点击移除；
 * 需要回显的数据在创建时传入，匹配到的条目显示为选中。
 */

public class DiagleViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private String[] mData;
    private MyOnClickListener myOnClickListener;
    private String[] checked;//需要回显的数据
    /**
     * A TreeMap keeps iteration in ascending position order, which fixes the order of the joined
     * result built in MultipleChoiceDialge.
     */
    private Map<Integer, String> checkedList;
    private final Set<Integer> echoed = new HashSet<>();//已回显或已点击的位置

    public DiagleViewAdapter(Context context, String[] data, String checkvalue) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        checkedList = new TreeMap<>((o1, o2) -> o1.compareTo(o2));//进行排序
        if (StringUtils.isNotEmpty(checkvalue)) {
            // For example, "A,C" becomes {"A","C"}. A null or empty checkvalue leaves checked
            // null, which doInIOThread treats as no match.
            checked = checkvalue.split(",");//以逗号为分段，分割成数组
        }
    }


    public int getCount() {
        return mData.length;
    }


    public Object getItem(int position) {
        return mData[position];
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * Runs for every row shown, reused views included; the image state comes from checkedList, and
     * the echo task below applies checked once per position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 从布局文件中获取条目布局
            convertView = mInflater.inflate(R.layout.multiple_item, null);
        }

        final RelativeLayout rl_multiple_item = (RelativeLayout) convertView.findViewById(R.id.rl_multiple_item);
        final ImageView iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
        TextView tv_multiple_content = (TextView) convertView.findViewById(R.id.tv_multiple_content);

        //----------设置条目内容----------
        final String content = mData[position];
        if (StringUtils.isNotEmpty(content)) {
            tv_multiple_content.setText(content);
        }
//设置回显内容开始
        iv_checked.setTag(position);
        iv_checked.setSelected(checkedList.containsKey(position));
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<String[], Boolean>(checked) {
            @Override
            public void doInUIThread(Boolean flag) {
                //接收数据
                if (!Integer.valueOf(position).equals(iv_checked.getTag()) || !echoed.add(position)) {
                    return;
                }
                if (flag) {
                    iv_checked.setSelected(true);
                    //将选中的值放在集合中
                    checkedList.put(position, content);
                } else {
                    iv_checked.setSelected(false);
                }
            }

            @Override
            public Boolean doInIOThread(String[] strings) {
                boolean flag = false;//默认不存在
                if (strings == null) {
                    return flag;
                }
                for (int i = 0; i < strings.length; i++) {
                    // The match is exact and case-sensitive, so " C" with a leading space would
                    // not match "C".
                    if (strings[i].equals(content)) {
                        flag = true;
                        break;
                    }
                }
                return flag;
            }
        });

        //设置回显内容结束

        rl_multiple_item.setOnClickListener(view -> {
            echoed.add(position);
            //判断条目是否被选中
            if (iv_checked.isSelected()) {
                iv_checked.setSelected(false);//未被选中
                //集合里面移除掉
                if (MapUtils.isNotEmpty(checkedList)) {
                    // remove(key, value) drops the entry only while this position still maps to
                    // this row's text.
                    checkedList.remove(position, content);
                }
            } else {
                iv_checked.setSelected(true);
                //添加到集合里面
                checkedList.put(position, content);
            }

        });
        return convertView;
    }

    /**
     * 获取当前条目被选中的内容
     *
     * @return
     */
    public Map getChecked() {
        // Returns the live map, not a copy, so later clicks change what the caller holds.
        return checkedList;
    }


    public interface MyOnClickListener {
        //返回选中的条目;
        void getdata();
    }

}
