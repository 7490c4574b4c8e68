/*
 * Switches the fragments shown in a bottom-navigation screen and holds the map workspace and map
 * views for that screen. The constructor builds a MenuInfoDataService, and initFragment asks it
 * for menu data with this object as the result callback. When a tab is picked,
 * onNavigationItemSelected finds that tab's position in the menu list sorted by menuIndex and
 * passes it to switchFragment. switchFragment hides the fragment at lastFragment and shows the one
 * at the new position. Positions in the sorted menu list are used directly as indexes into
 * fragments.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torrerio.data.Workspace
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.entity.obj.MenuInfoData
import com.torrerio.sinfcloud.basecomponent.service.menu.GetMenuInfoResult
import com.torrerio.sinfcloud.basecomponent.service.menu.MenuInfoDataService
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.R
import dev.utils.common.CollectionUtils
import io.reactivex.rxjava3.core.Observable

class TechnicalMainViewService : AppService,
    GetMenuInfoResult,
    BottomNavigationView.OnNavigationItemSelectedListener {

    private val bottomNavigationView: BottomNavigationView
    private val mContext: Context
    /**
     * Read from the application singleton once, when this object is constructed.
     */
    open val workspace: Workspace = BaseApplication.getInstance().mWorkspace

    private val menuInfoDataService : MenuInfoDataService
    private val menuInfoDataList: MutableList<MenuInfoData> = ArrayList()
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Position of the fragment most recently switched to; only switchFragment updates it.
     */
    var currentFragment = 0
    /**
     * Starts at 0, so the first fragment counts as already shown and picking position 0 first does
     * nothing.
     */
    private var lastFragment = 0
    private val activity: AppActivity
    open val mapViewList: MutableMap<String, MapView> = HashMap()

    constructor(
        mContext: Context,
        bottomNavigationView: BottomNavigationView,
        activity: AppActivity
    ) : super(mContext) {
        this.mContext = mContext
        this.bottomNavigationView = bottomNavigationView
        this.activity = activity
        menuInfoDataService = MenuInfoDataService(mContext)
    }

    fun initFragment() {
        menuInfoDataService.getMenuInfoData(this)
    }

    // The interface's pair may hold nulls (its implementers across the tree take them).
    override fun getMenuInfoResult(pair: Pair<String?, List<MenuInfoData>?>?) {

    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {


        // Returning false when there is no menu data tells the BottomNavigationView not to mark
        // the item as selected.
        if (CollectionUtils.isNotEmpty(menuInfoDataList)) {

            val finalList = menuInfoDataList.sortedBy {
                it.menuIndex
            }
            val sizeIndex:Int = CollectionUtils.length(finalList)
            val first: MenuInfoData = CollectionUtils.getFirst(finalList) as MenuInfoData
            // No scheduler is set, so the subscription runs at once on this thread and the switch
            // ends before true is returned; every entry whose menuIndex equals the item id is
            // handled.
            Observable.fromIterable(finalList)
                .filter {
                    it.menuIndex == item.itemId
                }
                .subscribe {

                    var index = CollectionUtils.getPositionNotNull(finalList, it);
                    LogUtil.i("---选中项在菜单中的位置-->" + index)
                    // Example with menuIndex values 10, 20, 30 (sizeIndex 3): picking 30 gives 2,
                    // picking 10 gives 0, and 20 keeps its found position 1.
                    when {
                        it.menuIndex > sizeIndex
                        -> {
                            index = if (((CollectionUtils.getLast(finalList) as MenuInfoData).menuIndex == it.menuIndex)) {//最后一项
                                sizeIndex - 1
                            } else if (it.menuIndex == first.menuIndex) {//首项
                                0
                            } else index
                        }
                    }

                    // A negative position, or picking the tab already shown, leaves the fragments
                    // unchanged.
                    if (index >= 0 && this.lastFragment != index){
                        switchFragment(lastFragment, index)
                        lastFragment = index
                    }

                }

            return true
        }

        return false
    }

    private fun switchFragment(lastFragment: Int, index: Int) {
        currentFragment = index
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.hide(fragments[lastFragment])
        if (!fragments[index].isAdded) {
            // A fragment is added to the container only the first time, and later it is just
            // shown, so its state is kept while hidden.
            transaction.add(R.id.rl_layout_fragment, fragments[index])
        }
        // commitAllowingStateLoss lets the commit run after the activity has saved its state
        // without throwing, though the change may be lost on restore.
        transaction.show(fragments[index]).commitAllowingStateLoss()
    }
}
