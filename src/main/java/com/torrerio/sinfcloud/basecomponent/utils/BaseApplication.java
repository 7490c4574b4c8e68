/*
 * The app's Application: getInstance() gives the running one. It holds the map objects that the
 * screens share (the workspace, the recorded track points, the map view: made by
 * InitializationService) and at start sets up ARouter's routes and the local database. Every
 * SmartRefreshLayout gets the classics header and footer, which finish its refresh and load-more.
 * HTTP needs no set-up: every request names its full address from HttpConfigTag.
 */
package com.torrerio.sinfcloud.basecomponent.utils;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.db.DatabaseHelper;
import com.torrerio.mapping.MapView;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /** The opened map workspace, null until InitializationService opens one. */
    public Workspace mWorkspace;
    /** Track points gathered since the last track was saved. */
    public Point2Ds point2Ds;
    /** The map view kept for work without a screen (offline map opening, clearing). */
    public MapView mapView;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        DatabaseHelper.getHelper(this);
    }
}
