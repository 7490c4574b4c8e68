/*
 * Stand-in for com.cy.dialog (BaseDialog): an android.app.Dialog without a title or frame, set up
 * through chained calls: its content (a layout or a view), gravity and offset in the window, the
 * content's layout size, the dim behind it, whether a touch outside closes it, and the way it
 * comes in (slides up from the bottom, in from the right, or grows in the centre).
 */
package com.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

    private View contentView;
    private AnimInType animInType = AnimInType.CENTER;
    private ViewGroup.LayoutParams layoutParams;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BaseDialog contentView(int layoutId) {
        return contentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    public BaseDialog contentView(View view) {
        contentView = view;
        setContentView(view);
        applySize();
        return this;
    }

    public BaseDialog layoutParams(ViewGroup.LayoutParams params) {
        layoutParams = params;
        applySize();
        return this;
    }

    public BaseDialog gravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public BaseDialog offset(int x, int y) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.x = x;
        attributes.y = y;
        getWindow().setAttributes(attributes);
        return this;
    }

    public BaseDialog dimAmount(float amount) {
        getWindow().setDimAmount(amount);
        return this;
    }

    public BaseDialog animType(AnimInType type) {
        animInType = type;
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    private void applySize() {
        if (layoutParams != null) {
            getWindow().setLayout(layoutParams.width, layoutParams.height);
        }
    }

    @Override
    public void show() {
        super.show();
        if (contentView == null) {
            return;
        }
        View view = contentView;
        switch (animInType) {
            case BOTTOM:
                view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels);
                view.animate().translationY(0).setDuration(250).start();
                break;
            case RIGHT:
                view.setTranslationX(view.getResources().getDisplayMetrics().widthPixels);
                view.animate().translationX(0).setDuration(250).start();
                break;
            default:
                view.setScaleX(0.8f);
                view.setScaleY(0.8f);
                view.animate().scaleX(1).scaleY(1).setDuration(200).start();
                break;
        }
    }

    public enum AnimInType {
        CENTER, BOTTOM, RIGHT
    }
}
