/*
 * Screen for activity_voluntary_danger that handles two clicks. The back row closes it. The select
 * label is matched by an empty branch, so tapping it has no effect.
 */
package com.torrerio.ondutymodule.activity;

import android.view.View;

import butterknife.OnClick;

import com.torrerio.ondutymodule.R;
import com.torrerio.ondutymodule.R2;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class VoluntaryDangerActivity extends AppActivity {
    @Override
    protected int initContentCreat() {
        return R.layout.activity_voluntary_danger;
    }


    @OnClick({R2.id.ll_back, R2.id.tv_select})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.ll_back){
            finish();
        }
        else if(id == R.id.tv_select){
            // selecting is not handled here
        }
    }
}
