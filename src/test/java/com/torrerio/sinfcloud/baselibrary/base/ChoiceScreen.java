/*
 * Test-only screen on the AppActivity base: shows the multiple-choice layout, has its title bound
 * by ChoiceScreen_ViewBinding, records the order of the lifecycle steps and the broadcasts it
 * asked for.
 */
package com.torrerio.sinfcloud.baselibrary.base;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.torrerio.sinfcloud.baselibrary.R;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoiceScreen extends AppActivity {

    TextView title;
    final List<String> steps = new ArrayList<>();

    @Override
    protected int initContentCreat() {
        return R.layout.multiple_layout;
    }

    @Override
    protected void initData() {
        steps.add("initData:" + (title != null));
    }

    @Override
    protected void initView() {
        steps.add("initView");
        title.setText("类型");
    }

    @Override
    protected void initViewEvent() {
        steps.add("initViewEvent");
    }

    @Override
    protected List<String> addAction() {
        return Collections.singletonList("ACTION_CLOSE_INQUIRE");
    }

    @Override
    protected void onAppReceive(Context context, Intent intent) {
        steps.add("receive:" + intent.getAction());
    }
}
