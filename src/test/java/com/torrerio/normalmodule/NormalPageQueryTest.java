/*
 * The task lists of the normal page (unfinished / finished) ask the server for warning messages by
 * their Processing state, with the filter bar's condition; daily patrols never show. The news page's
 * task and notice sections ask for unread items first and fall back to read ones.
 */
package com.torrerio.normalmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.normalmodule.entity.response.Notice;
import com.torrerio.normalmodule.service.AnnouncementControlService;
import com.torrerio.normalmodule.service.FinishedControlService;
import com.torrerio.normalmodule.service.NewsControlService;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;

import dev.utils.app.share.SharedUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts a local BackendStub on the seed text and signs a user in against it. It then
 * calls a service with a callback and waits on the main looper for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalPageQueryTest {

    /**
     * Shared-preferences key under which the sign-in token is stored. The services read the token
     * from it, and the H5 parameter test reads it back.
     */
    private static final String TOKEN_KEY = "com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN";
    private final Context context = RuntimeEnvironment.getApplication();
    private int port;

    /**
     * Users stored before the test, put back in stopServer. It stays null when signedIn never ran,
     * and then the user table is left as it is.
     */
    private List<UserInfoTable> othersUsers;

    /**
     * The stub is stopped first. Then this test's user is replaced with the ones saved in
     * signedIn.
     */
    @After
    public void stopServer() {
        BackendStub.stop();
        if (othersUsers != null) {
            UserInfoTableDao users = new UserInfoTableDao(context);
            users.deleteAll();
            users.addList(othersUsers);
        }
    }

    /** Starts the server on the seed, signs the seed's county officer in by phone and stores the user as sign-in does. */
    private void signedIn(String seed) throws Exception {
        port = BackendStub.start(0, seed);
        // Gives the services under test the stub's address, using the port the stub actually
        // started on.
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        // The captcha must be requested first, because login uses the captcha the stub issued for
        // this same number.
        post("/sso/mobile/captcha", "{\"mobile\":\"13800000001\"}");
        String answer = post("/sso/mobile/login", "{\"mobile\":\"13800000001\",\"captcha\":\"" + BackendStub.captcha("13800000001") + "\"}");
        // The token is taken from data.token in the login answer.
        SharedUtils.put(TOKEN_KEY, com.alibaba.fastjson.JSON.parseObject(answer).getJSONObject("data").getString("token"));
        UserInfoTable user = new UserInfoTable();
        user.setUserId("1001");
        // These fields feed getGoToH5UserParameter: Staff_User, Staff_ID and Tenant_ID appear in
        // its result, and division 510100 is the county of the seed's data.
        user.setUserInfoJson("{\"Staff_ID\":\"1001\",\"Staff_User\":\"demo_user\",\"Staff_DivisionCode\":\"510100\",\"Tenant_ID\":\"T1\"}");
        UserInfoTableDao users = new UserInfoTableDao(context);
        othersUsers = users.selectAll(); // the database helper outlives a test: only this user is signed in, the others come back after
        users.deleteAll();
        users.add(user);
    }

    /**
     * A plain blocking POST with a UTF-8 JSON body. getInputStream throws on an HTTP error status,
     * so a failed captcha or login fails the test there.
     */
    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Tests change this text with exact string replacements before starting the stub, so a
     * replacement must match the file's spacing, e.g. "\"isRead\": \"0\"".
     */
    private static String seed() throws Exception {
        return Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so callbacks posted there can
     * run. It sleeps 10 ms between rounds to let the network threads progress. On timeout it
     * returns null, so the assertion fails instead of the test hanging.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; result.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private static List<String> ids(List<TaskNewsInfo> rows) {
        List<String> ids = new ArrayList<>();
        for (TaskNewsInfo row : rows) {
            ids.add(row.get_id());
        }
        return ids;
    }

    /**
     * Asks for page 1. The callback's list, total and state are packed as {ids, total, state};
     * state echoes the processing flag asked for.
     */
    private Object[] tasks(boolean processing, String attFilter) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        new FinishedControlService(context).getTaskNewsInfo(processing, 1, attFilter,
                (list, total, state) -> result.set(new Object[]{ids(list), total, state}));
        return await(result);
    }

    @Test
    public void unfinishedAndFinishedListsSplitByProcessingAndLeaveOutDailyPatrols() throws Exception {
        signedIn(seed());
        Object[] unfinished = tasks(false, null);
        assertEquals(List.of("WM001"), unfinished[0]); // WM003 is a daily patrol
        assertEquals(1, unfinished[1]);
        assertEquals(false, unfinished[2]);
        Object[] finished = tasks(true, null);
        assertEquals(List.of("WM002"), finished[0]);
        assertEquals(true, finished[2]);
    }

    @Test
    public void theFilterBarsConditionNarrowsTheListAndAnEmptyAnswerStillReportsItsTotal() throws Exception {
        signedIn(seed());
        // The condition is passed on as given, with its leading "and": C4 or C3 keeps WM001, while
        // C4 alone leaves nothing.
        assertEquals(List.of("WM001"), tasks(false, "and WarningGrade in (C4,C3)")[0]);
        Object[] none = tasks(false, "and WarningGrade in (C4)");
        assertEquals(List.of(), none[0]);
        // An empty answer still reaches the callback, with a total of 0 rather than null.
        assertEquals(0, none[1]);
    }

    @Test
    public void newsTaskSectionTakesUnreadMessagesAndCountsThem() throws Exception {
        signedIn(seed());
        NewsControlService news = new NewsControlService(context);
        AtomicReference<Object[]> result = new AtomicReference<>();
        // readState false marks an answer made of unread messages.
        news.getTaskNewsInfo(false, (list, total, readState) -> result.set(new Object[]{ids(list), total, readState}));
        Object[] unread = await(result);
        assertEquals(List.of("WM001"), unread[0]);
        assertEquals(false, unread[2]);
        // The single unread message WM001 is counted.
        assertEquals(1, news.getUnreadNumber());
    }

    @Test
    public void withNothingUnreadTheNewsTaskSectionFallsBackToReadMessages() throws Exception {
        // Marks the seed's unread professional-warning message as read, so the section must fall
        // back.
        signedIn(seed().replace("\"readstate\": false, \"Processing\": false, \"WarningType\": \"专业监测预警\"",
                "\"readstate\": true, \"Processing\": false, \"WarningType\": \"专业监测预警\""));
        NewsControlService news = new NewsControlService(context);
        AtomicReference<Object[]> result = new AtomicReference<>();
        // The list is guarded against null, so a missing list shows up as a null first element
        // instead of an exception inside the callback.
        news.getTaskNewsInfo(false, (list, total, readState) -> result.set(new Object[]{list == null ? null : ids(list), total, readState}));
        Object[] read = await(result);
        List<?> rows = (List<?>) read[0];
        assertTrue(rows.contains("WM001") && rows.contains("WM002"));
        assertFalse(rows.contains("WM003"));
        // In the fallback, readState is true and the unread count is 0.
        assertEquals(true, read[2]);
        assertEquals(0, news.getUnreadNumber());
    }

    @Test
    public void theWebPagesUserParameterIsBuiltFromTheStoredUserAndToken() throws Exception {
        signedIn(seed());
        String parameter = new NewsControlService(context).getGoToH5UserParameter();
        // The parameters come in a fixed order: Staff_User, Staff_ID, Tenant_ID, then the stored
        // token.
        assertEquals("?Staff_User=demo_user&Staff_ID=1001&Tenant_ID=T1&token=" + SharedUtils.getString(TOKEN_KEY), parameter);
    }

    /**
     * Asks for page 0 and keeps only the titles. A null list is treated as empty.
     */
    private Object[] notices(AnnouncementControlService service) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        service.getNoticeNum(0, (list, total, readState) -> {
            List<String> titles = new ArrayList<>();
            for (Notice notice : list == null ? List.<Notice>of() : list) {
                titles.add(notice.getTITLE());
            }
            result.set(new Object[]{titles, total, readState});
        });
        return await(result);
    }

    @Test
    public void newsNoticeSectionShowsUnreadNoticesWithTheUnreadCount() throws Exception {
        signedIn(seed());
        Object[] unread = notices(new AnnouncementControlService(context));
        assertEquals(List.of("Flood-season duty schedule"), unread[0]);
        // Here total is the unread count and readState the int 0 for unread; in the fallback below
        // they become 0 and 1.
        assertEquals(1, unread[1]);
        assertEquals(0, unread[2]);
    }

    @Test
    public void withNoUnreadNoticeTheNoticeSectionFallsBackToReadOnes() throws Exception {
        // Every unread notice in the seed becomes read, so both notices come back through the read
        // fallback.
        signedIn(seed().replace("\"isRead\": \"0\"", "\"isRead\": \"1\""));
        Object[] read = notices(new AnnouncementControlService(context));
        assertEquals(List.of("Flood-season duty schedule", "Monthly patrol report due"), read[0]);
        assertEquals(0, read[1]);
        assertEquals(1, read[2]);
    }
}
