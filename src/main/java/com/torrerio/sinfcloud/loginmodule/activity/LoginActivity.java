/*
 * Login screen: it fills the user name and password fields from shared preferences, checks the
 * input when login is tapped, and passes the credentials and the project type flag to
 * LoginService, but only while the network is connected. After that it reacts to event-bus
 * messages. A NecessaryEvent with code 2 and a true status starts loading topic layers, and code 3
 * with a true status navigates through ARouter to the route given by the user role. An
 * IsShowLoginEvent with a true value clears the IS_EXIST_LOGIN marker and closes the screen.
 */
package com.torrerio.sinfcloud.loginmodule.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.initializationlibrary.version.AppVersionUpdate;
import com.torrerio.sinfcloud.basecomponent.entity.event.IsShowLoginEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.NecessaryEvent;
import com.torrerio.sinfcloud.basecomponent.service.InitNecessaryService;
import com.torrerio.sinfcloud.basecomponent.service.InitializationService;
import com.torrerio.sinfcloud.basecomponent.utils.UserRoleUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil;
import com.torrerio.sinfcloud.loginmodule.R;
import com.torrerio.sinfcloud.loginmodule.R2;
import com.torrerio.sinfcloud.loginmodule.service.LoginService;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppActivity {

    @BindView(R2.id.et_user_name)
    MaterialEditText etUserName;
    @BindView(R2.id.et_user_pwd)
    MaterialEditText etUserPwd;
    @BindView(R2.id.iv_remember)
    ImageView ivRemember;
    @BindView(R2.id.login_pwd_layout)
    LinearLayout login_pwd_layout;//密码输入框所在布局

    private Context mContext;

    private String typeFlag;
    private InitializationService initializationService;
    private InitNecessaryService initNecessaryService;
    private LoginService loginService;

    private AppVersionUpdate appVersionUpdate;
    boolean flag = true;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so the @Subscribe methods get events only
        // while this activity is alive.
        EventBusUtils.register(this);
        mContext = this;

        loginService = new LoginService(this);
        initializationService = new InitializationService(this);
        initNecessaryService = new InitNecessaryService(mContext);
        // Only the first element of the pair is kept; it goes with each getRSAPublicKey call, and
        // the Boolean is ignored.
        Pair<String, Boolean> typeFlag_boolean = initializationService.initProjectConfigService.getProjectConfig();
        typeFlag = typeFlag_boolean.getFirst();
        appVersionUpdate = new AppVersionUpdate(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // The same refresh runs again in onResume, so the fields are filled both on first display
        // and on each return to the screen.
        initViewData();
        //登录界面被加载
        SharedUtils.put("IS_EXIST_LOGIN", DateUtils.getDateNow());
    }

    @OnClick({R2.id.btn_login, R2.id.ll_remember_pwd})
    @SingleClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            // An empty user name, or a password that the MaterialEditText validator rejects, ends
            // the click with no request sent.
            if (!StringUtils.isNotEmpty(etUserName.getText().toString()) || !etUserPwd.validate()) {
                return;
            }
            // The password is stored before the network check, so it stays remembered even when
            // the offline toast is shown.
            if (ivRemember.isSelected()) {
                SharedUtils.put("passWord", etUserPwd.getText().toString());
            }
            if (NetworkUtil.isConnected(mContext)) {
                loginService.getRSAPublicKey(etUserName.getText().toString(), etUserPwd.getText().toString(), typeFlag, this);
            } else {
                ToastTintUtils.error("当前处于离线状态无法登录");
            }

        } else if (view.getId() == R.id.ll_remember_pwd) {
            // Unchecking deletes the saved password. Checking saves it only if the current input
            // passes validation; otherwise the password is stored later, on the next login click.
            if (ivRemember.isSelected()) {
                ivRemember.setSelected(false);
                SharedUtils.remove("passWord");
            } else {
                ivRemember.setSelected(true);
                if (etUserPwd.validate()) {
                    SharedUtils.put("passWord", etUserPwd.getText().toString());
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the preferences so the fields show whatever was saved or removed while the
        // screen was in the background.
        initViewData();
    }

    /**
     * 处理界面展示
     */
    private void initViewData() {
        String userName = SharedUtils.getString("userName");
        String passWord = SharedUtils.getString("passWord");
        // An empty stored user name leaves the field's current text unchanged rather than clearing
        // it.
        if (StringUtils.isNotEmpty(userName)) {
            etUserName.setText(userName);
        }
        // The remember icon follows whether a password is stored. For example, an empty "passWord"
        // clears the field and unchecks the icon.
        if (StringUtils.isNotEmpty(passWord)) {
            etUserPwd.setText(passWord);
            ivRemember.setSelected(true);
        } else {
            etUserPwd.setText("");
            ivRemember.setSelected(false);
        }


    }

    /**
     * 版本是否有更新
     */
    private void checkUpdateVersion() {
        appVersionUpdate.getPCVersion(isUpload -> {
            if (isUpload) {
                ToastTintUtils.normal("已经是最新版本无需更新！");
            }
        });
    }


    /**
     * 获取体检选项状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCheckStatus(NecessaryEvent necessaryEvent) {
        if (ObjectUtils.isNotEmpty(necessaryEvent)) {
            boolean status = necessaryEvent.isStatus();
            // Only codes 2 and 3 are handled; any other code is ignored.
            switch (necessaryEvent.getCode()) {
                case 2:
                    if (status) {
                        loginService.getTopicLayers();
                    } else {
                        ToastTintUtils.error(false, "功能模块获取失败,请联系管理员处理", 1);
                    }
                    break;
                case 3:
                    if (status) {
                        // The role string is used directly as the ARouter path; an empty role is
                        // sent to the abnormal-role handler instead.
                        String userRole = UserRoleUtils.Companion.getInstance().getUserRole(mContext);
                        if (StringUtils.isNotEmpty(userRole)) {
                            ARouter.getInstance()
                                    .build(userRole)
                                    .navigation();
                        } else {
                            //用户角色获取失败，跳转异常界面
                            UserRoleUtils.Companion.getInstance().userRoleAbnormal(mContext);
                        }
                    } else {
                        //获取专题出现异常
                        ToastTintUtils.error(false, "专题数据获取失败，请联系管理员处理", 1);
                    }
                    break;
            }

        }
    }

    /**
     * 关闭登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowLogin(IsShowLoginEvent isShowLoginEvent) {
        if (ObjectUtils.isNotEmpty(isShowLoginEvent)) {
            if (isShowLoginEvent.isShowLogin()) {
                // Removes the marker written in initView before the activity finishes.
                SharedUtils.remove("IS_EXIST_LOGIN");
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
