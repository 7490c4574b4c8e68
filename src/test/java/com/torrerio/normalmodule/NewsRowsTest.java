/*
 * Rows of the news page's notice and briefing sections: once the real data is in, an unread item
 * shows its dot, a notice's emergency code reads as urgent or normal, a briefing about a
 * real-time warning is titled a short-term warning, and a task shows its warning grade or, for a
 * disaster report, the report's block instead, marked unprocessed while it is.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.normalmodule.adapter.BriefingRecyclerViewAdapter;
import com.torrerio.normalmodule.adapter.NoticeRecyclerViewAdapter;
import com.torrerio.normalmodule.adapter.TaskNewsRecyclerViewAdapter;
import com.torrerio.normalmodule.entity.response.BriefingData;
import com.torrerio.normalmodule.entity.response.Notice;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsRowsTest {

    @Before
    public void noUserStored() {
        // the unread dots show for users below the province: no user is left stored by an earlier test
        new UserInfoTableDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /**
     * Each call builds a fresh, fully set-up activity, so the adapter is attached to a new list
     * every time. The rows are then read back from the view holder at the given position.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out, so only
     * rows that fit within the 800 px height can be read.
     */
    private View row(RecyclerView.Adapter<?> adapter, int position) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without this explicit measure and layout pass, the list has no size and its layout
        // manager binds no view holders, so the lookup below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Runs work the adapter or the list posted to the main looper, so the bound rows show
        // their final state.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the row lacks the id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * isRead "0" is the unread case and "1" the read one, as the dot assertions below show. Every
     * notice gets the same fixed creation date, so only title, read flag and emergency code
     * differ.
     */
    private static Notice notice(String title, String isRead, int emergency) {
        Notice notice = new Notice();
        notice.setTITLE(title);
        notice.setRead(isRead);
        notice.setEMERGENCY(emergency);
        notice.setCREATEDATE("2026-12-10 10:00:00");
        return notice;
    }

    @Test
    public void noticesShowTheirUnreadDotAndUrgency() {
        // List.of is immutable, so it is copied into an ArrayList that the adapter is free to
        // change.
        List<Notice> notices = new ArrayList<>(List.of(notice("Duty schedule", "0", 1010), notice("Patrol report", "1", 1020)));
        NoticeRecyclerViewAdapter adapter = new NoticeRecyclerViewAdapter(notices, Robolectric.buildActivity(Activity.class).get(), false);
        // The test reads positions 0 and 1 as the two notices, which holds with the loading view
        // turned off.
        adapter.setShowLoadingView(false);
        View unread = row(adapter, 0);
        assertEquals("Duty schedule", text(unread, R.id.tv_title_name));
        // Code 1010 shows 紧急 and code 1020 shows 一般.
        assertEquals("紧急", text(unread, R.id.tv_grade));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_hint).getVisibility());
        View read = row(adapter, 1);
        assertEquals("一般", text(read, R.id.tv_grade));
        // A read notice's dot is INVISIBLE rather than GONE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, read.findViewById(R.id.iv_hint).getVisibility());
    }

    @Test
    public void aBriefingOfARealTimeWarningIsTitledShortTerm() {
        BriefingData briefing = new BriefingData();
        // Only the 实时预警 part of the title is swapped: "成都市实时预警" is shown as "成都市短临预警", with the
        // place name kept.
        briefing.setTitle("成都市实时预警");
        briefing.setStartTime("2026-12-15 07:00:00");
        // readstate false counts as unread, which is why the dot is expected to be VISIBLE.
        briefing.setReadstate(false);
        BriefingRecyclerViewAdapter adapter = new BriefingRecyclerViewAdapter(new ArrayList<>(List.of(briefing)),
                Robolectric.buildActivity(Activity.class).get(), false);
        adapter.setShowLoadingView(false);
        View row = row(adapter, 0);
        assertEquals("成都市短临预警", text(row, R.id.tv_title_name));
        // The grade field reads 统计消息 even though no grade was set on the briefing.
        assertEquals("统计消息", text(row, R.id.tv_grade));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_hint).getVisibility());
    }

    /**
     * Both the warning fields and the disaster-report fields are filled in, so the same helper can
     * feed either kind of row. The type and grade decide which block shows.
     */
    private static TaskNewsInfo task(String title, String type, String grade) {
        TaskNewsInfo task = new TaskNewsInfo();
        task.setTitle(title);
        task.setWarningType(type);
        task.setWarningGrade(grade);
        task.setPlaceName("Qingshui village");
        task.setThreatenNumber(42);
        task.setDisasterType("滑坡");
        return task;
    }

    @Test
    public void tasksShowTheirWarningGradeOrTheDisasterReport() {
        TaskNewsRecyclerViewAdapter adapter = new TaskNewsRecyclerViewAdapter(new ArrayList<>(List.of(
                task("Displacement above threshold", "专业监测预警", "C4"), task("Slide reported", "灾情上报", ""))),
                Robolectric.buildActivity(Activity.class).get(), false);
        adapter.setShowLoadingView(false);
        View warning = row(adapter, 0);
        assertEquals("红色", text(warning, R.id.tv_state));
        assertEquals("专业监测预警", text(warning, R.id.tv_type));
        // The int 42 from setThreatenNumber is shown as the text "42".
        assertEquals("42", text(warning, R.id.tv_threaten_num));
        assertEquals(View.VISIBLE, warning.findViewById(R.id.iv_number).getVisibility());
        // With type 灾情上报 and an empty grade, the row swaps the warning block for the disaster
        // block. No processing state was set on this task, and its status reads 未处理.
        View report = row(adapter, 1);
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_disaster_situation).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.ll_early_warning).getVisibility());
        assertEquals("滑坡", text(report, R.id.tv_disaster_situation_type));
        assertEquals("未处理", text(report, R.id.tv_disaster_situation_status));
    }
}
