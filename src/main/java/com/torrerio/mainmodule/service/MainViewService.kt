/*
 * Builds the main screen's bottom navigation from the menu list returned by MenuInfoDataService,
 * pairing each allowed menu entry with one fragment and switching between those fragments when a
 * tab is picked. initFragment starts the flow, and getMenuInfoResult fills menuInfoDataList,
 * fragments and the menu, shows the first fragment and then registers this class as the selection
 * listener. The fragments list, the menu order and lastFragment share one index space: positions
 * in the menu list sorted by menuIndex. Permission checks run after setup and on switches to the
 * first two positions. Once permissions are granted, map setup adds MapView entries to mapViewList
 * and posts InitDataSuccessEvent.
 */
package com.torrerio.mainmodule.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torrerio.initializationlibrary.api.OpenWorkspaceInterface
import com.torrerio.mainmodule.R
import com.torrerio.mainmodule.fragment.EarlyWarningNewsFragment
import com.torrerio.mainmodule.fragment.OverViewFragment
import com.torrerio.mainmodule.fragment.RainInfoFragment
import com.torrerio.mapping.MapView
import com.torrerio.nearbymodule.fragment.NearbyFragment
import com.torrerio.setting.fragment.MineFragment
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.MenuInfoData
import com.torrerio.sinfcloud.basecomponent.service.InitializationService
import com.torrerio.sinfcloud.basecomponent.service.download.PageDownloadViewService
import com.torrerio.sinfcloud.basecomponent.service.menu.GetMenuInfoResult
import com.torrerio.sinfcloud.basecomponent.service.menu.MenuInfoDataService
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.app.ResourceUtils
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import io.reactivex.rxjava3.core.Observable

/**
 * Serves as both the callback for the menu request and the listener for its own bottom navigation
 * view; activity supplies the fragment manager and must host the container R.id.rl_lay_fragment
 * that fragments are placed in.
 */
