/*
 * Wires a patrol fragment's fields to the views in an inflated layout and routes clicks from
 * eleven of those views to the fragment's onViewClicked. The constructor looks up every required
 * view by id, stores it on the fragment, and attaches a debouncing click listener to each
 * clickable one. It keeps its own references to those clickable views so unbind can later detach
 * their listeners. Construct once per inflated view, then call unbind exactly once; a second
 * unbind throws.
 */
package com.torrerio.patrolmodule.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.patrolmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

public class DailyPatrolFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private DailyPatrolFragment target;

  /**
   * One field per clickable view keeps the exact View the listener was set on, so unbind can clear
   * that listener even after the fragment's own fields have been nulled.
   */
  private View tvClockingView;

  private View tvTravelView;

  private View tvSubmitView;

  private View cbNoneLandslideView;

  private View cbEnlargementView;

  private View cbHomeView;

  private View cbRockfallView;

  private View cbVoiceView;

  private View cbRiverView;

  private View cbMudView;

  private View cbAnimalsPlantsView;

  /**
   * Each lookup throws if the id is missing from source, and each cast throws if the view has
   * another type, so a layout lacking any of these views fails here, not at first use. The quoted
   * strings only label the field or method in that error message.
   */
  public DailyPatrolFragment_ViewBinding(final DailyPatrolFragment target, View source) {
    this.target = target;

    target.tv_clock_num = Utils.findRequiredViewAsType(source, R.id.tv_clock_num, "field 'tv_clock_num'", TextView.class);
    // Clickable views are found once as plain Views, cast for the typed field, and also kept
    // untyped for unbind; the same local is reused for every clickable view below.
    View view = Utils.findRequiredView(source, R.id.tv_clocking, "field 'tv_clocking' and method 'onViewClicked'");
    target.tv_clocking = Utils.castView(view, R.id.tv_clocking, "field 'tv_clocking'", TextView.class);
    tvClockingView = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click, so one tap reaches
    // onViewClicked once; the handler tells sources apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'tv_travel' and method 'onViewClicked'");
    target.tv_travel = Utils.castView(view, R.id.tv_travel, "field 'tv_travel'", TextView.class);
    tvTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both grids share the MyGridView type but come from different ids, so swapping m_grid_view
    // and m_video_view would silently exchange photos and videos.
    target.picGridView = Utils.findRequiredViewAsType(source, R.id.m_grid_view, "field 'picGridView'", MyGridView.class);
    target.videoGridView = Utils.findRequiredViewAsType(source, R.id.m_video_view, "field 'videoGridView'", MyGridView.class);
    target.recordVoiceButton = Utils.findRequiredViewAsType(source, R.id.iv_add_voice, "field 'recordVoiceButton'", RecordVoiceButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    // The eight checkboxes below all route to the same onViewClicked as the text buttons; any
    // exclusivity between them is left entirely to that handler.
    view = Utils.findRequiredView(source, R.id.cb_none_landslide, "field 'cb_none_landslide' and method 'onViewClicked'");
    target.cb_none_landslide = Utils.castView(view, R.id.cb_none_landslide, "field 'cb_none_landslide'", CheckBox.class);
    cbNoneLandslideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_enlargement, "field 'cb_enlargement' and method 'onViewClicked'");
    target.cb_enlargement = Utils.castView(view, R.id.cb_enlargement, "field 'cb_enlargement'", CheckBox.class);
    cbEnlargementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_home, "field 'cb_home' and method 'onViewClicked'");
    target.cb_home = Utils.castView(view, R.id.cb_home, "field 'cb_home'", CheckBox.class);
    cbHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_rockfall, "field 'cb_rockfall' and method 'onViewClicked'");
    target.cb_rockfall = Utils.castView(view, R.id.cb_rockfall, "field 'cb_rockfall'", CheckBox.class);
    cbRockfallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cb_voice' and method 'onViewClicked'");
    target.cb_voice = Utils.castView(view, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    cbVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_river, "field 'cb_river' and method 'onViewClicked'");
    target.cb_river = Utils.castView(view, R.id.cb_river, "field 'cb_river'", CheckBox.class);
    cbRiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_mud, "field 'cb_mud' and method 'onViewClicked'");
    target.cb_mud = Utils.castView(view, R.id.cb_mud, "field 'cb_mud'", CheckBox.class);
    cbMudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_animals_plants, "field 'cb_animals_plants' and method 'onViewClicked'");
    target.cb_animals_plants = Utils.castView(view, R.id.cb_animals_plants, "field 'cb_animals_plants'", CheckBox.class);
    cbAnimalsPlantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_other_desc = Utils.findRequiredViewAsType(source, R.id.et_other_desc, "field 'et_other_desc'", EditText.class);
    target.tv_geohazard = Utils.findRequiredViewAsType(source, R.id.tv_geohazard, "field 'tv_geohazard'", TextView.class);
  }

  /**
   * Releases the fragment's view references and click listeners so the destroyed view hierarchy is
   * no longer reachable through this object.
   */
  @Override
  public void unbind() {
    DailyPatrolFragment target = this.target;
    // Guards against a second unbind; it relies on target having been cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that even if a later step throws, a retry still reports
    // the bindings as cleared.
    this.target = null;

    target.tv_clock_num = null;
    target.tv_clocking = null;
    target.tv_position = null;
    target.tv_travel = null;
    target.picGridView = null;
    target.videoGridView = null;
    target.recordVoiceButton = null;
    target.mListView = null;
    target.tv_submit = null;
    target.ll_photo = null;
    target.ll_video = null;
    target.ll_record = null;
    target.cb_none_landslide = null;
    target.cb_enlargement = null;
    target.cb_home = null;
    target.cb_rockfall = null;
    target.cb_voice = null;
    target.cb_river = null;
    target.cb_mud = null;
    target.cb_animals_plants = null;
    target.et_other_desc = null;
    target.tv_geohazard = null;

    // Listeners are detached from the saved Views, not through the fragment's fields, which were
    // already set to null just above.
    tvClockingView.setOnClickListener(null);
    tvClockingView = null;
    tvTravelView.setOnClickListener(null);
    tvTravelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    cbNoneLandslideView.setOnClickListener(null);
    cbNoneLandslideView = null;
    cbEnlargementView.setOnClickListener(null);
    cbEnlargementView = null;
    cbHomeView.setOnClickListener(null);
    cbHomeView = null;
    cbRockfallView.setOnClickListener(null);
    cbRockfallView = null;
    cbVoiceView.setOnClickListener(null);
    cbVoiceView = null;
    cbRiverView.setOnClickListener(null);
    cbRiverView = null;
    cbMudView.setOnClickListener(null);
    cbMudView = null;
    cbAnimalsPlantsView.setOnClickListener(null);
    cbAnimalsPlantsView = null;
  }
}
