/*
 * Butterknife binding of OpinionBackActivity, written in the form of the other
 * _ViewBinding files: finds the description, image grid, counter, history list and type labels and sends
 * the clicks to onViewClicked.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

/**
 * Binds OpinionBackActivity's views in its constructor and releases them in unbind. Ten fields are
 * looked up by id, and nine views get debounced listeners that all forward to
 * target.onViewClicked. The six type labels are both fields and click sources. The description,
 * image grid, counter and history list are fields only, while the back row, submit and add-picture
 * views are click sources only. Each click source is kept in a field here so that unbind detaches
 * exactly those listeners.
 */
public class OpinionBackActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, nulled by unbind; a null here means the bindings were already cleared.
   */
  private OpinionBackActivity target;

  private View view_ll_back;

  private View view_tv_news;

  private View view_tv_hidden;

  private View view_tv_warming;

  private View view_tv_project;

  private View view_tv_mine;

  private View view_tv_other;

  private View view_tv_submit;

  private View view_tv_add_pic;

  /**
   * Looks views up under the window's decor view, so it must run after the activity has set its
   * content.
   */
  public OpinionBackActivity_ViewBinding(OpinionBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpinionBackActivity_ViewBinding(final OpinionBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the target field, when the id is missing from the layout or the
    // view has a different class, so a layout change that drops one of these ids fails at bind
    // time rather than later.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvHintNum = Utils.findRequiredViewAsType(source, R.id.tv_hint_num, "field 'tvHintNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.tvWarming = Utils.findRequiredViewAsType(source, R.id.tv_warming, "field 'tvWarming'", TextView.class);
    target.tvHidden = Utils.findRequiredViewAsType(source, R.id.tv_hidden, "field 'tvHidden'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    // Listener views are found again by id even where the same view was just stored in a field;
    // both lookups return the same object.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view_ll_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine handlers call the one method with the clicked view, so onViewClicked branches
        // on the view id; the debouncing base class filters rapid repeat taps before doClick runs.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onViewClicked'");
    view_tv_news = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hidden, "method 'onViewClicked'");
    view_tv_hidden = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warming, "method 'onViewClicked'");
    view_tv_warming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project, "method 'onViewClicked'");
    view_tv_project = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onViewClicked'");
    view_tv_mine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'onViewClicked'");
    view_tv_other = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view_tv_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-picture view is only a click source; the activity has no field for it, so it reaches
    // onViewClicked only through the view argument.
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "method 'onViewClicked'");
    view_tv_add_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpinionBackActivity target = this.target;
    // Calling unbind twice throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references into its old view tree.
    target.etDesc = null;
    target.recyclerView = null;
    target.tvHintNum = null;
    target.listView = null;
    target.tvNews = null;
    target.tvWarming = null;
    target.tvHidden = null;
    target.tvProject = null;
    target.tvMine = null;
    target.tvOther = null;

    // Detaching each listener drops the anonymous handlers that capture the final target, so the
    // views stop holding the activity.
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
    view_tv_news.setOnClickListener(null);
    view_tv_news = null;
    view_tv_hidden.setOnClickListener(null);
    view_tv_hidden = null;
    view_tv_warming.setOnClickListener(null);
    view_tv_warming = null;
    view_tv_project.setOnClickListener(null);
    view_tv_project = null;
    view_tv_mine.setOnClickListener(null);
    view_tv_mine = null;
    view_tv_other.setOnClickListener(null);
    view_tv_other = null;
    view_tv_submit.setOnClickListener(null);
    view_tv_submit = null;
    view_tv_add_pic.setOnClickListener(null);
    view_tv_add_pic = null;
  }
}
