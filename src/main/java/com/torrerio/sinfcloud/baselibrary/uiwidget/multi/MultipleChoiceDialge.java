/*
 * Bottom-anchored dialog that lets the user pick several strings from an array and hands the picks
 * back as one comma-joined string. initMultipDialog inflates the layout, fills the title and
 * button labels with defaults where needed, attaches a DiagleViewAdapter seeded with the
 * pre-selected values, and shows the dialog. Confirm reads the adapter's position-sorted map,
 * joins its values on a background task, passes the result to the GetCheckedData callback and
 * dismisses. With nothing chosen, confirm only shows a toast. Cancel or a touch outside closes the
 * dialog without calling back.
 */
package com.torrerio.sinfcloud.baselibrary.uiwidget.multi;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.dialog.BaseDialog;
import com.torrerio.sinfcloud.baselibrary.R;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.MapUtils;
import dev.utils.common.StringUtils;

import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 进行多选的弹窗；内容使用的数组。
 */

public class MultipleChoiceDialge extends AppService {
    /**
     * Created once in the constructor; each initMultipDialog call sets a new content view on this
     * same dialog.
     */
    private BaseDialog dialog;
    private Context mContext;

    /**
     * 获取dialog对象
     *
     * @return
     */
    public BaseDialog getDialog() {
        return dialog;
    }

    public MultipleChoiceDialge(Context context) {
        super(context);
        mContext = context;
        dialog = new BaseDialog(context);
    }

    /**
     * 多选的弹窗，可以进行多选
     *
     * @param checkvalue    需要选中的数据，如果要做修改需要传递
     * @param title         需要展示的内容
     * @param cancle        左边文字内容；可以不传递
     * @param sure          右边文字内容；可以不传递
     * @param getCheckedData 点击确定时候执行的操作，外部需要的数据交由跟新
     */
    public void initMultipDialog(String checkvalue, String title, String cancle, String sure, String[] listData, GetCheckedData getCheckedData) {
        // Inflated with a null parent, so any root layout params in the XML are dropped; the
        // dialog gets explicit params further down.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.multiple_layout, null);
        LinearLayout layout1 = contentView.findViewById(R.id.ll_multiple_layout);
        TextView tv_multiple_title = contentView.findViewById(R.id.tv_multiple_title);

        if (StringUtils.isNotEmpty(title)) {
            // For example, the title "类型" shows as "类型(多选)"; a null or empty title shows the fixed
            // text "标题".
            tv_multiple_title.setText(title + "(多选)");
        } else {
            tv_multiple_title.setText("标题");
        }

        TextView tv_multiple_cancle = contentView.findViewById(R.id.tv_multiple_cancle);
        if (StringUtils.isNotEmpty(cancle)) {
            tv_multiple_cancle.setText(cancle);
        } else {
            tv_multiple_cancle.setText("取消");
        }
        TextView tv_multiple_sure = contentView.findViewById(R.id.tv_multiple_sure);
        if (StringUtils.isNotEmpty(sure)) {
            tv_multiple_sure.setText(sure);
        } else {
            tv_multiple_sure.setText("确定");
        }

        //展示多选的listView
        ListView multiple_listView = contentView.findViewById(R.id.multiple_listView);
        // listData must not be null, because the adapter takes its row count from its length.
        DiagleViewAdapter diagleViewAdapter = new DiagleViewAdapter(mContext, listData, checkvalue);
        multiple_listView.setAdapter(diagleViewAdapter);

        tv_multiple_cancle.setOnClickListener(view -> {
            dialog.dismiss();
        });

        tv_multiple_sure.setOnClickListener(view -> {
            //获取选中的数值，返回
            Map checked = diagleViewAdapter.getChecked();
            // An empty map, meaning nothing was selected or every choice was clicked off, only
            // shows a toast and keeps the dialog open.
            if (MapUtils.isNotEmpty(checked)) {
                RxJavaUtils.executeAsyncTask(new RxAsyncTask<Map<Integer, String>, String>(checked) {
                    @Override
                    public void doInUIThread(String s) {
                        // Strips the comma that is appended after every value, so "A,C," becomes
                        // "A,C". The map is non-empty here, so the string always ends with a
                        // comma.
                        String substring = s.substring(0, s.length() - 1);//移除掉末尾的“,”，
                        getCheckedData.getData(substring);
                        dialog.dismiss();
                    }

                    @Override
                    public String doInIOThread(Map<Integer, String> map) {
                        //按下标顺序拼接选中的内容，以逗号分隔
                        StringBuilder stringBuilder = new StringBuilder();
                        // The map is the adapter's TreeMap, so keys come out in ascending position
                        // order and the result follows list order, not click order.
                        Set<Integer> keys = map.keySet();
                        for (Integer s : keys) {
                            stringBuilder.append(map.get(s));
                            stringBuilder.append(",");
                        }
                        return stringBuilder.toString();
                    }
                });
            } else {
                //提示弹窗
                ToastTintUtils.info("请先选择数据！");
            }

        });

        // Full width and content height; together with the BOTTOM gravity below, the dialog sits
        // along the bottom edge.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.contentView(contentView)
                //设置dialog的位置
                .gravity(Gravity.BOTTOM)
                .layoutParams(params)
                //设置动画效果
                .animType(BaseDialog.AnimInType.BOTTOM)
                //点击外部区域消失
                .canceledOnTouchOutside(true)
                .show();
    }

    /**
     * Called only on confirm with at least one choice, receiving the comma-joined values.
     */
    public interface GetCheckedData {
        void getData(String data);
    }

}
