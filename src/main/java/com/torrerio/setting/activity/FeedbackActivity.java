/*
 * Collects user feedback and hands it to FeedbackViewService to submit: a description, phone and
 * comment text, one of four categories, and up to eight picked images. initData creates the shared
 * FeedbackRequest and the service, and later steps depend on both. initView wires the image grid
 * to mSelectList, and clicks choose a category or submit. Picked images come back through
 * onActivityResult, and the upload outcome arrives as a FeedbackUploadSuccess event, so the
 * activity stays registered on the event bus for its lifetime.
 */
package com.torrerio.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.adapter.ImageSelectGridAdapter;
import com.torrerio.setting.entity.event.FeedbackUploadSuccess;
import com.torrerio.setting.entity.request.FeedbackRequest;
import com.torrerio.setting.service.FeedbackViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.xui.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends AppActivity implements ImageSelectGridAdapter.OnAddPicClickListener {

    @BindView(R2.id.et_description)
    EditText et_description;
    @BindView(R2.id.et_phone)
    EditText et_phone;
    @BindView(R2.id.et_comment)
    EditText et_comment;
    @BindView(R2.id.iv_improvement)
    ImageView iv_improvement;
    @BindView(R2.id.iv_carton)
    ImageView iv_carton;
    @BindView(R2.id.iv_flash_back)
    ImageView iv_flash_back;
    @BindView(R2.id.iv_other)
    ImageView iv_other;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * One instance is passed both to the service's constructor and to submitFeedback, so both
     * calls act on the same request object.
     */
    private FeedbackRequest feedbackRequest;
    private FeedbackViewService feedbackViewService;
    /**
     * The picker result replaces this list rather than changing it in place. The preview lambda
     * reads it through this field, so it always sees the newest selection.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private ImageSelectGridAdapter mAdapter;

    @Override
    protected int initContentCreat() {
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when translucent status is cleared and the window
        // draws system bar backgrounds, so both flag changes must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册消息广播
        EventBusUtils.register(this);
        feedbackRequest = new FeedbackRequest();
        feedbackViewService = new FeedbackViewService(mContext, feedbackRequest, this);

    }

    @Override
    protected void initView() {
        super.initView();
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        mAdapter = new ImageSelectGridAdapter(mContext, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSelectList(mSelectList);
        mAdapter.setSelectMax(8);
        // Tapping an item previews the current selection, starting at that position.
        mAdapter.setOnItemClickListener((position, v) -> {
            PictureSelector.create((Activity) mContext)
                    .themeStyle(R.style.XUIPictureStyle)
                    .openExternalPreview(position, mSelectList);
        });
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // Needs feedbackViewService from initData, so initData must have run before this hook.
        feedbackViewService.addTextChangeDescription(et_description, et_phone, et_comment);
    }

    /**
     * This is the click handler, an overload separate from the no-argument lifecycle hook above.
     * The category rows pass 1 to 4 (improvement, carton, flash back, other) to checkTypeView,
     * along with all four marker images.
     */
    @OnClick({
            R2.id.iv_back,
            R2.id.rl_improvement,
            R2.id.rl_carton,
            R2.id.rl_flash_back,
            R2.id.rl_other,
            R2.id.btn_submit,
    })
    public void initViewEvent(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.rl_improvement) {
            feedbackViewService.checkTypeView(iv_improvement, iv_carton, iv_flash_back, iv_other, 1);
        } else if (v.getId() == R.id.rl_carton) {
            feedbackViewService.checkTypeView(iv_improvement, iv_carton, iv_flash_back, iv_other, 2);
        } else if (v.getId() == R.id.rl_flash_back) {
            feedbackViewService.checkTypeView(iv_improvement, iv_carton, iv_flash_back, iv_other, 3);
        } else if (v.getId() == R.id.rl_other) {
            feedbackViewService.checkTypeView(iv_improvement, iv_carton, iv_flash_back, iv_other, 4);
        } else if (v.getId() == R.id.btn_submit) {
            feedbackViewService.submitFeedback(feedbackRequest, mSelectList);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection untouched, and only request 188, the
        // code onAddPicClick sends, is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The result holds the whole selection, so it replaces the list instead of
                    // being appended to it.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setSelectList(mSelectList);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAddPicClick() {
        // Camera capture is off and the current picks are pre-selected, so the picker returns the
        // full updated selection under request code 188.
        Utils.getPictureSelector(this)
                .selectionMedia(mSelectList)
                .isCamera(false)
                .forResult(188);
    }


    /**
     * Delivered on the main thread, so the service handles the result on the UI thread whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUploadResult(FeedbackUploadSuccess feedbackUploadSuccess) {
        feedbackViewService.getUploadResult(feedbackUploadSuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销消息广播
        EventBusUtils.unregister(this);
    }


}
