/*
 * Binds the text, position, media grid, record button, voice list, save text and title of
 * activity_notepad_detail to NoteBookDetailActivity and routes clicks on back, save, map, picture
 * and video to onViewClicked,
 * in butterknife's Unbinder form.
 */
package com.torrerio.notebookmodule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.notebookmodule.R;

/**
 * Keeps the bound activity and the five clickable views, so that unbind can later clear the
 * activity's fields and detach every listener it set.
 */
public class NoteBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind sets it to null, so a second unbind throws instead of
   * silently doing nothing.
   */
  private NoteBookDetailActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener. The other four view fields
   * exist for the same reason.
   */
  private View iv_notepad_backView;

  private View ll_notepad_saveView;

  private View iv_big_positionView;

  private View iv_big_picView;

  private View iv_videoView;

  /**
   * Binds against the window's decor view, so the layout must already be set. Each required lookup
   * below throws if its id is not found under the root.
   */
  public NoteBookDetailActivity_ViewBinding(NoteBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all the ids, not only the window's decor view.
   */
  public NoteBookDetailActivity_ViewBinding(final NoteBookDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view to the given class, and throws if the view in the
    // layout is of another type.
    target.etNotepadContent = Utils.findRequiredViewAsType(source, R.id.et_notepad_content, "field 'etNotepadContent'", EditText.class);
    target.tvPositionInfo = Utils.findRequiredViewAsType(source, R.id.tv_position_info, "field 'tvPositionInfo'", TextView.class);
    target.gvNotepadMedia = Utils.findRequiredViewAsType(source, R.id.gv_notepad_media, "field 'gvNotepadMedia'", MyGridView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", RecordVoiceButton.class);
    target.lvNotepadVoice = Utils.findRequiredViewAsType(source, R.id.lv_notepad_voice, "field 'lvNotepadVoice'", MyListView.class);
    target.tv_save_submit = Utils.findRequiredViewAsType(source, R.id.tv_save_submit, "field 'tv_save_submit'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The local view variable is reused for each clickable view. Each view is also copied to its
    // own field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_notepad_back, "method 'onViewClicked'");
    iv_notepad_backView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on save or back
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views call the same onViewClicked, which has to tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notepad_save, "method 'onViewClicked'");
    ll_notepad_saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_big_position, "method 'onViewClicked'");
    iv_big_positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_big_pic, "method 'onViewClicked'");
    iv_big_picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "method 'onViewClicked'");
    iv_videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoteBookDetailActivity target = this.target;
    // target is read and cleared before anything else, so unbinding twice fails fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.etNotepadContent = null;
    target.tvPositionInfo = null;
    target.gvNotepadMedia = null;
    target.ivAudio = null;
    target.lvNotepadVoice = null;
    target.tv_save_submit = null;
    target.tvTitle = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    iv_notepad_backView.setOnClickListener(null);
    iv_notepad_backView = null;
    ll_notepad_saveView.setOnClickListener(null);
    ll_notepad_saveView = null;
    iv_big_positionView.setOnClickListener(null);
    iv_big_positionView = null;
    iv_big_picView.setOnClickListener(null);
    iv_big_picView = null;
    iv_videoView.setOnClickListener(null);
    iv_videoView = null;
  }
}
