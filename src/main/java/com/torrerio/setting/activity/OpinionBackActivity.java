/*
 * Runs a feedback form: the user picks at most one of six category tags, types a description,
 * attaches up to nine local images and submits it. OpinionbackViewService handles the description
 * counter, the list of earlier feedback in listView and the submit call. The image list
 * mSelectList is shared by three users: the grid adapter, the picture picker (as its preselection)
 * and the submit call. It is replaced each time the picker returns. When a FeedbackUploadSuccess
 * event arrives, the form is reset and the history is reloaded. initData must run before initView,
 * because initView uses the adapter and the service that initData creates.
 */
package com.torrerio.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.adapter.ImageSelectGridAdapter;
import com.torrerio.setting.entity.event.FeedbackUploadSuccess;
import com.torrerio.setting.service.OpinionbackViewService;
import com.torrerio.setting.utils.Utils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's add-picture listener, so the adapter's add cell opens the same picker
 * as the tv_add_pic button.
 */
public class OpinionBackActivity extends AppActivity implements ImageSelectGridAdapter.OnAddPicClickListener {


    @BindView(R2.id.et_desc)
    EditText etDesc;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_hint_num)
    TextView tvHintNum;
    @BindView(R2.id.listView)
    MyListView listView;
    @BindView(R2.id.tv_news)
    TextView tvNews;
    @BindView(R2.id.tv_warming)
    TextView tvWarming;
    @BindView(R2.id.tv_hidden)
    TextView tvHidden;
    @BindView(R2.id.tv_project)
    TextView tvProject;
    @BindView(R2.id.tv_mine)
    TextView tvMine;
    @BindView(R2.id.tv_other)
    TextView tvOther;
    /**
     * Created in initData with the history list view; everything beyond local tag selection is
     * delegated to it.
     */
    private OpinionbackViewService opinionbackViewService;


    @Override
    protected int initContentCreat() {
        return R.layout.activity_opinion_back;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering here pairs with the unregister in onDestroy; without it getUploadResult
        // would never be called.
        EventBusUtils.register(this);
        opinionbackViewService = new OpinionbackViewService(mContext, listView);
        // Passing this makes onAddPicClick the adapter's add callback.
        mAdapter = new ImageSelectGridAdapter(mContext, this);
    }

    private ImageSelectGridAdapter mAdapter;
    /**
     * Starts empty and is reassigned in onActivityResult, so code that needs the current selection
     * reads the field when it runs, as the preview lambda does, instead of keeping its own
     * reference.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();

        // Three columns, vertical, not reversed, so a full selection of nine images fills three
        // rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectList(mSelectList);
        // Caps the selection at nine images.
        mAdapter.setSelectMax(9);
        // Tapping an image opens a full-screen preview at that index over whatever mSelectList
        // holds at tap time.
        mAdapter.setOnItemClickListener((position, v) -> {
            // 预览图片
            PictureSelector.create((Activity) mContext)
                    .themeStyle(R.style.XUIPictureStyle)
                    .openExternalPreview(position, mSelectList);
        });

        // The service first ties the description box to its counter, then sets up its own views,
        // then loads the feedback history into listView.
        opinionbackViewService.initEdit(etDesc, tvHintNum);
        opinionbackViewService.initView();
        opinionbackViewService.initOpinionList();
    }

    @OnClick({R2.id.ll_back, R2.id.tv_news, R2.id.tv_hidden, R2.id.tv_warming, R2.id.tv_project, R2.id.tv_mine, R2.id.tv_other, R2.id.tv_submit, R2.id.tv_add_pic})
    public void onViewClicked(View view) {
        // One handler for every bound click. Each tag branch toggles: a second tap on the selected
        // tag turns it grey and unselected, and any other tap goes through setTextColorAndSelect,
        // so at most one tag is ever selected.
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.tv_news) {
            if (tvNews.isSelected()) {
                tvNews.setSelected(false);
                tvNews.setTextColor(Color.parseColor("#FF666666"));
            } else {
                setTextColorAndSelect(tvNews);
            }
        } else if (view.getId() == R.id.tv_warming) {
            if (tvWarming.isSelected()) {
                tvWarming.setSelected(false);
                tvWarming.setTextColor(Color.parseColor("#FF666666"));
            } else {
                setTextColorAndSelect(tvWarming);
            }
        } else if (view.getId() == R.id.tv_hidden) {
            if (tvHidden.isSelected()) {
                tvHidden.setSelected(false);
                tvHidden.setTextColor(Color.parseColor("#FF666666"));
            } else {
                setTextColorAndSelect(tvHidden);
            }
        } else if (view.getId() == R.id.tv_project) {
            if (tvProject.isSelected()) {
                tvProject.setSelected(false);
                tvProject.setTextColor(Color.parseColor("#FF666666"));
            } else {
                setTextColorAndSelect(tvProject);
            }
        } else if (view.getId() == R.id.tv_mine) {
            if (tvMine.isSelected()) {
                tvMine.setSelected(false);
                tvMine.setTextColor(Color.parseColor("#FF666666"));
            } else {
                setTextColorAndSelect(tvMine);
            }
        } else if (view.getId() == R.id.tv_other) {
            if (tvOther.isSelected()) {
                tvOther.setSelected(false);
                tvOther.setTextColor(Color.parseColor("#FF666666"));
            } else {
                setTextColorAndSelect(tvOther);
            }
        } else if (view.getId() == R.id.tv_submit) {
            //提交反馈必填项
            opinionbackViewService.submitFeedbackRequired(tvNews, tvWarming, tvHidden, tvProject, tvMine, tvOther, etDesc, mSelectList);
        } else if (view.getId() == R.id.tv_add_pic) {
            //添加图片获取图片路径
            Utils.getPictureSelector(this)
                    .selectionMedia(mSelectList)
                    .isCamera(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Enforces single selection by resetting all six tags to unselected grey (#FF666666) and then
     * marking tvSelect selected in blue (#FF267AE3). For example, with tvNews selected, tapping
     * tvHidden leaves only tvHidden selected.
     */
    public void setTextColorAndSelect(TextView tvSelect) {
        tvOther.setSelected(false);
        tvOther.setTextColor(Color.parseColor("#FF666666"));
        tvNews.setSelected(false);
        tvNews.setTextColor(Color.parseColor("#FF666666"));
        tvWarming.setSelected(false);
        tvWarming.setTextColor(Color.parseColor("#FF666666"));
        tvHidden.setSelected(false);
        tvHidden.setTextColor(Color.parseColor("#FF666666"));
        tvProject.setSelected(false);
        tvProject.setTextColor(Color.parseColor("#FF666666"));
        tvMine.setSelected(false);
        tvMine.setTextColor(Color.parseColor("#FF666666"));
        tvSelect.setSelected(true);
        tvSelect.setTextColor(Color.parseColor("#FF267AE3"));

    }

    /**
     * Launches the same picker as the tv_add_pic button, with the camera off. The current
     * selection is passed in so that already chosen images stay ticked, and the result comes back
     * to onActivityResult under CHOOSE_REQUEST.
     */
    @Override
    public void onAddPicClick() {
        //添加图片获取图片路径
        Utils.getPictureSelector(this)
                .selectionMedia(mSelectList)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection untouched, and request codes other than
        // CHOOSE_REQUEST are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The returned list replaces the old one rather than being merged with it,
                    // since the picker started from the old selection. The field and the adapter
                    // now point at the same new list.
                    mSelectList = selectList;
                    mAdapter.setSelectList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Runs on the main thread because it changes views. After a successful upload it clears all
     * tags without selecting one, and empties the image list in place, which the adapter also
     * holds. It then clears the text, lets the service handle the result and reloads the history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUploadResult(FeedbackUploadSuccess feedbackUploadSuccess) {
        tvOther.setSelected(false);
        tvOther.setTextColor(Color.parseColor("#FF666666"));
        tvNews.setSelected(false);
        tvNews.setTextColor(Color.parseColor("#FF666666"));
        tvWarming.setSelected(false);
        tvWarming.setTextColor(Color.parseColor("#FF666666"));
        tvHidden.setSelected(false);
        tvHidden.setTextColor(Color.parseColor("#FF666666"));
        tvProject.setSelected(false);
        tvProject.setTextColor(Color.parseColor("#FF666666"));
        tvMine.setSelected(false);
        tvMine.setTextColor(Color.parseColor("#FF666666"));
        mSelectList.clear();
        mAdapter.setSelectList(mSelectList);
        mAdapter.notifyDataSetChanged();
        etDesc.setText("");
        etDesc.setHint("请输入内容描述");
        opinionbackViewService.getUploadResult(feedbackUploadSuccess);
        opinionbackViewService.initOpinionList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initData so that no event reaches this activity after it
        // is destroyed.
        EventBusUtils.unregister(this);
    }
}
