/*
 * Binds NoteBookSeeActivity's content, position, media grid and voice list views into its fields,
 * and routes back-icon clicks to onViewClicked. The one-argument constructor binds against the
 * window's decor view. unbind releases the fields and the listener and may be called only once.
 */
package com.torrerio.notebookmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.notebookmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;

public class NoteBookSeeActivity_ViewBinding implements Unbinder {
  private NoteBookSeeActivity target;

  private View ivSeeBackView;

  public NoteBookSeeActivity_ViewBinding(NoteBookSeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteBookSeeActivity_ViewBinding(final NoteBookSeeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.tvNotepadContent = Utils.findRequiredViewAsType(source, R.id.tv_see_content, "field 'tvNotepadContent'", TextView.class);
    target.tvPositionInfo = Utils.findRequiredViewAsType(source, R.id.tv_see_position, "field 'tvPositionInfo'", TextView.class);
    target.gvNotepadMedia = Utils.findRequiredViewAsType(source, R.id.gv_see_media, "field 'gvNotepadMedia'", MyGridView.class);
    target.lvNotepadVoice = Utils.findRequiredViewAsType(source, R.id.lv_see_voice, "field 'lvNotepadVoice'", MyListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_see_back, "method 'onViewClicked'");
    ivSeeBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoteBookSeeActivity target = this.target;
    // A second unbind fails fast because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotepadContent = null;
    target.tvPositionInfo = null;
    target.gvNotepadMedia = null;
    target.lvNotepadVoice = null;

    ivSeeBackView.setOnClickListener(null);
    ivSeeBackView = null;
  }
}
