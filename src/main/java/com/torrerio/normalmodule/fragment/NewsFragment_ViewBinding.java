/*
 * Wires NewsFragment to its layout. The constructor finds each required view in the source view by
 * id, casts it and assigns it to the fragment's package-private fields. It also gives the three
 * header rows debounced click listeners that all call onViewClicked. unbind reverses this by
 * nulling the fields and removing the listeners, and it can succeed only once per binding.
 */
package com.torrerio.normalmodule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.normalmodule.R;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used to detect a second unbind call.
   */
  private NewsFragment target;

  /**
   * The three header views are kept here so unbind can remove their click listeners after the
   * fragment's fields are nulled.
   */
  private View rlTaskTitleView;

  private View rlNoticeTitleView;

  private View rlBriefTitleView;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type, rather than leaving the field null.
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.ivScanning = Utils.findRequiredViewAsType(source, R.id.iv_scanning, "field 'ivScanning'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    View view;
    // The header rows are looked up as plain Views first, so the same reference can take the
    // listener and also be cast into the fragment field.
    view = Utils.findRequiredView(source, R.id.rl_task_title, "field 'rlTaskTitle' and method 'onViewClicked'");
    target.rlTaskTitle = Utils.castView(view, R.id.rl_task_title, "field 'rlTaskTitle'", RelativeLayout.class);
    rlTaskTitleView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the web page
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tvTaskNum'", TextView.class);
    target.recycler_view_task = Utils.findRequiredViewAsType(source, R.id.recycler_view_task, "field 'recycler_view_task'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_notice_title, "field 'rlNoticeTitle' and method 'onViewClicked'");
    target.rlNoticeTitle = Utils.castView(view, R.id.rl_notice_title, "field 'rlNoticeTitle'", RelativeLayout.class);
    rlNoticeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tvNoticeNum'", TextView.class);
    target.recycler_view_notice = Utils.findRequiredViewAsType(source, R.id.recycler_view_notice, "field 'recycler_view_notice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_brief_title, "field 'rlBriefTitle' and method 'onViewClicked'");
    target.rlBriefTitle = Utils.castView(view, R.id.rl_brief_title, "field 'rlBriefTitle'", RelativeLayout.class);
    rlBriefTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBriefNum = Utils.findRequiredViewAsType(source, R.id.tv_brief_num, "field 'tvBriefNum'", TextView.class);
    target.recycler_view_brief = Utils.findRequiredViewAsType(source, R.id.recycler_view_brief, "field 'recycler_view_brief'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared at once while the fragment's fields are still
    // being nulled.
    NewsFragment target = this.target;
    if (target == null) {
      // A second unbind call fails here instead of hitting the already-nulled header views below.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.tvNewsTitle = null;
      target.ivScanning = null;
      target.ivSearch = null;
      target.rlTaskTitle = null;
      target.tvTaskNum = null;
      target.recycler_view_task = null;
      target.rlNoticeTitle = null;
      target.tvNoticeNum = null;
      target.recycler_view_notice = null;
      target.rlBriefTitle = null;
      target.tvBriefNum = null;
      target.recycler_view_brief = null;

      // The anonymous listeners capture the fragment, so detaching them keeps the views from
      // holding it after unbinding.
      rlTaskTitleView.setOnClickListener(null);
      rlTaskTitleView = null;
      rlNoticeTitleView.setOnClickListener(null);
      rlNoticeTitleView = null;
      rlBriefTitleView.setOnClickListener(null);
      rlBriefTitleView = null;
    }
  }
}
