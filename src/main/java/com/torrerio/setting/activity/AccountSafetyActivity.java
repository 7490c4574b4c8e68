/*
 * Password change screen with old, new and confirm fields, each with an eye icon that shows or
 * hides its text, plus a back row and a submit card. initContentCreat colours the status bar and
 * returns the layout. initData passes the three bound fields to AccountSafetyControlService, which
 * does all of the submitting. Every click, wired by the binding class, reaches
 * initViewEvent(View), which acts on the view id.
 */
package com.torrerio.setting.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.service.AccountSafetyControlService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class AccountSafetyActivity extends AppActivity {

    @BindView(R2.id.et_old_pwd)
    EditText et_old_pwd;

    @BindView((R2.id.iv_show_hide))
    ImageView iv_show_hide;

    @BindView(R2.id.et_new_pwd)
    EditText et_new_pwd;

    @BindView(R2.id.iv_show_hide_new)
    ImageView iv_show_hide_new;


    @BindView(R2.id.et_confirm_pwd)
    EditText et_confirm_pwd;

    @BindView((R2.id.iv_show_hide_confirm))
    ImageView iv_show_hide_confirm;
    private AccountSafetyControlService accountSafetyControlService;

    @Override
    protected int initContentCreat() {
        // Translucent status must be cleared and system bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initData() {
        super.initData();
        // The service is given the EditText references, so the fields must already be bound when
        // initData runs.
        accountSafetyControlService = new AccountSafetyControlService(mContext, this,et_old_pwd, et_new_pwd, et_confirm_pwd);
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    /**
     * The annotation uses R2 ids while the body compares R ids; both refer to the same views in
     * the layout.
     */
    @OnClick({R2.id.ll_back, R2.id.card_view_submit, R2.id.iv_show_hide, R2.id.iv_show_hide_new, R2.id.iv_show_hide_confirm})
    public void initViewEvent(View v) {
        // The branches are tested in order; an id that matches none of them is ignored.
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.card_view_submit) {
            accountSafetyControlService.submitChangePwd();
        } else if (v.getId() == R.id.iv_show_hide) {
            // The icon's selected flag records visibility: selected means the text is shown
            // plainly. A click while selected masks the field again and clears the flag; otherwise
            // it reveals the text and sets the flag.
            if (iv_show_hide.isSelected()) {
                et_old_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_show_hide.setSelected(false);
            } else {
                // HideReturnsTransformationMethod only hides carriage returns, so the password
                // appears in clear.
                et_old_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_show_hide.setSelected(true);
            }
        } else if (v.getId() == R.id.iv_show_hide_new) {
            // Same toggle as for the old password, applied to the new-password field and its icon.
            if (iv_show_hide_new.isSelected()) {
                et_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_show_hide_new.setSelected(false);
            } else {
                et_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_show_hide_new.setSelected(true);
            }
        } else if (v.getId() == R.id.iv_show_hide_confirm) {
            // Same toggle, applied to the confirmation field and its icon.
            if (iv_show_hide_confirm.isSelected()) {
                et_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_show_hide_confirm.setSelected(false);
            } else {
                et_confirm_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_show_hide_confirm.setSelected(true);
            }
        }
    }

}