class MainViewService(
    private val mContext: Context,
    private val bottomNavigationView: BottomNavigationView,
    private val activity: AppCompatActivity
) : AppService(mContext), GetMenuInfoResult, BottomNavigationView.OnNavigationItemSelectedListener {

    private val menuInfoDataService = MenuInfoDataService(mContext)

    /**
     * Holds only the menu entries whose url is one of the five supported routes; it is refilled on
     * each successful menu result and re-sorted on every tab selection.
     */
    private val menuInfoDataList = ArrayList<MenuInfoData>()

    /**
     * Each fragment is created once up front, so switching tabs reuses the same instance and its
     * state.
     */
    private val earlyWarningFragment = EarlyWarningNewsFragment()

    private val overViewFragment = OverViewFragment()

    private val rainInfoFragment = RainInfoFragment()

    private val nearbyFragment = NearbyFragment()

    private val mineFragment = MineFragment()

    /**
     * Filled in the order of the menu sorted by menuIndex, so position i here is the fragment for
     * the tab with menu order i.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Position in fragments of the fragment last switched to; set only by switchFragment, so it
     * stays 0 until the first tab change.
     */
    var currentFragment = 0

    /**
     * Position of the fragment now shown, used as the one to hide on the next switch; it is reset
     * to 0 when the menu is built because fragments[0] is shown first.
     */
    private var lastFragment = 0

    /**
     * 用来存放已创建的MapView
     */
    val mapViewList = HashMap<String, MapView>()

    /**
     * Runs the map engine setup in initNecessaryData and reports success or failure through
     * OpenWorkspaceInterface.
     */
    private val initializationService = InitializationService(mContext)

    /**
     * Its dialog is shown before that setup starts and dismissed in the result callback whether
     * setup succeeded or not.
     */
    val pageDownloadViewService = PageDownloadViewService(mContext)

    /**
     * Nothing else is built here; the menu, fragments and selection listener are only set up once
     * the result reaches getMenuInfoResult.
     */
    fun initFragment() {
        menuInfoDataService.getMenuInfoData(this)
    }

    @SuppressLint("CheckResult")
    override fun getMenuInfoResult(pair: Pair<String?, List<MenuInfoData>?>?) {
        // A null pair, or a null first or second part, is treated as the user having no authorised
        // modules and only shows an error toast; an empty but non-null list still passes and
        // yields an empty menu.
        if (pair != null && pair.first != null && pair.second != null) {
            menuInfoDataList.clear()
            // Entries with any other url are dropped, so only these five routes can become tabs.
            menuInfoDataList.addAll(pair.second!!.filter {
                it.url in listOf(
                    "/MainModule/RainInfo", "/MainModule/EarlyWarning", "/MainModule/OverView",
                    "/NormalModule/Mine", "/NormalModule/Nearby"
                )
            })
            // Both checks are read once here; MapViews for the map-based tabs are pre-created only
            // if both are already granted, otherwise the rain and warning ones can be added later
            // by initNecessaryData.
            val isAllowWrite = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val isAllowReadPhoneState = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
            // Sorting fixes the shared order: for menuIndex values 3, 1, 2 the entry with
            // menuIndex 1 gets position 0, fragments[0] and menu order 0.
            val sortedByMenuIndexList = menuInfoDataList.sortedBy { it.menuIndex }
            //给每个item绑定一个fragment
            Observable.range(0, sortedByMenuIndexList.size).subscribe { index ->
                when (sortedByMenuIndexList[index].url) {
                    "/MainModule/RainInfo" -> {
                        // The selected-state drawable replaces whatever icon the entry carried,
                        // and the menu loop below reads it back from the same object.
                        sortedByMenuIndexList[index].menuIcon =
                            ResourceUtils.getDrawable(com.torrerio.mainmodule.R.drawable.rain_info_selected)
                        fragments.add(rainInfoFragment)
                        if (isAllowWrite && isAllowReadPhoneState) {
                            // A later += under this key, as in initNecessaryData, replaces this
                            // MapView.
                            mapViewList += "rainInfoFragment" to MapView(mContext)
                        }
                    }
                    "/MainModule/EarlyWarning" -> {
                        sortedByMenuIndexList[index].menuIcon = ResourceUtils.getDrawable(com.torrerio.mainmodule.R.drawable.early_warning_selected)
                        fragments.add(earlyWarningFragment)
                        if (isAllowWrite && isAllowReadPhoneState) {
                            mapViewList += "earlyWarningFragment" to MapView(mContext)
                        }
                    }
                    "/MainModule/OverView" -> {
                        sortedByMenuIndexList[index].menuIcon = ResourceUtils.getDrawable(com.torrerio.mainmodule.R.drawable.over_view_selected)
                        // This tab gets no MapView.
                        fragments.add(overViewFragment)
                    }
                    "/NormalModule/Mine" -> {
                        sortedByMenuIndexList[index].menuIcon = ResourceUtils.getDrawable(com.torrerio.mainmodule.R.drawable.mine_selected)
                        fragments.add(mineFragment)
                    }
                    "/NormalModule/Nearby" -> {
                        sortedByMenuIndexList[index].menuIcon =
                            ResourceUtils.getDrawable(com.torrerio.mainmodule.R.drawable.nearby_item_selected)
                        fragments.add(nearbyFragment)
                        if (isAllowWrite && isAllowReadPhoneState) {
                            mapViewList += "NearbyFragment" to MapView(mContext)
                        }
                    }
                    else -> {

                    }
                }
            }
            //给bottomNavigationView设置数据
            Observable.range(0, sortedByMenuIndexList.size).subscribe { index ->
                bottomNavigationView.menu.add(
                    0,
                    sortedByMenuIndexList[index].menuIndex, index, sortedByMenuIndexList[index].menuName
                )
                // The item id is menuIndex, which onNavigationItemSelected later matches against
                // item.itemId; the order argument is the sorted position, so tabs appear in
                // menuIndex order.
                bottomNavigationView.menu.findItem(sortedByMenuIndexList[index].menuIndex)
                    .setIcon(
                        sortedByMenuIndexList[index].menuIcon
                    )
            }
            // The first sorted entry is the one shown, so lastFragment starts at its position.
            lastFragment = 0
            // replace clears any fragment already in the container before fragments[0] is shown;
            // with no entries nothing is committed.
            if (fragments.isNotEmpty()) activity.apply {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.rl_lay_fragment, fragments[0])
                    .show(fragments[0])
                    .commit()
            }
            // Selections are handled only from here, after the fragments and menu items that the
            // handler indexes into are in place.
            bottomNavigationView.setOnNavigationItemSelectedListener(this)
            // false picks the single batch request in getPermissionsState if write or phone-state
            // access is missing.
            initPermission(false)
        } else {
            ToastTintUtils.error(false, "当前用户未授权对应的功能模块，请联系管理员进行处理", 1)
        }
    }

    /**
     * Returns true whenever the menu list is non-empty, even if no entry matches item.itemId,
     * which lets the view mark the item as selected; with an empty list it returns false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return if (CollectionUtils.isNotEmpty(menuInfoDataList)) {
            val sortedByMenuIndexList = menuInfoDataList.sortedBy { it.menuIndex }
            val maxSize = CollectionUtils.length(sortedByMenuIndexList)
            val firstList = CollectionUtils.getFirst(sortedByMenuIndexList)
            Observable.fromIterable(sortedByMenuIndexList)
                .filter {
                    // Matches on menuIndex because that value was used as the menu item id when
                    // the menu was built.
                    it.menuIndex == item.itemId
                }.subscribe {
                    //拿到选中项所在位置后对其进行分析
                    //当前的下标
                    val currentIndex = CollectionUtils.getPositionNotNull(
                        sortedByMenuIndexList,
                        it
                    )
                    LogUtil.i("---选中项在菜单中的位置-->$currentIndex")
                    // Example: with menuIndex values 10, 20, 30, maxSize is 3; choosing 30 takes
                    // the menuIndex > maxSize branch and, being the last entry, gives 2, the same
                    // as its sorted position, while choosing 20 gives currentIndex 1.
                    val index = when {
                        it.menuIndex > maxSize -> {
                            //最后一项、首项对应的下标
                            when {
                                CollectionUtils.getLast(sortedByMenuIndexList).menuIndex == it.menuIndex -> {
                                    maxSize - 1
                                }
                                it.menuIndex == firstList.menuIndex -> {
                                    0
                                }
                                else -> {
                                    currentIndex
                                }
                            }
                        }
                        else -> {
                            currentIndex
                        }
                    }
                    //布局切换
                    if (index >= 0 && lastFragment != index) {
                        // Runs only for a non-negative position that differs from the one shown,
                        // so reselecting the current tab does nothing; lastFragment is updated
                        // after the switch because switchFragment hides the fragment at the old
                        // position.
                        switchFragment(lastFragment, index)
                        lastFragment = index
                    }
                }
            true
        } else
            false
    }

    private fun switchFragment(lastFragmentIndex: Int, currentFragment: Int) {
        // Stores the new position in the public field; lastFragment is kept by the caller.
        this.currentFragment = currentFragment
        activity.supportFragmentManager.beginTransaction().apply {
            // The old fragment is only hidden, so it stays added and keeps its views; the new one
            // is added on its first visit and only shown after that.
            hide(fragments[lastFragmentIndex])
            if (!fragments[currentFragment].isAdded) {
                add(R.id.rl_lay_fragment, fragments[currentFragment])
            }
            // commitAllowingStateLoss lets the switch go through even after the activity state is
            // saved, at the cost of the change possibly being lost on restore.
            show(fragments[currentFragment]).commitAllowingStateLoss()
        }
        // Positions 0 and 1 are the first two tabs in menuIndex order, whatever fragments they
        // hold; only these re-check permissions on every switch.
        when (currentFragment) {
            0, 1 -> {
                //授权状态
                val isAllowLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                val isAllowWrite = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val isAllowReadPhoneState = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
                if (isAllowLocation && isAllowWrite && isAllowReadPhoneState) {
                    LogUtil.i("-----权限已经全部允许-----")
                } else {
                    // Any missing permission, location alone included, leads here, but
                    // initPermission still requests nothing when only location is missing.
                    initPermission(false)
                }
            }
            else -> {}
        }
    }

    /**
     * isInson chooses how missing permissions are requested: true asks one at a time through
     * getLocationState, false asks for all three at once through getPermissionsState.
     */
    fun initPermission(isInson: Boolean) {
        //授权状态
        val isAllowLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val isAllowWrite = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val isAllowReadPhoneState = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
        LogUtil.e("$isAllowLocation==$isAllowWrite==$isAllowReadPhoneState")
        when {
            isAllowLocation && isAllowWrite && isAllowReadPhoneState -> {
                LogUtil.e("权限允许！")
            }
            // Location is optional here: with write and phone-state access granted, nothing is
            // requested.
            isAllowWrite && isAllowReadPhoneState -> {
                LogUtil.e("权限允许！缺失定位权限")
            }
            else -> {
                if (isInson) getLocationState() else getPermissionsState()
            }
        }
    }

    /**
     * Starts a chain of single requests, location then write storage then phone state, each
     * started only after the previous one is granted; the first denial shows a toast and ends the
     * chain without reaching initNecessaryData.
     */
    fun getLocationState() {
        PerMissionUtils.requestPerMission(mContext, Manifest.permission.ACCESS_FINE_LOCATION,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        getWriteState()
                    } else {
                        ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                    }
                }
            })
    }

    private fun getWriteState() {
        PerMissionUtils.requestPerMission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        getPhoneState()
                    } else {
                        ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                    }
                }
            })
    }

    /**
     * Last link in the chain; only a grant here reaches initNecessaryData.
     */
    private fun getPhoneState() {
        PerMissionUtils.requestPerMission(mContext, Manifest.permission.READ_PHONE_STATE,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        initNecessaryData()
                    } else {
                        ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                    }
                }
            })
    }

    /**
     * Asks for all three at once; initNecessaryData runs only when the callback reports isAllow as
     * true.
     */
    fun getPermissionsState() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        PerMissionUtils.requestPermissionsList(mContext, permissions,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        initNecessaryData()
                    } else {
                        ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                    }
                }
            })
    }

    /**
     * Reached only from a permission callback that reported a grant, never directly from menu
     * setup.
     */
    private fun initNecessaryData() {
        LogUtil.e("初始化数据！")
        pageDownloadViewService.showPageDownload()
        pageDownloadViewService.tvTitle?.text = "正在初始化地图引擎"
        initializationService.initialization(object : OpenWorkspaceInterface {
            override fun getOpenWorkspaceState(status: Boolean) {
                // The dialog is dismissed before the status is checked, so it also closes on
                // failure.
                pageDownloadViewService.baseDialog.dismiss()
                if (status) {
                    // These entries overwrite any MapViews created earlier under the same keys; no
                    // Nearby entry is added here.
                    mapViewList += "earlyWarningFragment" to MapView(mContext)
                    mapViewList += "rainInfoFragment" to MapView(mContext)
                    // Posted only on success.
                    EventBusUtils.post(InitDataSuccessEvent(true))
                } else {
                    LogUtil.e("初始化失败！")
                }
            }
        })
    }
}
