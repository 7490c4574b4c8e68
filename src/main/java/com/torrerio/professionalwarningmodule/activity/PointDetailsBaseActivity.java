/*
 * Common part of the three point detail pages (monitoring point, successful hedging case, hidden
 * danger point): the bound views they share, the status bar in the theme colour, the EventBus
 * registration, reading the item and layer schema extras, the back click, the follow toggle and
 * the bottom sheet toggle. Each page binds lv_person_charge itself and makes its own view service.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.sinfcloud.basecomponent.service.FollowService;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import java.io.Serializable;

abstract class PointDetailsBaseActivity<T extends Serializable> extends AppActivity {
    // Filled by each page's _ViewBinding.
    MapView mapView;
    ListView lv_details;
    TextView monitoring_points_name;
    TextView monitoring_points_number;
    TextView monitoring_points_address;
    TextView monitoring_type;
    ImageView iv_favorites;
    ImageView iv_favorites_bottom;
    NestedScrollView sv_scroll_view;
    LayoutTipTitle layout_tip_title;
    LinearLayout ll_details_content;

    // The page's item and layer schema from the extras; each may be absent.
    T item;
    SchemaInfoData schemaInfoData;

    private final int layout;
    private final String itemKey;
    private final Class<T> itemType;

    PointDetailsBaseActivity(int layout, String itemKey, Class<T> itemType) {
        this.layout = layout;
        this.itemKey = itemKey;
        this.itemType = itemType;
    }

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return layout;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        try {
            item = itemType.cast(getIntent().getSerializableExtra(itemKey));
            schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("schemaInfoData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    // Follows the item, or stops following it when it is followed (iv_favorites selected). Follow
    // type "1" is the hidden danger point's (the follow list's "隐患点"); the follow types the app
    // knows (1 hidden danger point ... 5 danger) name no monitoring point or hedging case, so
    // those are followed as type "1" too.
    void follow(String staffAttentionId, String id, FollowService followService) {
        if (iv_favorites.isSelected()) {
            AttentionUtils.INSTANCE.cancelAttention("1", staffAttentionId, id, followService);
        } else {
            AttentionUtils.INSTANCE.addAttention("1", id, followService);
        }
    }

    static void toggleSheet(BottomSheetBehavior<LinearLayout> behavior) {
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
