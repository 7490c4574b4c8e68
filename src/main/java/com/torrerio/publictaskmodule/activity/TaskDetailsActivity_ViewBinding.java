/*
 * Binds the views of a task-details screen to fields of TaskDetailsActivity and routes clicks on
 * sixteen of them to its single onViewClicked method, using the ButterKnife Unbinder contract. The
 * constructor looks up every view by resource id under one root view and assigns the typed fields.
 * For each clickable view it also keeps a private reference and attaches a debouncing listener.
 * unbind reverses this: it nulls every activity field, detaches each stored listener and clears
 * the stored views. Construct the binding once the layout exists, and call unbind once when the
 * views are being discarded, because a second unbind throws.
 */
package com.torrerio.publictaskmodule.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.publictaskmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

/**
 * One instance serves one activity. The private fields below hold what unbind needs, since the
 * activity fields alone do not show which views carry listeners.
 */
public class TaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value is what marks the binding as
   * already released.
   */
  private TaskDetailsActivity target;

  /**
   * Kept only so unbind can call setOnClickListener(null) on exactly the views that got a
   * listener. Three of them (backView, openCloseView, navigationView) have no matching activity
   * field, so these are the only references to them.
   */
  private View telephoneNumView;
  private View phoneNumView;
  private View noneLandslideView;
  private View enlargementView;
  private View homeView;
  private View rockfallView;
  private View voiceView;
  private View riverView;
  private View mudView;
  private View animalsPlantsView;
  private View sortContentView;
  private View checkTimeView;
  private View submitView;
  private View backView;
  private View openCloseView;
  private View navigationView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise the first required lookup finds nothing and throws.
   */
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException with the quoted
   * description, and a view of the wrong class throws too. Failure stops at the first bad id,
   * leaving the fields and listeners above it already assigned, with no Unbinder returned to clear
   * them. Every layout shown with this activity must therefore keep all of these ids.
   */
  public TaskDetailsActivity_ViewBinding(final TaskDetailsActivity target, View source) {
    this.target = target;

    // The quoted text is used only to build the exception message and has no effect on which view
    // is found.
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tvTaskContent'", TextView.class);
    target.tvSeeDetails = Utils.findRequiredViewAsType(source, R.id.tv_see_details, "field 'tvSeeDetails'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.llRiskLayout = Utils.findRequiredViewAsType(source, R.id.ll_risk_layout, "field 'llRiskLayout'", LinearLayout.class);
    target.tvRiskNum = Utils.findRequiredViewAsType(source, R.id.tv_risk_num, "field 'tvRiskNum'", TextView.class);
    target.tvRiskName = Utils.findRequiredViewAsType(source, R.id.tv_risk_name, "field 'tvRiskName'", TextView.class);
    target.tvRiskArea = Utils.findRequiredViewAsType(source, R.id.tv_risk_area, "field 'tvRiskArea'", TextView.class);
    target.tvRiskPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_risk_person_num, "field 'tvRiskPersonNum'", TextView.class);
    target.tvRiskMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_risk_money_num, "field 'tvRiskMoneyNum'", TextView.class);
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
    target.tvRoadLength = Utils.findRequiredViewAsType(source, R.id.tv_road_length, "field 'tvRoadLength'", TextView.class);
    target.tvHiddenPeople = Utils.findRequiredViewAsType(source, R.id.tv_hidden_people, "field 'tvHiddenPeople'", TextView.class);
    target.tvHiddenMoney = Utils.findRequiredViewAsType(source, R.id.tv_hidden_money, "field 'tvHiddenMoney'", TextView.class);
    target.tvLandslideNum = Utils.findRequiredViewAsType(source, R.id.tv_landslide_num, "field 'tvLandslideNum'", TextView.class);
    target.tvCollapseNum = Utils.findRequiredViewAsType(source, R.id.tv_collapse_num, "field 'tvCollapseNum'", TextView.class);
    target.tvMudNum = Utils.findRequiredViewAsType(source, R.id.tv_mud_num, "field 'tvMudNum'", TextView.class);
    target.tvGroundNum = Utils.findRequiredViewAsType(source, R.id.tv_ground_num, "field 'tvGroundNum'", TextView.class);
    target.tvRiskOther = Utils.findRequiredViewAsType(source, R.id.tv_risk_other, "field 'tvRiskOther'", TextView.class);
    target.tvHouseNum = Utils.findRequiredViewAsType(source, R.id.tv_house_num, "field 'tvHouseNum'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.tvRiskMember = Utils.findRequiredViewAsType(source, R.id.tv_risk_member, "field 'tvRiskMember'", TextView.class);
    // The view is found once and then cast, so the same instance becomes both the typed field and
    // the click source. castView throws if the layout declares tv_telephone_num as something other
    // than a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_telephone_num, "field 'tvTelephoneNum' and method 'onViewClicked'");
    target.tvTelephoneNum = Utils.castView(view, R.id.tv_telephone_num, "field 'tvTelephoneNum'", TextView.class);
    // Stored so unbind can remove the listener. The local variable view is reused for every
    // click-bound lookup, so this copy is the only lasting reference to this view held here.
    telephoneNumView = view;
    // Every listener in this constructor forwards to the same target.onViewClicked, so that method
    // has to tell the sources apart, for example by p0.getId(). The debouncing base class drops
    // clicks that arrive in rapid succession before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like ll_risk_layout, ll_hidden_layout and ll_warming_layout, this layout is only looked up;
    // the binding never changes its visibility or contents.
    target.llRiskWarmingLayout = Utils.findRequiredViewAsType(source, R.id.ll_risk_warming_layout, "field 'llRiskWarmingLayout'", LinearLayout.class);
    target.tvRiskWarmingLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_warming_level, "field 'tvRiskWarmingLevel'", TextView.class);
    target.tvRiskStartTime = Utils.findRequiredViewAsType(source, R.id.tv_risk_start_time, "field 'tvRiskStartTime'", TextView.class);
    target.llHiddenLayout = Utils.findRequiredViewAsType(source, R.id.ll_hidden_layout, "field 'llHiddenLayout'", LinearLayout.class);
    target.tvHiddenNum = Utils.findRequiredViewAsType(source, R.id.tv_hidden_num, "field 'tvHiddenNum'", TextView.class);
    target.tvHiddenName = Utils.findRequiredViewAsType(source, R.id.tv_hidden_name, "field 'tvHiddenName'", TextView.class);
    target.tvThreatenNum = Utils.findRequiredViewAsType(source, R.id.tv_threaten_num, "field 'tvThreatenNum'", TextView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.tvDefensePerson = Utils.findRequiredViewAsType(source, R.id.tv_defense_person, "field 'tvDefensePerson'", TextView.class);
    // Same pattern as tv_telephone_num: a typed field, a stored view and a forwarded click, here
    // for tv_phone_num.
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum' and method 'onViewClicked'");
    target.tvPhoneNum = Utils.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    phoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWarmingLayout = Utils.findRequiredViewAsType(source, R.id.ll_warming_layout, "field 'llWarmingLayout'", LinearLayout.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.tvWarmingLevel = Utils.findRequiredViewAsType(source, R.id.tv_warming_level, "field 'tvWarmingLevel'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvNearbyTime = Utils.findRequiredViewAsType(source, R.id.tv_nearby_time, "field 'tvNearbyTime'", TextView.class);
    // The radio groups, the radio buttons and the four check boxes from cb_control to cb_follow
    // receive no listener here. Any reaction to their checked state has to come from code in the
    // activity itself.
    target.rg_check = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'rg_check'", RadioGroup.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rg_rain = Utils.findRequiredViewAsType(source, R.id.rg_rain, "field 'rg_rain'", RadioGroup.class);
    target.rb_none_rain = Utils.findRequiredViewAsType(source, R.id.rb_none_rain, "field 'rb_none_rain'", RadioButton.class);
    target.rb_small = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rb_small'", RadioButton.class);
    target.rb_middle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rb_middle'", RadioButton.class);
    target.rb_big = Utils.findRequiredViewAsType(source, R.id.rb_big, "field 'rb_big'", RadioButton.class);
    target.rb_most = Utils.findRequiredViewAsType(source, R.id.rb_most, "field 'rb_most'", RadioButton.class);
    target.rg_scene = Utils.findRequiredViewAsType(source, R.id.rg_scene, "field 'rg_scene'", RadioGroup.class);
    target.rb_small_more = Utils.findRequiredViewAsType(source, R.id.rb_small_more, "field 'rb_small_more'", RadioButton.class);
    target.rb_appear = Utils.findRequiredViewAsType(source, R.id.rb_appear, "field 'rb_appear'", RadioButton.class);
    target.rb_no_happen = Utils.findRequiredViewAsType(source, R.id.rb_no_happen, "field 'rb_no_happen'", RadioButton.class);
    target.cb_control = Utils.findRequiredViewAsType(source, R.id.cb_control, "field 'cb_control'", CheckBox.class);
    target.cb_ready = Utils.findRequiredViewAsType(source, R.id.cb_ready, "field 'cb_ready'", CheckBox.class);
    target.cb_person = Utils.findRequiredViewAsType(source, R.id.cb_person, "field 'cb_person'", CheckBox.class);
    target.cb_follow = Utils.findRequiredViewAsType(source, R.id.cb_follow, "field 'cb_follow'", CheckBox.class);
    target.ll_professional_monitoring = Utils.findRequiredViewAsType(source, R.id.ll_professional_monitoring, "field 'll_professional_monitoring'", LinearLayout.class);
    // For these check boxes, the CheckBox toggles its checked state before the click listener
    // runs, so onViewClicked sees the new state. A click dropped by debouncing still toggles the
    // box but never reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_none_landslide, "field 'cb_none_landslide' and method 'onViewClicked'");
    target.cb_none_landslide = Utils.castView(view, R.id.cb_none_landslide, "field 'cb_none_landslide'", CheckBox.class);
    noneLandslideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_enlargement, "field 'cb_enlargement' and method 'onViewClicked'");
    target.cb_enlargement = Utils.castView(view, R.id.cb_enlargement, "field 'cb_enlargement'", CheckBox.class);
    enlargementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_home, "field 'cb_home' and method 'onViewClicked'");
    target.cb_home = Utils.castView(view, R.id.cb_home, "field 'cb_home'", CheckBox.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_rockfall, "field 'cb_rockfall' and method 'onViewClicked'");
    target.cb_rockfall = Utils.castView(view, R.id.cb_rockfall, "field 'cb_rockfall'", CheckBox.class);
    rockfallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cb_voice' and method 'onViewClicked'");
    target.cb_voice = Utils.castView(view, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_river, "field 'cb_river' and method 'onViewClicked'");
    target.cb_river = Utils.castView(view, R.id.cb_river, "field 'cb_river'", CheckBox.class);
    riverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_mud, "field 'cb_mud' and method 'onViewClicked'");
    target.cb_mud = Utils.castView(view, R.id.cb_mud, "field 'cb_mud'", CheckBox.class);
    mudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_animals_plants, "field 'cb_animals_plants' and method 'onViewClicked'");
    target.cb_animals_plants = Utils.castView(view, R.id.cb_animals_plants, "field 'cb_animals_plants'", CheckBox.class);
    animalsPlantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_other_desc and rlSort are plain lookups; in this group only tvSortContent gets a click
    // listener.
    target.et_other_desc = Utils.findRequiredViewAsType(source, R.id.et_other_desc, "field 'et_other_desc'", EditText.class);
    target.rlSort = Utils.findRequiredViewAsType(source, R.id.rl_sort, "field 'rlSort'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort_content, "field 'tvSortContent' and method 'onViewClicked'");
    target.tvSortContent = Utils.castView(view, R.id.tv_sort_content, "field 'tvSortContent'", TextView.class);
    sortContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_check_time is bound for clicks as well as kept as a field, like tv_sort_content above.
    view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'tvCheckTime' and method 'onViewClicked'");
    target.tvCheckTime = Utils.castView(view, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    checkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the field names differ from the ids: mGridViewPic comes from m_grid_view,
    // mGridViewVideo from m_video_view and recordVoiceButton from iv_add_voice. Renaming an id
    // therefore means editing the matching line, not just the field.
    target.mGridViewPic = Utils.findRequiredViewAsType(source, R.id.m_grid_view, "field 'mGridViewPic'", MyGridView.class);
    target.mGridViewVideo = Utils.findRequiredViewAsType(source, R.id.m_video_view, "field 'mGridViewVideo'", MyGridView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MyListView.class);
    target.recordVoiceButton = Utils.findRequiredViewAsType(source, R.id.iv_add_voice, "field 'recordVoiceButton'", RecordVoiceButton.class);
    target.etPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etPerson'", EditText.class);
    // tv_submit follows the same field-plus-click pattern, and its clicks go to onViewClicked like
    // all the others.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here down to llDeviceCode the lines are plain typed lookups with no listeners.
    target.tv_person_num_title = Utils.findRequiredViewAsType(source, R.id.tv_person_num_title, "field 'tv_person_num_title'", TextView.class);
    target.et_person_num = Utils.findRequiredViewAsType(source, R.id.et_person_num, "field 'et_person_num'", EditText.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.iv_flag_district = Utils.findRequiredViewAsType(source, R.id.iv_flag_district, "field 'iv_flag_district'", ImageView.class);
    target.iv_flag_province = Utils.findRequiredViewAsType(source, R.id.iv_flag_province, "field 'iv_flag_province'", ImageView.class);
    target.iv_flag_city = Utils.findRequiredViewAsType(source, R.id.iv_flag_city, "field 'iv_flag_city'", ImageView.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    target.llVideos = Utils.findRequiredViewAsType(source, R.id.ll_videos, "field 'llVideos'", LinearLayout.class);
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.ll_dynamic_early_warning = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_early_warning, "field 'll_dynamic_early_warning'", LinearLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.rl_person = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rl_person'", RelativeLayout.class);
    target.llDeviceCode = Utils.findRequiredViewAsType(source, R.id.ll_device_code, "field 'llDeviceCode'", LinearLayout.class);
    // ll_back, rl_open_close and tv_navigation are bound for clicks only. The activity gets no
    // field for them, and the description text names just the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_open_close is a click target without a field; the ivOpen image found earlier is a
    // separate view and gets no listener of its own.
    view = Utils.findRequiredView(source, R.id.rl_open_close, "method 'onViewClicked'");
    openCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_navigation reaches onViewClicked only through this listener, and the binding keeps it
    // only in navigationView.
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onViewClicked'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding exactly once. The target is copied to a local and the field is cleared
   * before any other work, so a second call finds null and throws instead of repeating the
   * teardown, while the rest of this method still works through the local copy.
   */
  @Override
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // Reached on a second unbind, or whenever the binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the view tree, so the views can be
    // collected even if the activity object outlives them. After this the activity must not use
    // these fields.
    target.tvTaskTitle = null;
    target.tvPosition = null;
    target.tvTaskContent = null;
    target.tvSeeDetails = null;
    target.ivOpen = null;
    target.llRiskLayout = null;
    target.tvRiskNum = null;
    target.tvRiskName = null;
    target.tvRiskArea = null;
    target.tvRiskPersonNum = null;
    target.tvRiskMoneyNum = null;
    target.tvHouseArea = null;
    target.tvRoadLength = null;
    target.tvHiddenPeople = null;
    target.tvHiddenMoney = null;
    target.tvLandslideNum = null;
    target.tvCollapseNum = null;
    target.tvMudNum = null;
    target.tvGroundNum = null;
    target.tvRiskOther = null;
    target.tvHouseNum = null;
    target.tvPercentage = null;
    target.tvRiskMember = null;
    target.tvTelephoneNum = null;
    target.llRiskWarmingLayout = null;
    target.tvRiskWarmingLevel = null;
    target.tvRiskStartTime = null;
    target.llHiddenLayout = null;
    target.tvHiddenNum = null;
    target.tvHiddenName = null;
    target.tvThreatenNum = null;
    target.tvMoneyNum = null;
    target.tvDefensePerson = null;
    target.tvPhoneNum = null;
    target.llWarmingLayout = null;
    target.tvDeviceNum = null;
    target.tvWarmingLevel = null;
    target.tvStartTime = null;
    target.tvNearbyTime = null;
    target.rg_check = null;
    target.rbYes = null;
    target.rbNo = null;
    target.rg_rain = null;
    target.rb_none_rain = null;
    target.rb_small = null;
    target.rb_middle = null;
    target.rb_big = null;
    target.rb_most = null;
    target.rg_scene = null;
    target.rb_small_more = null;
    target.rb_appear = null;
    target.rb_no_happen = null;
    target.cb_control = null;
    target.cb_ready = null;
    target.cb_person = null;
    target.cb_follow = null;
    target.ll_professional_monitoring = null;
    target.cb_none_landslide = null;
    target.cb_enlargement = null;
    target.cb_home = null;
    target.cb_rockfall = null;
    target.cb_voice = null;
    target.cb_river = null;
    target.cb_mud = null;
    target.cb_animals_plants = null;
    target.et_other_desc = null;
    target.rlSort = null;
    target.tvSortContent = null;
    target.tvCheckTime = null;
    target.mGridViewPic = null;
    target.mGridViewVideo = null;
    target.mListView = null;
    target.recordVoiceButton = null;
    target.etPerson = null;
    target.tvSubmit = null;
    target.tv_person_num_title = null;
    target.et_person_num = null;
    target.llPic = null;
    target.iv_flag_district = null;
    target.iv_flag_province = null;
    target.iv_flag_city = null;
    target.llAudio = null;
    target.llVideos = null;
    target.rl_check = null;
    target.ll_dynamic_early_warning = null;
    target.rl_time = null;
    target.rl_person = null;
    target.llDeviceCode = null;

    // Each anonymous listener captured target, so removing the listeners breaks the link from the
    // views back to the activity. The stored views are non-null here because a constructor that
    // throws never yields an instance on which unbind could be called.
    telephoneNumView.setOnClickListener(null);
    telephoneNumView = null;
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    noneLandslideView.setOnClickListener(null);
    noneLandslideView = null;
    enlargementView.setOnClickListener(null);
    enlargementView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    rockfallView.setOnClickListener(null);
    rockfallView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    riverView.setOnClickListener(null);
    riverView = null;
    mudView.setOnClickListener(null);
    mudView = null;
    animalsPlantsView.setOnClickListener(null);
    animalsPlantsView = null;
    sortContentView.setOnClickListener(null);
    sortContentView = null;
    checkTimeView.setOnClickListener(null);
    checkTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    // backView, openCloseView and navigationView are cleared the same way as the others, even
    // though the activity never held them.
    backView.setOnClickListener(null);
    backView = null;
    openCloseView.setOnClickListener(null);
    openCloseView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
