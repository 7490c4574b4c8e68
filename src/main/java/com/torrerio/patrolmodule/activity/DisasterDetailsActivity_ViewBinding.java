/*
 * Connects DisasterDetailsActivity to its layout. Each annotated field is filled by looking up its
 * view id under a root view and checking the view's class. Every view tied to onViewClicked gets a
 * click listener that forwards to the activity. The constructor must run after the activity's
 * content view is set, since the lookups fail otherwise, and unbind reverses everything once.
 * Views that carry a listener are also kept in private fields here, so unbind can still remove
 * their listeners after the activity's fields have been cleared.
 */
package com.torrerio.patrolmodule.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.patrolmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class DisasterDetailsActivity_ViewBinding implements Unbinder {
  private DisasterDetailsActivity target;

  /**
   * Raw references to every view that has a click listener, kept even after the matching activity
   * field is nulled, so unbind can still detach the listeners.
   */
  private View cbNoneLandslideView;
  private View cbEnlargementView;
  private View cbHomeView;
  private View cbRockfallView;
  private View cbVoiceView;
  private View cbRiverView;
  private View cbMudView;
  private View cbAnimalsPlantsView;
  private View tvCommitView;
  private View rlDisasterTypeView;
  private View rlDisasterScaleView;
  private View rlDisasterTimeView;
  /**
   * The back view is bound only for clicks and has no field on the activity, so this is the only
   * reference to it.
   */
  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content.
   */
  public DisasterDetailsActivity_ViewBinding(DisasterDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view; target is final so the anonymous listeners below can capture it
   * and call onViewClicked.
   */
  public DisasterDetailsActivity_ViewBinding(final DisasterDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field, stored
    // in its private field and then given a listener.
    View view;
    // Throws if the id is not found or the view is not a TextView; the quoted text names the field
    // in that error message.
    target.tv_disaster_type = Utils.findRequiredViewAsType(source, R.id.tv_disaster_type, "field 'tv_disaster_type'", TextView.class);
    target.tv_disaster_scale = Utils.findRequiredViewAsType(source, R.id.tv_disaster_scale, "field 'tv_disaster_scale'", TextView.class);
    target.tv_disaster_time = Utils.findRequiredViewAsType(source, R.id.tv_disaster_time, "field 'tv_disaster_time'", TextView.class);
    // The message names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.cb_none_landslide, "field 'cb_none_landslide' and method 'onViewClicked'");
    target.cb_none_landslide = Utils.castView(view, R.id.cb_none_landslide, "field 'cb_none_landslide'", CheckBox.class);
    cbNoneLandslideView = view;
    // The debouncing listener ignores further clicks on any debounced view until the current click
    // has been handled on the main thread, so a quick double tap does not run onViewClicked twice.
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
    // Fields with no click handler are looked up and type-checked directly, with no separate view
    // reference kept.
    target.et_other_desc = Utils.findRequiredViewAsType(source, R.id.et_other_desc, "field 'et_other_desc'", EditText.class);
    target.picGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'picGridView'", MyGridView.class);
    target.videoGridView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoGridView'", MyGridView.class);
    // The record button is checked against RecordVoiceButton, so the layout must use that class
    // for this id.
    target.recordVoiceButton = Utils.findRequiredViewAsType(source, R.id.iv_record_voice, "field 'recordVoiceButton'", RecordVoiceButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", MyListView.class);
    target.et_report_person = Utils.findRequiredViewAsType(source, R.id.et_report_person, "field 'et_report_person'", EditText.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    // The commit button is both a field, whose visibility the activity changes, and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onViewClicked'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_disaster_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_disaster_video, "field 'll_video'", LinearLayout.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_disaster_record, "field 'll_record'", LinearLayout.class);
    // The three selector rows are bound the same way; the activity also disables them after an
    // upload.
    view = Utils.findRequiredView(source, R.id.rl_disaster_type, "field 'rl_disaster_type' and method 'onViewClicked'");
    target.rl_disaster_type = Utils.castView(view, R.id.rl_disaster_type, "field 'rl_disaster_type'", RelativeLayout.class);
    rlDisasterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disaster_scale, "field 'rl_disaster_scale' and method 'onViewClicked'");
    target.rl_disaster_scale = Utils.castView(view, R.id.rl_disaster_scale, "field 'rl_disaster_scale'", RelativeLayout.class);
    rlDisasterScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disaster_time, "field 'rl_disaster_time' and method 'onViewClicked'");
    target.rl_disaster_time = Utils.castView(view, R.id.rl_disaster_time, "field 'rl_disaster_time'", RelativeLayout.class);
    rlDisasterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is attached here; no field is set because the activity declares none for
    // the back button.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    DisasterDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of touching the views again.
    this.target = null;

    // Nulls every activity field so the activity no longer holds the views; the back button is not
    // in this list because it has no field.
    target.tv_disaster_type = null;
    target.tv_disaster_scale = null;
    target.tv_disaster_time = null;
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
    target.et_report_person = null;
    target.et_phone_num = null;
    target.tv_commit = null;
    target.ll_photo = null;
    target.ll_video = null;
    target.ll_record = null;
    target.rl_disaster_type = null;
    target.rl_disaster_scale = null;
    target.rl_disaster_time = null;

    // Listeners are removed through the private references, because the activity fields were
    // nulled above; after this the views no longer reach the activity through the captured target.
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
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlDisasterTypeView.setOnClickListener(null);
    rlDisasterTypeView = null;
    rlDisasterScaleView.setOnClickListener(null);
    rlDisasterScaleView = null;
    rlDisasterTimeView.setOnClickListener(null);
    rlDisasterTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
