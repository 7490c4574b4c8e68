/*
 * Shows the news screen with its task, notice and brief sections, each a count label plus a
 * RecyclerView, all driven by a NewsViewService that is built only when both external-storage
 * write and phone-state permissions are granted. initData registers with the event bus and, if
 * both permissions are held, builds the service and loads brief news. initView then loads the rest
 * of the data. onResume and onHiddenChanged build the service late through initNewsService if
 * permission arrived after startup, then refresh. Tapping a section header opens a web page
 * through ARouter, and bus events are forwarded to the service until onDestroy unregisters.
 */
package com.torrerio.normalmodule.fragment;

import com.torrerio.configlibrary.http.HttpConfigTag;
import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.normalmodule.R;
import com.torrerio.normalmodule.R2;
import com.torrerio.normalmodule.service.NewsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent;
import com.torrerio.sinfcloud.basecomponent.utils.UserRoleUtils;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends AppFragment {

    /**
     * Set once in initData and not updated afterwards; later checks call PermissionUtils directly
     * instead of reading these flags.
     */
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;
    /**
     * Stays null while either permission is missing, so every use below checks it for null first.
     */
    private NewsViewService newsViewService;

    @BindView(R2.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R2.id.iv_scanning)
    ImageView ivScanning;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;
    @BindView(R2.id.tv_task_num)
    TextView tvTaskNum;
    @BindView(R2.id.recycler_view_task)
    RecyclerView recycler_view_task;
    @BindView(R2.id.tv_notice_num)
    TextView tvNoticeNum;
    @BindView(R2.id.recycler_view_notice)
    RecyclerView recycler_view_notice;
    @BindView(R2.id.tv_brief_num)
    TextView tvBriefNum;
    @BindView(R2.id.recycler_view_brief)
    RecyclerView recycler_view_brief;
    @BindView(R2.id.rl_task_title)
    RelativeLayout rlTaskTitle;
    @BindView(R2.id.rl_notice_title)
    RelativeLayout rlNoticeTitle;
    @BindView(R2.id.rl_brief_title)
    RelativeLayout rlBriefTitle;

    @Override
    protected int initContentView() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {
        super.initData();
        // 注册EventBus
        EventBusUtils.register(this);
        // A snapshot taken at setup; if the user grants the permissions later, initNewsService
        // creates the service instead.
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            newsViewService = new NewsViewService(mContext, tvTaskNum, recycler_view_task,
                    tvNoticeNum, recycler_view_notice, tvBriefNum, recycler_view_brief, getActivity(), tvNewsTitle);
            //初始化资讯的数据
            newsViewService.initBriefNews();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs only if initData already built the service; otherwise the work is left to
        // initNewsService on resume.
        if (newsViewService != null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            newsViewService.initData();
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();

    }

    /**
     * One handler serves all three header rows; the matching ViewBinding class attaches it and
     * this method branches on the view id.
     */
    @OnClick({R2.id.rl_task_title, R2.id.rl_notice_title, R2.id.rl_brief_title})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_task_title) {
            // Each branch repeats the service and permission check, because the page URL needs
            // data from the service and the screen may exist without it.
            if (newsViewService != null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                String userType = UserRoleUtils.Companion.getInstance().getUserType(getActivity());
                // The query string carries the user type from UserRoleUtils and the token read
                // from SharedUtils under that key; if nothing is stored under the key, the token
                // part ends up empty or "null" depending on what getString returns.
                String url = "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/h5/taskMessageListNew?userType="+userType+"&access_token="+ SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
                ARouter.getInstance().build("/WebViewModule/WebViewMain").withString("webUrl", url).navigation();
            } else {
                ToastTintUtils.warning("您拒绝了相关权限，此功能暂时无法使用");
            }
        } else if (view.getId() == R.id.rl_notice_title) {
            if (newsViewService != null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                String goToH5UserParameter = newsViewService.getNewsControlService().getGoToH5UserParameter();
                LogUtil.e("推送需要传递的参数："+goToH5UserParameter);
                // Stores a true "refresh" flag in shared storage before the web page opens, as the
                // brief branch also does.
                SharedUtils.put("refresh",true);
                ARouter.getInstance().build("/WebViewModule/WebViewMain").withString("webUrl", "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/h5/noticeMessageList?Staff_ID="+newsViewService.getNewsControlService().getUserId()+"&access_token="+ SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).navigation();
            } else {
                ToastTintUtils.warning("您拒绝了相关权限，此功能暂时无法使用");
            }
        } else if (view.getId() == R.id.rl_brief_title) {
            if (newsViewService != null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                SharedUtils.put("refresh",true);
                ARouter.getInstance().build("/WebViewModule/WebViewMain").withString("webUrl", "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/h5/chatMessageList?Staff_ID="+newsViewService.getNewsControlService().getUserId()+"&access_token="+ SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN")).navigation();
            } else {
                ToastTintUtils.warning("您拒绝了相关权限，此功能暂时无法使用");
            }
        }
    }


    /**
     * Delivered on the main thread, so the service may update views directly; events arrive only
     * between the registration in initData and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpdateTaskNewsEvent event) {
        LogUtil.e("收到H5的通知");
        if (newsViewService != null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            newsViewService.updateNews(event);
        }
    }

    /**
     * Catches the case where initData skipped setup because permissions were missing. Because of
     * the null check it builds the service once, and then runs the same two loading steps that
     * initData and initView perform separately.
     */
    private void initNewsService() {
        if (newsViewService == null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            newsViewService = new NewsViewService(mContext, tvTaskNum, recycler_view_task,
                    tvNoticeNum, recycler_view_notice, tvBriefNum, recycler_view_brief, getActivity(), tvNewsTitle);
            newsViewService.initBriefNews();
            newsViewService.initData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in initData, so the bus drops its
        // reference to this fragment.
        super.onDestroy();
        // 取消注册
        EventBusUtils.unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tries to create the service first, so a service created just now is refreshed in the
        // same call.
        initNewsService();
        if (newsViewService != null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            // Every resume refreshes with the same fixed event, not one received from the bus.
            newsViewService.updateNews(new UpdateTaskNewsEvent(true, "1", false));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reshowing the fragment triggers a refresh; hiding it does nothing.
        if (!hidden) {
            LogUtil.e("隐藏刷新");
            initNewsService();
            if (newsViewService != null && PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                newsViewService.updateNews(new UpdateTaskNewsEvent(true, "1", false));
            }
        }
    }
}
