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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.mainmodule.SignIn;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import dev.utils.app.share.SharedUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

final class ProjectTestSupport {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private ProjectTestSupport() {
    }

    static void signedIn() throws Exception {
        LoginActivityTest.startProcess();
        SignIn.start("13800000002");
    }

    /** Signed in on a seed of the test's own (by phone and captcha, as SignIn does it on the default seed). */
    static void signedIn(String seed) throws Exception {
        LoginActivityTest.startProcess();
        int port = BackendStub.start(0, seed);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        String sso = "http://127.0.0.1:" + port + "/sso/v1/v0/mobile/";
        post(sso + "captcha", "{\"mobile\":\"13800000002\"}");
        String answer = post(sso + "login", "{\"mobile\":\"13800000002\",\"captcha\":\"" + BackendStub.captcha("13800000002") + "\"}");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", JSON.parseObject(answer).getJSONObject("data").getString("token"));
    }

    /** A project the server holds from now on, as one published meanwhile (a row of the project table, as JSON). */
    static void addProject(String json) throws Exception {
        Request request = new Request.Builder().url(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/project")
                .header("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            response.body().string();
        }
    }

    private static String post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Opens the route as the app does and starts the screen it asked for. */
    static <T extends Activity> T openRoute(Postcard postcard, Class<T> screen) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("route " + postcard.getPath() + " started " + started);
        }
        return open(screen, started);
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
