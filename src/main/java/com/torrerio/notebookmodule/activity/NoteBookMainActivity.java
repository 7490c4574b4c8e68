/*
 * List of the signed-in user's notes (route /NoteBookModule/notebookMain), newest first. A tap
 * opens the note (/NoteBookModule/notebookSee), the add button a new one
 * (/NoteBookModule/notebookDetail); the list reloads each time the screen comes back.
 */
package com.torrerio.notebookmodule.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.dao.InfoCollectTableDao;
import com.torrerio.databaselibrary.table.InfoCollectTable;
import com.torrerio.notebookmodule.R;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import dev.utils.app.share.SharedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the notes stored through InfoCollectTableDao for the user name kept under "userName" in
 * SharedUtils.
 */
public class NoteBookMainActivity extends AppActivity {
    private ListView lvNotebook;
    /**
     * Holds the same rows, in the same order, as the adapter's text list, so a clicked position
     * maps straight to its note.
     */
    private final List<InfoCollectTable> noteList = new ArrayList<>();

    @Override
    protected int initContentCreat() {
        return R.layout.activity_notebook_main;
    }

    @Override
    protected void initView() {
        super.initView();
        lvNotebook = findViewById(R.id.lv_notebook);
        findViewById(R.id.iv_notebook_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_notebook_add).setOnClickListener(v ->
                ARouter.getInstance().build("/NoteBookModule/notebookDetail").navigation());
        // Passes the clicked note's row id under "id". This relies on noteList having been filled
        // from the same list as the titles.
        lvNotebook.setOnItemClickListener((parent, view, position, id) ->
                ARouter.getInstance().build("/NoteBookModule/notebookSee")
                        .withInt("id", noteList.get(position).getId()).navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a note saved on the detail screen appears when the user comes
        // back here.
        List<InfoCollectTable> list = new InfoCollectTableDao(mContext).getInfoCollectTableList(SharedUtils.getString("userName"));
        noteList.clear();
        List<String> titles = new ArrayList<>();
        // A null result is treated as no notes, which gives an empty list instead of a crash.
        if (list != null) {
            noteList.addAll(list);
            for (InfoCollectTable table : list) {
                // Each row shows the title and then the content on a second line. For example,
                // title "A" and content "B" give "A\nB".
                titles.add(table.getInfoCollectTitle() + "\n" + table.getInfoCollectContent());
            }
        }
        // A new adapter is built on each resume and replaces the old one.
        lvNotebook.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
    }
}
