/*
 * Read-only view of a stored note (route /NoteBookModule/notebookSee, extra "id": the row id of
 * its InfoCollectTable record). NoteBookSeeService shows its content, place and media.
 */
package com.torrerio.notebookmodule.activity;

import android.view.View;
import android.widget.TextView;

import com.torrerio.notebookmodule.R;
import com.torrerio.notebookmodule.service.NoteBookSeeService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;

/**
 * The four view fields are handed unchanged to NoteBookSeeService, which fills them for the chosen
 * record.
 */
public class NoteBookSeeActivity extends AppActivity {
    TextView tvNotepadContent;
    TextView tvPositionInfo;
    MyGridView gvNotepadMedia;
    MyListView lvNotepadVoice;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_notepad_see;
    }

    @Override
    protected void initView() {
        super.initView();
        // The service gets both the context and this activity.
        NoteBookSeeService noteBookSeeService = new NoteBookSeeService(mContext, this);
        noteBookSeeService.initPageData(tvNotepadContent, tvPositionInfo, gvNotepadMedia, lvNotepadVoice,
                getIntent().getIntExtra("id", -1));
    }

    /**
     * Only the back id is handled here. Clicks from any other view are ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_see_back) {
            finish();
        }
    }
}
