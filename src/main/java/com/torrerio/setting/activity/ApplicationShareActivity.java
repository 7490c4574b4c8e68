/*
 * Screen that shows a QR code for a URL passed in the launching intent, plus an optional caption.
 * initContentCreat styles the status bar and calls ARouter's inject, which fills RQCodeUrl and
 * titleInfo from the intent extras before the layout is used. initView draws the code, or shows a
 * toast when the URL is empty. The share button sends the URL as plain text through the system
 * chooser.
 */
package com.torrerio.setting.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.tamsiree.rxfeature.tool.RxQRCode;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.StringUtils;

/***
 * 应用分享
 */
public class ApplicationShareActivity extends AppActivity {

    @Autowired(name = "RQCodeUrl")
    public String RQCodeUrl; //二维码分享内容
    @Autowired(name = "titleInfo")
    public String titleInfo; //二维码显示文字内容


    @BindView(R2.id.iv_display_code)
    ImageView iv_display_code;

    @BindView(R2.id.tv_title_info)
    TextView tv_title_info;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // Injection runs before initView reads RQCodeUrl and titleInfo, so those fields are set by
        // then.
        ARouter.getInstance().inject(this);
        return R.layout.activity_application_share;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // An empty or missing URL draws no code; the image view stays blank and the toast is shown
        // instead.
        if (StringUtils.isNotEmpty(RQCodeUrl)) {
            RxQRCode.INSTANCE.createQRCode(RQCodeUrl, iv_display_code);
        } else {
            ToastTintUtils.normal("二维码地址异常");
        }
        // Without a caption, the layout's default text is kept.
        if (StringUtils.isNotEmpty(titleInfo)) {
            tv_title_info.setText(titleInfo);
        }


    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @OnClick({R2.id.iv_share_back, R2.id.tv_share_friend})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_share_back) {
            finish();
        } else if (view.getId() == R.id.tv_share_friend) {
            // The shared text is the fixed prefix followed by the URL.
            String texts = "点击查看隐患点信息：" + RQCodeUrl;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            intent.putExtra(Intent.EXTRA_TEXT, texts);
            // NEW_TASK lets the chooser start the receiving app in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "四川地灾智防"));
        }
    }

}
