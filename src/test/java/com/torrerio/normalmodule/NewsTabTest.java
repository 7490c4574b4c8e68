/*
 * The normal page's news tab: for a county officer its task section lists the division's unread warning messages
 * (topped up to two with read ones) and its notice section the unread notices, the 消息 header their count; a technician
 * (role 1060) reaches the same page with the technicians' menu, and its task section stays empty (technicians get no task messages),
 * the header counting its unread notices.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.fragment.NewsFragment;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private ActivityController<NormalMainActivity> page;

    @After
    public void closePage() {
        NormalPageSupport.close(page);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void countyOfficerReadsTheUnreadTasksAndNotices() throws Exception {
        page = NormalPageSupport.open("demo_user", "YOUR_LOGIN_PASSWORD");
        View news = ((NewsFragment) NormalPageSupport.shown(page.get())).getView();
        SignIn.idleUntil(() -> texts(news.findViewById(R.id.recycler_view_notice)).contains("Flood-season duty schedule"));
        List<?> tasks = ((BaseQuickAdapter<?, ?>) ((RecyclerView) news.findViewById(R.id.recycler_view_task)).getAdapter()).getData();
        assertEquals(2, tasks.size()); // the unread one first, topped up to two with a read one
        assertEquals("WM001", ((TaskNewsInfo) tasks.get(0)).get_id());
        assertEquals("WM002", ((TaskNewsInfo) tasks.get(1)).get_id());
        assertTrue(texts(news.findViewById(R.id.recycler_view_notice)).contains("Flood-season duty schedule"));
        TextView header = news.findViewById(R.id.tv_news_title);
        SignIn.idleUntil(() -> "消息(2)".equals(header.getText().toString()));
        assertEquals("消息(2)", header.getText().toString()); // unread: the task message WM001 and the notice N001
    }

    @Test
    public void aTechnicianGetsTheTechniciansMenuAndNoTaskMessages() throws Exception {
        page = NormalPageSupport.open("tech", "tech-pass");
        Menu menu = ((BottomNavigationView) page.get().findViewById(R.id.bottom_navigation_view)).getMenu();
        assertEquals(4, menu.size());
        assertEquals("附近", menu.getItem(2).getTitle().toString());
        View news = ((NewsFragment) NormalPageSupport.shown(page.get())).getView();
        SignIn.idleUntil(() -> texts(news.findViewById(R.id.recycler_view_notice)).contains("Flood-season duty schedule"));
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.recycler_view_task)).getAdapter().getItemCount());
        TextView header = news.findViewById(R.id.tv_news_title);
        SignIn.idleUntil(() -> "消息(1)".equals(header.getText().toString()));
        assertEquals("消息(1)", header.getText().toString()); // unread: the notice N001
    }
}
