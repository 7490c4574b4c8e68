/*
 * Builds a bottom navigation bar and its fragment pages from the menu list for the logged-in user,
 * switches pages on tab taps, and gates map data setup behind location, storage and phone-state
 * permissions. initFragment asks MenuInfoDataService for the menu; getMenuInfoResult fills
 * menuInfoDataList, fragments and the menu items in menuIndex order. onNavigationItemSelected maps
 * a tapped item back to a position in fragments for switchFragment. Once permissions are granted,
 * initNecessaryData opens the workspace, fills mapViewList and posts InitDataSuccessEvent. The
 * news badge methods inflate a count view onto a tab and share badgeView so it can be removed
 * later.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torrerio.data.Workspace
import com.torrerio.initializationlibrary.api.OpenWorkspaceInterface
import com.torrerio.mapping.MapView
import com.torrerio.nearbymodule.fragment.NearbyFragment
import com.torrerio.normalmodule.R
import com.torrerio.normalmodule.entity.event.NewsCountEvent
import com.torrerio.normalmodule.fragment.EarlyWarningNormalFragment
import com.torrerio.normalmodule.fragment.HiddenDangerNormalFragment
import com.torrerio.normalmodule.fragment.NewsFragment
import com.torrerio.normalmodule.fragment.ProjectFragment
import com.torrerio.setting.fragment.MineFragment
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent
import com.torrerio.sinfcloud.basecomponent.entity.obj.MenuInfoData
import com.torrerio.sinfcloud.basecomponent.service.InitializationService
import com.torrerio.sinfcloud.basecomponent.service.download.PageDownloadViewService
import com.torrerio.sinfcloud.basecomponent.service.menu.GetMenuInfoResult
import com.torrerio.sinfcloud.basecomponent.service.menu.MenuInfoDataService
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.app.ResourceUtils
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils

import io.reactivex.rxjava3.core.Observable

/**
 * The activity supplies the fragment manager and must contain R.id.rl_layout_fragment;
 * bottomNavigationView is filled here and this object becomes its item listener.
 */
