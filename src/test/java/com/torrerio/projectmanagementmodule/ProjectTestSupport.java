/*
 * What the project management tests share: the provincial leader signed in on the backend
 * stand-in (process start as LoginActivityTest has it), screens opened and closed again, and
 * waiting on the main looper (its clock too, for the refresh layouts) for the server's answers.
 */
package com.torrerio.projectmanagementmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

final class ProjectTestSupport {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private ProjectTestSupport() {
    }

    static void signedIn() throws Exception {
        LoginActivityTest.startProcess();
        SignIn.start("13800000002");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        BackendStub.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the refresh layout does when its list is pulled up for more: calls the listener the screen set. */
    static void loadMore(SmartRefreshLayout layout) throws ReflectiveOperationException {
        ((OnLoadMoreListener) listener(layout, "mLoadMoreListener")).onLoadMore(layout);
    }

    /** What the refresh layout does when its list is pulled down: calls the listener the screen set. */
    static void refresh(SmartRefreshLayout layout) throws ReflectiveOperationException {
        ((OnRefreshListener) listener(layout, "mRefreshListener")).onRefresh(layout);
    }

    private static Object listener(SmartRefreshLayout layout, String name) throws ReflectiveOperationException {
        Field field = SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(layout);
    }

    /** Lets the answers in flight arrive (for checks that nothing changes). */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** A text of the list's row as its adapter draws it. */
    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
