/*
 * Binds the views of fragment_disaster_reporting to DisasterReportingFragment and routes clicks on the
 * type, time and scale rows, the commit button and the finding boxes to onViewClicked, in butterknife's
 * Unbinder form.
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

/**
 * Finds the disaster report form's views under the given root and wires twelve of them to the
 * fragment's single onViewClicked, which must tell them apart by the view it receives. The three
 * picker rows are clickable only. The commit label and the eight check boxes are both fields and
 * clickable. The remaining thirteen views are fields only. Each clickable view is also kept here
 * so unbind can detach its listener, and unbind may run only once.
 */
public class DisasterReportingFragment_ViewBinding implements Unbinder {
  private DisasterReportingFragment target;

  /**
   * These twelve View fields exist only so unbind can reach the clickable views; they are null
   * after unbind.
   */
  private View rlDisasterTypeView;

  private View rlDisasterTimeView;

  private View rlDisasterScaleView;

  private View tvCommitView;

  private View cbNoneLandslideView;

  private View cbEnlargementView;

  private View cbHomeView;

  private View cbRockfallView;

  private View cbVoiceView;

  private View cbRiverView;

  private View cbMudView;

  private View cbAnimalsPlantsView;

  /**
   * There is no decor-view form; the caller supplies a root holding every id below, and each
   * lookup throws with its description if its id is missing.
   */
  public DisasterReportingFragment_ViewBinding(final DisasterReportingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, so a layout that gives et_phone_num
    // another widget type fails here, naming the field, rather than at first use.
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.tv_disaster_scale = Utils.findRequiredViewAsType(source, R.id.tv_disaster_scale, "field 'tv_disaster_scale'", TextView.class);
    target.tv_disaster_time = Utils.findRequiredViewAsType(source, R.id.tv_disaster_time, "field 'tv_disaster_time'", TextView.class);
    target.et_report_person = Utils.findRequiredViewAsType(source, R.id.et_report_person, "field 'et_report_person'", EditText.class);
    target.tv_disaster_type = Utils.findRequiredViewAsType(source, R.id.tv_disaster_type, "field 'tv_disaster_type'", TextView.class);
    target.et_other_desc = Utils.findRequiredViewAsType(source, R.id.et_other_desc, "field 'et_other_desc'", EditText.class);
    // The layout must declare MyGridView and MyListView for these casts to pass; the pictures grid
    // is under m_grid_view and the videos grid under m_video_view.
    target.picGridView = Utils.findRequiredViewAsType(source, R.id.m_grid_view, "field 'picGridView'", MyGridView.class);
    target.videoGridView = Utils.findRequiredViewAsType(source, R.id.m_video_view, "field 'videoGridView'", MyGridView.class);
    // The voice button sits under the id iv_add_voice and must be a RecordVoiceButton in the
    // layout.
    target.recordVoiceButton = Utils.findRequiredViewAsType(source, R.id.iv_add_voice, "field 'recordVoiceButton'", RecordVoiceButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.m_list_view, "field 'mListView'", MyListView.class);
    // The three media sections are bound for field access only; nothing is attached to them here.
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    // The picker rows get a click handler but no fragment field; the labels they drive were bound
    // above as separate views.
    view = Utils.findRequiredView(source, R.id.rl_disaster_type, "method 'onViewClicked'");
    rlDisasterTypeView = view;
    // A DebouncingOnClickListener keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disaster_time, "method 'onViewClicked'");
    rlDisasterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disaster_scale, "method 'onViewClicked'");
    rlDisasterScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit label is found once and both cast into the fragment's field and given the
    // handler, so both refer to one view.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A CheckBox toggles its checked state before its click listener runs, so onViewClicked sees
    // the new state: an unchecked cb_none_landslide reads as checked when its click arrives.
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
  }

  @Override
  public void unbind() {
    DisasterReportingFragment target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two fields the constructor set go back to null: thirteen fields-only views,
    // tv_commit and the eight boxes.
    target.et_phone_num = null;
    target.tv_disaster_scale = null;
    target.tv_disaster_time = null;
    target.et_report_person = null;
    target.tv_disaster_type = null;
    target.tv_commit = null;
    target.cb_none_landslide = null;
    target.cb_enlargement = null;
    target.cb_home = null;
    target.cb_rockfall = null;
    target.cb_voice = null;
    target.cb_river = null;
    target.cb_mud = null;
    target.cb_animals_plants = null;
    target.et_other_desc = null;
    target.picGridView = null;
    target.videoGridView = null;
    target.recordVoiceButton = null;
    target.mListView = null;
    target.ll_photo = null;
    target.ll_video = null;
    target.ll_record = null;

    // Each listener is removed before its kept view is dropped, because the field is the only way
    // back to that view and the listeners hold the fragment.
    rlDisasterTypeView.setOnClickListener(null);
    rlDisasterTypeView = null;
    rlDisasterTimeView.setOnClickListener(null);
    rlDisasterTimeView = null;
    rlDisasterScaleView.setOnClickListener(null);
    rlDisasterScaleView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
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
