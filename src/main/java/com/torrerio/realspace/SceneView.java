/*
 * Builds a scene widget from three stacked full-size layers: the SceneControl at the bottom, an
 * empty RelativeLayout for user views in the middle, and a RelativeLayout holding the navigation
 * view on top. Both constructors run the same setup, which is skipped in layout-editor preview
 * mode. A Navigation3D is created alongside it. When the context is an Activity, a NaviMapView3D
 * bound to that same SceneControl and Navigation3D is added to the top layer on the UI thread.
 */
package com.torrerio.realspace;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torrerio.navi.Navigation3D;

/**
 * <p>
 * SceneView是场景控件，是可视化和操控三维场景窗口的组件。使用SceneView控件可以显示、浏览场景，并能够操作场景中包含的场景图层。
 * SceneView在工程中为RelativeLayout。
 * Navigation3D由SceneView.getNavigation()获得。
 * </p>
 */
public class SceneView extends RelativeLayout {
    /**
     * 地图显示控件
     */
    private SceneControl mSceneControl;

    /**
     * SceneView的上下文环境
     */
    private Context mContext;

    /**
     * 导航显示控件
     */
    private NaviMapView3D mNaviMapView;

    /**
     * Created in init and handed to the NaviMapView3D; stays null in edit mode.
     */
    Navigation3D mNavigation3D = null;
    private RelativeLayout mLayoutNaviView = null;
    private RelativeLayout mLayoutUserView = null;

    /**
     * Guards initNavi so the navigation view is added at most once.
     */
    private boolean isNaviInit = false;

    public SceneView(Context context) {
        super(context);
        init(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        // Preview mode returns before any child is created, so every view field stays null there.
        if (isInEditMode()) {
            return;
        }
        mSceneControl = new SceneControl(context);
        // One params object serves all three layers, so each child fills the whole SceneView; add
        // order sets draw order, with later children drawn on top.
        LayoutParams paramsMap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSceneControl, paramsMap);

        // 用户放置userview的容器,在map和navimapview之间
        mLayoutUserView = new RelativeLayout(context);
        addView(mLayoutUserView, paramsMap);

        mLayoutNaviView = new RelativeLayout(context);
        addView(mLayoutNaviView, paramsMap);
        mNavigation3D = new Navigation3D(mContext);
        initNavi();
    }

    public SceneControl getSceneControl() {
        // Reads the first child rather than the field; init adds the SceneControl first, so index
        // 0 holds it unless a child is inserted before it.
        SceneControl mapControl = (SceneControl) this.getChildAt(0);
        return mapControl;
    }


    public Navigation3D getNavigation() {
        return mNavigation3D;
    }

    void initNavi() {
        if (isNaviInit)
            return;
        // With a non-Activity context the flag stays false and no navigation view is created.
        if (mContext instanceof Activity) {
            // Set before the Runnable runs, so a second call while it is still pending returns
            // early.
            isNaviInit = true;
            Activity activity = (Activity) mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LayoutParams paramsMap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mNaviMapView = new NaviMapView3D(mContext);
                    mNaviMapView.setSceneControl(mSceneControl, mNavigation3D);
                    mLayoutNaviView.addView(mNaviMapView, paramsMap);
                }
            });
        }
    }
}
