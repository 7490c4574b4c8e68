/*
 * Shows the privacy-statement consent flow in two dialog styles and sends taps on the statement to
 * an in-app web page. showPrivacyDialog and showInfoDialog both fill their body from
 * getPrivacyContent. Its clickable spans come from getPrivacyLink and, like taps on the info
 * dialog's body, open the statement through goWeb. Declining leads to a reminder that can reopen
 * the consent dialog or lead to a second reminder whose exit choice closes the application. The
 * user therefore loops until they either agree or quit.
 */
package com.torrerio.sinfcloud.loginmodule.utils;

import com.torrerio.configlibrary.http.HttpConfigTag;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cy.dialog.BaseDialog;
import com.torrerio.sinfcloud.basecomponent.api.PrivacyCallBack;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.loginmodule.R;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.Theme;

import dev.utils.app.ActivityUtils;
import dev.utils.app.DialogUtils;

/**
 * 隐私声明相关工具类
 *
 */
public final class PrivacyUtils {

    /**
     * Statement page used by both links in the body text and by taps on the info dialog's body.
     */
    private static final String PRIVACY_URL = "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/privacyStatement/";

    /**
     * Static-only helper; the constructor throws, so even a reflective instantiation fails.
     */
    private PrivacyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示隐私声明
     *
     * @param context
     */
    public static Dialog showPrivacyDialog(final Context context, MaterialDialog.SingleButtonCallback submitListener) {

        // autoDismiss(false) keeps the dialog open after a button press, so each handler below
        // must dismiss it itself; cancelable(false) blocks back-press and outside taps, forcing an
        // explicit choice.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.title_reminder)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.lab_agree)
                .onPositive((dialog1, which) -> {
                    // With no listener, agreeing just closes the dialog; otherwise the caller
                    // decides and must dismiss dialog1 itself, since auto-dismiss is off.
                    if (submitListener == null) {
                        dialog1.dismiss();
                    }
                    else {
                        submitListener.onClick(dialog1, which);
                    }
                }).negativeText(R.string.lab_disagree)
                .onNegative((dialog12, which12) -> {
                    dialog12.dismiss();
                    // First reminder: "look again" builds a fresh consent dialog by recursing with
                    // the same listener, while "still disagree" escalates to a second reminder.
                    DialogLoader.getInstance().showConfirmDialog(
                            context,
                            ResUtils.getString(R.string.title_reminder),
                            String.format(ResUtils.getString(R.string.content_privacy_explain_again), ResUtils.getString(R.string.app_name)),
                            ResUtils.getString(R.string.lab_look_again),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showPrivacyDialog(context, submitListener);
                                }
                            },
                            ResUtils.getString(R.string.lab_still_disagree),
                            (dialog3, which3) -> {
                                dialog3.dismiss();
                                // Second reminder offers one more look or exiting; only this path
                                // ends the app without consent.
                                DialogLoader.getInstance().showConfirmDialog(
                                        context,
                                        ResUtils.getString(R.string.content_think_about_it_again),
                                        ResUtils.getString(R.string.lab_look_again),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                showPrivacyDialog(context, submitListener);
                                            }
                                        },
                                        ResUtils.getString(R.string.lab_exit_app),
                                        (dialog4, which4) -> {
                                            dialog4.dismiss();
                                            ActivityUtils manager = ActivityUtils.getManager();
                                            manager.exitApplication();
                                        }
                                );
                            });
                }).theme(Theme.LIGHT)
                .show();

        // The body is set after the builder has already shown the dialog. LinkMovementMethod is
        // then installed on its content view; without it the ClickableSpans from getPrivacyLink
        // would render but ignore taps.
        dialog.setContent(getPrivacyContent(context));
        dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
        return dialog;
    }
    /**
     * 显示提示dialog
     *
     * @param mContext
     */
    public static void showInfoDialog(Context mContext, PrivacyCallBack privacyCallBack) {
        // Alternative consent dialog built from dialog_center_layout; outside taps do not close
        // it. privacyCallBack must be non-null because the agree button calls it directly.
        BaseDialog dialog = new BaseDialog(mContext);
        dialog.contentView(R.layout.dialog_center_layout).canceledOnTouchOutside(false).show();
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_content.setText(getPrivacyContent(mContext));
        // No movement method is set on this TextView, so the spans inside the text do not fire on
        // their own; a tap anywhere on the body opens the statement instead.
        tv_content.setOnClickListener(v -> goWeb(mContext, PRIVACY_URL));
        dialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dialog.dismiss();
            // Consent is reported only after dismissing. Declining never calls privacy(false)
            // here; it moves on to tipDialog.
            privacyCallBack.privacy(true);
        });
        dialog.findViewById(R.id.tv_not_agree).setOnClickListener(v -> {
            dialog.dismiss();
            tipDialog(mContext, privacyCallBack);
        });
    }

    public static void tipDialog(final Context mContext, final PrivacyCallBack privacyCallBack) {
        // Decline reminder for the info-dialog flow: the right button reopens showInfoDialog with
        // the same callback, and the left escalates to a second prompt whose left button exits the
        // app.
        DialogUtils.createAlertDialog(mContext, "温馨提示",
                        String.format(ResUtils.getString(R.string.content_privacy_explain_again), ResUtils.getString(R.string.app_name)), "仍不同意", "再次查看",
                        new DialogUtils.DialogListener() {
                            @Override
                            public void onRightButton(DialogInterface dialog) {
                                showInfoDialog(mContext, privacyCallBack);
                            }

                            @Override
                            public void onLeftButton(DialogInterface dialog) {
                                // The first reminder is dismissed before the second prompt is
                                // built, so only one reminder is on screen at a time.
                                super.onLeftButton(dialog);
                                dialog.dismiss();
                                DialogUtils.createAlertDialog(mContext, "温馨提示", "要不要再想想", "退出应用", "再次查看", new DialogUtils.DialogListener() {
                                    @Override
                                    public void onRightButton(DialogInterface dialog) {
                                        showInfoDialog(mContext, privacyCallBack);
                                    }

                                    @Override
                                    public void onLeftButton(DialogInterface dialog) {
                                        super.onLeftButton(dialog);
                                        ActivityUtils.getManager().exitApplication();
                                    }
                                }).show();
                            }
                        }
                )
                .show();
    }

    /**
     * 获取隐私声明内容
     *
     * @param context 上下文
     * @return 隐私声明内容
     */
    private static SpannableStringBuilder getPrivacyContent(Context context) {
        // Builds the body as indented paragraphs with the statement link spliced in twice. Each
        // getPrivacyLink call creates its own SpannableString, so the two links carry separate
        // span objects.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder()
                .append("    欢迎使用").append("四川地灾智防app").append("!\n")
                .append("    我们深知个人信息对你的重要性，也感谢你对我们的信任。\n")
                .append("    为了更好地保护你的权益，同时遵守相关监管的要求，我们将通过");
        stringBuilder.append(getPrivacyLink(context, PRIVACY_URL))
                .append("向你说明我们会如何收集、存储、保护、使用及对外提供你的信息，并说明你享有的权利。\n")
                .append("    更多详情，敬请查阅")
                .append(getPrivacyLink(context, PRIVACY_URL))
                .append("全文。");

        return stringBuilder;
    }

    /**
     * 获取隐私声明链接
     *
     * @param context    上下文
     * @param privacyUrl 隐私声明页面地址
     * @return 隐私声明链接
     */
    private static SpannableString getPrivacyLink(Context context, String privacyUrl) {
        // Link text is the lab_privacy_name template formatted with app_name.
        String privacyName = String.format(ResUtils.getString(R.string.lab_privacy_name), ResUtils.getString(R.string.app_name));
        SpannableString spanStr = new SpannableString(privacyName);
        // The span covers the whole formatted title, so any part of it is a tap target.
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
        // end.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.e("===========");
                goWeb(context, privacyUrl);
            }
        }, 0, privacyName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }


    /**
     * Opens url through ARouter's /WebViewModule/WebViewMain route, passing it as the webUrl
     * string extra; navigation() is called without the context argument.
     */
    public static void goWeb(final Context context,final String url) {
        LogUtil.e("===========");
        ARouter.getInstance()
                .build("/WebViewModule/WebViewMain")
                .withString("webUrl", url)
                .navigation();
    }

}