class NormalViewService(
    private val mContext: Context,
    private val bottomNavigationView: BottomNavigationView,
    private val activity: AppCompatActivity
) : AppService(mContext), GetMenuInfoResult, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Position in fragments of the page now shown; only switchFragment updates it, and it is read
     * from outside.
     */
    var currentFragment = 0
    /**
     * Position of the page now visible, so the next switch knows which fragment to hide;
     * getMenuInfoResult resets it to 0 when the first page is shown.
     */
    private var lastFragment = 0

    /**
     * Read once at construction from the application object, so it reflects whatever workspace
     * BaseApplication holds at that moment.
     */
    val workspace: Workspace?
    private val menuInfoDataService: MenuInfoDataService = MenuInfoDataService(mContext)
    /**
     * Menu entries from the last successful getMenuInfoResult; the badge methods and the item
     * listener do nothing useful until it is filled.
     */
    private val menuInfoDataList: MutableList<MenuInfoData> = mutableListOf<MenuInfoData>()
    private val newsFragment = NewsFragment()
    private val earlyWarningNormalFragment = EarlyWarningNormalFragment()
    private val hiddenDangerNormalFragment = HiddenDangerNormalFragment()
    private val projectFragment = ProjectFragment()
    private val mineFragment = MineFragment()
    private val nearbyFragment = NearbyFragment()
    /**
     * Pages in sorted menu order, one per recognised menu url; its positions must line up with the
     * positions used by onNavigationItemSelected and switchFragment.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Keyed by fragment name strings; put replaces an existing entry, so initNecessaryData
     * overwrites any MapView created in getMenuInfoResult.
     */
    val mapViewList = mutableMapOf<String, MapView>()
    private val initializationService: InitializationService
    val pageDownloadViewService: PageDownloadViewService

    init {
        workspace = BaseApplication.getInstance().mWorkspace
        initializationService = InitializationService(mContext)
        pageDownloadViewService = PageDownloadViewService(mContext)
    }

    /**
     * Only starts the request; all building happens later in getMenuInfoResult, which the service
     * calls back on this object.
     */
    fun initFragment() {
        LogUtil.e("=======NormalViewService initFragment========")
        menuInfoDataService.getMenuInfoData(this)
    }

    /**
     * Item ids are the menuIndex values set in getMenuInfoResult, so the tapped id is matched
     * against menuIndex to find the entry and its list position. Returns false while no menu has
     * loaded, so the bar does not mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (CollectionUtils.isNotEmpty(menuInfoDataList)) {
            // Sorted the same way as in getMenuInfoResult, so positions here match the order in
            // which fragments were added.
            val menuList = menuInfoDataList.sortedBy { it.menuIndex }
            val size: Int = CollectionUtils.length(menuList)
            val firstIndex = CollectionUtils.getFirst(menuList)
            Observable.fromIterable(menuList)
                .filter {
                    it.menuIndex == item.itemId
                }.subscribe {
                    // Zero-based position of the matched entry within the sorted list.
                    val position = CollectionUtils.getPositionNotNull(menuList, it)
                    LogUtil.i("---选中项在菜单中的位置-->$position")
                    // A menuIndex above the entry count is mapped by hand. Example: indexes 1, 2,
                    // 3, 7 give size 4; tapping 7 (greater than 4 and the last entry) gives 4 - 1
                    // = 3. Tapping 2 gives its position, 1. Otherwise the position is used, except
                    // that the first entry gives 0.
                    val index = if (it.menuIndex > size) {
                        if (CollectionUtils.getLast(menuList).menuIndex == it.menuIndex) {
                            size - 1
                        } else {
                            if (it.menuIndex == firstIndex.menuIndex) {
                                0
                            } else {
                                position
                            }
                        }
                    } else {
                        position
                    }
                    // A negative index is ignored, and reselecting the page already shown does no
                    // transaction.
                    if (index >= 0) {
                        if (lastFragment != index) {
                            switchFragment(lastFragment, index)
                            lastFragment = index
                        }
                    }
                }
            // Returned even when no entry matched the id, so the item still shows as selected.
            return true
        }
        return false
    }

    /**
     * Hides the old page instead of removing it, so each fragment keeps its view state between
     * switches.
     */
    private fun switchFragment(lastFragment: Int, index: Int) {
        currentFragment = index
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.hide(fragments[lastFragment])
        // Adding a fragment a second time would throw, so it is added to the container only on its
        // first visit.
        if (!fragments[index].isAdded) {
            ft.add(R.id.rl_layout_fragment, fragments[index])
        }
        // Allows the commit even after the activity has saved its state, at the cost of losing
        // this change if the state is later restored.
        ft.show(fragments[index]).commitAllowingStateLoss()

        // Every page except positions 0 and 4 asks for the missing permissions in one batch
        // request when opened.
        if (index != 0 && index != 4) {
            initPermission(false)
        }
    }

    /**
     * Does nothing when all three permissions are held. type chooses how missing ones are
     * requested: true asks one at a time starting with location, false asks for all three in one
     * batch. Both paths end in initNecessaryData only if every request succeeds.
     */
    fun initPermission(type: Boolean) {
        val locationGranted = PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val storageGranted = PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val phoneStateGranted = PermissionUtils.isGranted(android.Manifest.permission.READ_PHONE_STATE)
        LogUtil.e("$locationGranted==$storageGranted==$phoneStateGranted")
        if (locationGranted && storageGranted && phoneStateGranted) {
            LogUtil.e("权限允许！")
        } else if (storageGranted && phoneStateGranted) {
            LogUtil.e("权限允许！缺失定位权限")
        } else {
            if (type) {
                getLocationState()
            } else {
                getPermissionsState()
            }
        }
    }


    /**
     * First link of the chain location, then storage, then phone state; each callback starts the
     * next request only after a grant, and any denial stops the chain with an error toast.
     */
    fun getLocationState() {
        PerMissionUtils.requestPerMission(
            mContext,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        //获取读写权限
                        getWriteState()
                    } else {
                        ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                    }
                }
            })
    }

    /**
     * Reached only after location was granted in getLocationState.
     */
    private fun getWriteState() {
        PerMissionUtils.requestPerMission(
            mContext,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        //获取电话状态权限
                        getPhoneState()
                    } else {
                        ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                    }
                }
            })
    }

    /**
     * Last link of the chain; a grant here starts data setup.
     */
    private fun getPhoneState() {
        PerMissionUtils.requestPerMission(
            mContext,
            android.Manifest.permission.READ_PHONE_STATE,
            object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        //初始化数据
                        initNecessaryData()
                    } else {
                        ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                    }
                }
            })
    }

    /**
     * Requests all three permissions at once; the callback gets a single flag, so one denial
     * cancels the whole setup.
     */
    fun getPermissionsState() {
        val permission = arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE
        )
        PerMissionUtils.requestPermissionsList(mContext, permission, object : MPerMissionCallBack {
            override fun getPerMission(isAllow: Boolean) {
                if (isAllow) {
                    //初始化数据
                    initNecessaryData()
                } else {
                    ToastTintUtils.error("权限获取失败，此功能暂时无法使用！")
                }
            }
        })
    }

    /**
     * The progress dialog stays up until the workspace open result arrives, then is dismissed
     * whether opening worked or not.
     */
    private fun initNecessaryData() {
        LogUtil.e("初始化数据！")
        pageDownloadViewService.showPageDownload()
        pageDownloadViewService.tvTitle?.text = "正在初始化地图引擎"
        initializationService.initialization(object : OpenWorkspaceInterface {
            override fun getOpenWorkspaceState(state: Boolean) {
                // Closing the dialog first keeps it from staying on screen after a failed open,
                // which only logs.
                pageDownloadViewService.baseDialog.dismiss()
                if (state) {
                    //初始化mapview，工作空间等
                    mapViewList.put("NearbyFragment", MapView(mContext))
                    mapViewList.put("EarlyWarningNormalFragment", MapView(mContext))
                    mapViewList.put("HiddenDangerNormalFragment", MapView(mContext))
                    mapViewList.put("ProjectFragment", MapView(mContext))
                    // Posted only after mapViewList is filled, so subscribers can read the map
                    // views as soon as they receive the event.
                    EventBusUtils.post(InitDataSuccessEvent(true))
                } else {
                    LogUtil.e("初始化失败！")
                }
            }
        })
    }


    /**
     * The badge most recently inflated by setNewsNumber or showTvNewsNumber; removeTvNewsNumber
     * detaches it and clears this field.
     */
    private var badgeView: View? = null

    /**
     * Adds a count badge to the tab whose url is the information page. Each call inflates a new
     * badge view in place of the previous one; badgeView keeps only the latest one.
     */
    fun setNewsNumber(newsCount: NewsCountEvent) {
        if (CollectionUtils.isNotEmpty(menuInfoDataList)) {
            val size: Int = CollectionUtils.length(menuInfoDataList)
            Observable.fromIterable(menuInfoDataList)
                .filter {
                    it.url == "/NormalModule/Information"
                }.subscribe {
                    if (ObjectUtils.isNotEmpty(it)) {
                        // Uses the entry's position in menuIndex order, which is the order the
                        // menu items were added to the bar, so gaps in indexes do not matter.
                        val index: Int = menuInfoDataList.sortedBy { m -> m.menuIndex }.indexOf(it)
                        //获得整个BottomNavigationView
                        val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
                        //得到底部第n个Tab   n=buttomNavigation中item的位置
                        val itemView = bottomNavigationMenuView.getChildAt(index) as BottomNavigationItemView
                        val badge = LayoutInflater.from(this@NormalViewService.mContext)
                            .inflate(R.layout.layout_news_info, bottomNavigationMenuView, false)
                        val screenWidth = ScreenUtils.getScreenWidth()
                        // Assumes all tabs share the screen width equally; size comes from the
                        // non-empty menu list, so no division by zero here.
                        val itemWidth = screenWidth / size
                        // Places the badge just right of the tab centre. Example: screen width
                        // 1080 with 5 entries gives itemWidth 216 and left 108 plus 6 dp in
                        // pixels.
                        val left = itemWidth / 2 + SizeUtils.dipConvertPx(6f)
                        LogUtil.i("---消息提示起始位置--->$left")
                        val params = badge.findViewById<RelativeLayout>(R.id.rl_bg).layoutParams as LinearLayout.LayoutParams  //取控件rl_bg当前的布局参数
                        params.setMargins(left, SizeUtils.dipConvertPx(6f), 0, 0)
                        badge.findViewById<RelativeLayout>(R.id.rl_bg).layoutParams = params
                        if (ObjectUtils.isNotEmpty(newsCount)) {
                            if (newsCount.total != 0) {
                                badge.findViewById<RelativeLayout>(R.id.rl_bg).visibility=View.VISIBLE
                                badge.findViewById<TextView>(R.id.tv_news_number).text = newsCount.total.toString()
                            } else {
                                badge.findViewById<RelativeLayout>(R.id.rl_bg).visibility=View.INVISIBLE
                            }
                        } else {
                            badge.findViewById<RelativeLayout>(R.id.rl_bg).visibility=View.INVISIBLE
                        }
                        // A zero total or a null event still adds the badge, but with its
                        // background hidden.
                        badgeView?.let { old -> (old.parent as? ViewGroup)?.removeView(old) }
                        badgeView = badge
                        itemView.addView(badge)
                    }
                }
        }
    }

    /**
     * Always targets the first tab. Any earlier badge is detached first, so repeated calls do not
     * stack badges there. The menu list must be non-empty, because the tab width divides by its
     * size.
     */
    fun showTvNewsNumber(number: String) {
        removeTvNewsNumber()
        // For provincial users the badge is built but never attached, and the second
        // removeTvNewsNumber then clears badgeView, so no badge appears.
        if (UserDivisionsUtils.getInstance().getUserIsProvincial(mContext)) {
            //省级用户：不显示消息提示
            val size: Int = CollectionUtils.length(menuInfoDataList)
            //获得整个BottomNavigationView
            val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            //得到底部第一个Tab
            val itemView = bottomNavigationMenuView.getChildAt(0) as BottomNavigationItemView
            val badge = LayoutInflater.from(this@NormalViewService.mContext)
                .inflate(R.layout.layout_news_info, bottomNavigationMenuView, false)
            val screenWidth = ScreenUtils.getScreenWidth()
            // Same placement rule as setNewsNumber: half a tab width plus 6 dp.
            val itemWidth = screenWidth / size
            val left = itemWidth / 2 + SizeUtils.dipConvertPx(6f)
            LogUtil.i("---消息提示起始位置--->$left")
            val params = badge.findViewById<RelativeLayout>(R.id.rl_bg).layoutParams as LinearLayout.LayoutParams  //取控件rl_bg当前的布局参数
            params.setMargins(left, SizeUtils.dipConvertPx(6f), 0, 0)
            badge.findViewById<RelativeLayout>(R.id.rl_bg).layoutParams = params
            badge.findViewById<RelativeLayout>(R.id.rl_bg).visibility=View.VISIBLE
            badge.findViewById<TextView>(R.id.tv_news_number).text = number
            badgeView = badge
            removeTvNewsNumber()
        } else {
            val size: Int = CollectionUtils.length(menuInfoDataList)
            //获得整个BottomNavigationView
            val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            //得到底部第一个Tab
            val itemView = bottomNavigationMenuView.getChildAt(0) as BottomNavigationItemView
            val badge = LayoutInflater.from(this@NormalViewService.mContext)
                .inflate(R.layout.layout_news_info, bottomNavigationMenuView, false)
            val screenWidth = ScreenUtils.getScreenWidth()
            val itemWidth = screenWidth / size
            val left = itemWidth / 2 + SizeUtils.dipConvertPx(6f)
            LogUtil.i("---消息提示起始位置--->$left")
            val params = badge.findViewById<RelativeLayout>(R.id.rl_bg).layoutParams as LinearLayout.LayoutParams  //取控件rl_bg当前的布局参数
            params.setMargins(left, SizeUtils.dipConvertPx(6f), 0, 0)
            badge.findViewById<RelativeLayout>(R.id.rl_bg).layoutParams = params
            badge.findViewById<RelativeLayout>(R.id.rl_bg).visibility=View.VISIBLE
            badge.findViewById<TextView>(R.id.tv_news_number).text = number
            badgeView = badge
            // Attached to child 0, which is where removeTvNewsNumber later looks for it.
            itemView.addView(badge)
        }
    }

    /**
     * Looks only at the first tab, so it detaches the badge only if it was added there; badgeView
     * is cleared either way.
     */
    fun removeTvNewsNumber() {
        badgeView?.let {
            val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
            val itemView = bottomNavigationMenuView.getChildAt(0) as BottomNavigationItemView
            itemView.removeView(it)
            badgeView = null
        }
    }

    /**
     * Callback for the request started in initFragment. A null result, a missing list or more than
     * five entries each ends in an error toast with no menu built. Otherwise it fills the list,
     * pages and menu items, shows the first page, and only then registers itself as the item
     * listener.
     */
    override fun getMenuInfoResult(pair: Pair<String?, List<MenuInfoData>?>?) { // the interface hands on a nullable role text
        if (pair != null) {
            if (pair.first != null && pair.second != null) {
                //根据当前登录用户权限获取对应的功能模块，显示到底部，最多显示5个
                if (pair.second!!.size <= 5) {
                    //获得读写与电话状态权限是否允许
                    val storageGranted =
                        PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    // Storage and phone-state grants are read once here; location is not checked
                    // before creating map views.
                    val phoneStateGranted =
                        PermissionUtils.isGranted(android.Manifest.permission.READ_PHONE_STATE)
                    // Replaces any earlier menu, so the badge methods and the item listener see
                    // only this result.
                    menuInfoDataList.clear()
                    menuInfoDataList.addAll(pair.second!!)
                    // sortedBy returns a new list holding the same objects, so icons set on
                    // sortedList entries also appear in menuInfoDataList.
                    val sortedList = menuInfoDataList.sortedBy { it.menuIndex }
                    try {
                        // Runs synchronously and appends pages in sorted order; an entry whose url
                        // matches no branch gets no fragment, shifting later pages down one
                        // position.
                        Observable.range(0, sortedList.size)
                            .subscribe {
                                when (sortedList[it].url) {
                                    "/NormalModule/Nearby" -> {
                                        sortedList[it].menuIcon =
                                            ResourceUtils.getDrawable(R.drawable.nearby_item_selected)
                                        fragments.add(nearbyFragment)
                                        //判断读写与电话状态权限是否允许，生成对应功能的mapview
                                        if (storageGranted && phoneStateGranted) {
                                            mapViewList.put("NearbyFragment", MapView(mContext))
                                        }
                                    }
                                    "/NormalModule/EarlyWarning" -> {
                                        sortedList[it].menuIcon =
                                            ResourceUtils.getDrawable(R.drawable.early_warning_selected)
                                        fragments.add(earlyWarningNormalFragment)
                                        //判断读写与电话状态权限是否允许，生成对应功能的mapview
                                        if (storageGranted && phoneStateGranted) {
                                            mapViewList.put(
                                                "EarlyWarningNormalFragment",
                                                MapView(mContext)
                                            )
                                        }
                                    }
                                    "/NormalModule/HiddenDanger" -> {
                                        sortedList[it].menuIcon =
                                            ResourceUtils.getDrawable(R.drawable.geological_disaster_selected)
                                        fragments.add(hiddenDangerNormalFragment)
                                        //判断读写与电话状态权限是否允许，生成对应功能的mapview
                                        if (storageGranted && phoneStateGranted) {
                                            mapViewList.put(
                                                "HiddenDangerNormalFragment",
                                                MapView(mContext)
                                            )
                                        }
                                    }
                                    "/NormalModule/Project" -> {
                                        sortedList[it].menuIcon =
                                            ResourceUtils.getDrawable(R.drawable.project_item_selected)
                                        fragments.add(projectFragment)
                                        //判断读写与电话状态权限是否允许，生成对应功能的mapview
                                        if (storageGranted && phoneStateGranted) {
                                            mapViewList.put("ProjectFragment", MapView(mContext))
                                        }
                                    }
                                    "/NormalModule/Information" -> {
                                        sortedList[it].menuIcon =
                                            ResourceUtils.getDrawable(R.drawable.news_item_selected)
                                        // Information and Mine pages need no map view, so no
                                        // permission check happens here.
                                        fragments.add(newsFragment)
                                    }
                                    "/NormalModule/Mine" -> {
                                        sortedList[it].menuIcon =
                                            ResourceUtils.getDrawable(R.drawable.mine_selected)
                                        fragments.add(mineFragment)
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Adds one menu item per entry, with the item id set to menuIndex and the
                        // order set to the sorted position; onNavigationItemSelected depends on
                        // that id.
                        Observable.range(0, sortedList.size)
                            .subscribe {
                                val menuData = sortedList[it]
                                bottomNavigationView.menu.add(
                                    Menu.NONE,
                                    menuData.menuIndex,
                                    it,
                                    menuData.menuName
                                )
                                // The icon is looked up by id right after adding, using the
                                // drawable chosen in the first pass; entries with no matching url
                                // keep whatever menuIcon they already had.
                                bottomNavigationView.menu.findItem(menuData.menuIndex).icon =
                                    menuData.menuIcon
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Resets position tracking so the first switch hides page 0, the one shown
                    // next.
                    lastFragment = 0
                    // fragments[0] throws if no url matched any branch; replace clears the
                    // container before showing the first page.
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.rl_layout_fragment, fragments[0]).show(fragments[0]).commit()
                    // Registered after fragments and menu items exist, since the handler indexes
                    // into fragments.
                    bottomNavigationView.setOnNavigationItemSelectedListener(this)
                } else { //大于5个，显示过多，提醒进行删减
                    // Over five entries, the long toast tells the user the menu has too many
                    // modules.
                    ToastTintUtils.error(false, "当前登录用户授权的功能模块大于5个，最多支持5个功能模块，请联系管理员进行非必要模块删减，才可以正常使用", 1)
                }
            } else {
                // Covers a result whose message or entry list is null; the same toast is used when
                // the whole result is null.
                ToastTintUtils.error(false, "当前用户未授权对应的功能模块，请联系管理员进行处理", 1)
            }
        } else {
            ToastTintUtils.error(false, "当前用户未授权对应的功能模块，请联系管理员进行处理", 1)
        }
    }
}
