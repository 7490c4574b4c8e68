/*
 * Disaster report against the backend stand-in: signed in, the report route opens the form, which
 * loads its fields from the server; with a photo attached, save stores the report locally, its
 * content the fields' names and values and its spatial info the position as a point; without media,
 * save is refused with the app's message; the upload sends the report and its media to the server as
 * a zip; a picked photo opens its details page with its time and place, a picked video with its file;
 * a photo taken with 拍摄 is saved to the form.
 */
package com.torrerio.disasterreporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.DisasterCollectTableDao;
import com.torrerio.databaselibrary.dao.LocationGpsOrNetWorkTableDao;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.DisasterCollectTable;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.disasterreporting.activity.DisasterReportActivity;
import com.torrerio.disasterreporting.service.DisasterReportControlService;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaSaveSuccessEvent;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test signs in through the login screens and opens the form by its ARouter route. It then
 * waits for the field list the server answers with, while BackendStub runs once for the whole
 * class.
 */
@RunWith(RobolectricTestRunner.class)
public class DisasterReportActivityTest {
    /**
     * This holds the form opened by openReport. It stays null when a test fails before opening,
     * which is why close checks it.
     */
    private ActivityController<DisasterReportActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets BackendStub.start take any free port. The port it returns goes into the two
        // system properties that the tests set for the server and the geocoder.
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        System.setProperty("geocoder.url", "http://127.0.0.1:" + port + "/geocoder");
    }

    @AfterClass
    public static void stopBackend() {
        // A single stop matches the single start in startBackend.
        BackendStub.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Each test starts from a fresh sign-in and a single stored position fix.
        signInAtFix();
    }

    /** Signs the leader in (the main page a stand-in) and stores a position fix; the notebook tests share it. */
    public static void signInAtFix() throws Exception {
        // The main route is replaced before signing in. nextStarted then takes the intent that
        // sign-in started, so the next call to nextStarted, in openReport, gets the report page's
        // intent.
        LoginActivityTest.startProcess();
        LoginActivityTest.standInRoute("/mainModule/main");
        LoginActivityTest.signIn(LoginActivityTest.open(LoginActivity.class), "leader", "leader-pass");
        LoginActivityTest.nextStarted();
        // a position fix, as the location service stores it
        LocationGpsOrNetWorkTable fix = new LocationGpsOrNetWorkTable();
        fix.setLongitude(104.27);
        fix.setLatitude(30.56);
        fix.setDefaultLocation(false);
        LocationGpsOrNetWorkTableDao fixes = new LocationGpsOrNetWorkTableDao(RuntimeEnvironment.getApplication());
        // After clearing, this is the only fix. Its 104.27 and 30.56 are what the photo details
        // page later shows as 104.270000 and 30.560000.
        fixes.deleteAll();
        fixes.add(fix);
    }

    @After
    public void close() {
        if (controller != null) {
            // Teardown runs the lifecycle backwards from setup, so the page leaves whatever it
            // registered on resume and create.
            controller.pause().stop().destroy();
        }
        LoginActivityTest.closeScreens();
    }

    private DisasterReportActivity openReport() throws Exception {
        // Going through the route, and not building the activity directly, also checks that the
        // route leads to DisasterReportActivity.
        ARouter.getInstance().build("/DisasterReportingModule/report").navigation();
        Intent intent = LoginActivityTest.nextStarted();
        assertEquals(DisasterReportActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, and resume makes the page ask the server for its
        // fields.
        controller = Robolectric.buildActivity(DisasterReportActivity.class, intent).setup();
        DisasterReportActivity page = controller.get();
        // The fields arrive later. The supplier returns null until the list view exists and holds
        // an adapter, so waitFor keeps polling until then.
        ListAdapter fields = waitFor(() -> page.findViewById(R.id.attribute_listview) == null ? null
                : ((android.widget.ListView) page.findViewById(R.id.attribute_listview)).getAdapter());
        // The server's form has two fields, the same two names the save test finds in the report's
        // content.
        assertEquals(2, fields.getCount());
        return page;
    }

    @Test
    public void reportWithPhotoIsSaved() throws Exception {
        DisasterReportActivity page = openReport();
        // Media rows are tied to a form by this id, and the saved report is later found by the
        // same id as its infoCollectId.
        String formId = formId(page);
        // a photo of the form, as the camera screen stores it, then its event
        MultiMediaTable photo = new MultiMediaTable();
        photo.setMultiMediaId("P1");
        photo.setUserId("leader");
        photo.setFormId(formId);
        photo.setFileType("1");
        photo.setFilePath("/tmp/p1.jpg");
        photo.setMediaSize(1000);
        // The row is written straight to the database. Posting the event and idling the main
        // looper lets the page handle it and reload its media before the grid is counted.
        new MultiMediaTableDao(page).add(photo);
        EventBusUtils.post(new MediaSaveSuccessEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        // The grid shows two cells: the stored photo and the add cell.
        assertEquals(2, ((android.widget.GridView) page.findViewById(R.id.media_gridview)).getAdapter().getCount());

        // Saving ends on other threads, so the report is polled for by formId. The supplier
        // returns null while selectAll returns null or no row matches.
        page.findViewById(R.id.tv_save).performClick();
        DisasterCollectTableDao reports = new DisasterCollectTableDao(page);
        DisasterCollectTable saved = waitFor(() -> {
            List<DisasterCollectTable> all = reports.selectAll();
            return all == null ? null : all.stream().filter(r -> formId.equals(r.getInfoCollectId())).findFirst().orElse(null);
        });
        assertEquals("leader", saved.getCreatePerson());
        // The image count is 1 because one photo row is tied to this form.
        assertEquals(1, saved.getImageCount());
        assertTrue(saved.getInfoCollectTitle().endsWith("的灾情填报"));
        String content = saved.getInfoCollectContent();
        // The content must carry a field name, 灾害地点, its value from the server's form, and the
        // other field's name, 受灾人数. Passing content as the message shows the whole text when the
        // check fails.
        assertTrue(content, content.contains("灾害地点") && content.contains("Qingshui village") && content.contains("受灾人数"));
    }

    @Test
    public void reportIsUploadedAsAZip() throws Exception {
        DisasterReportActivity page = openReport();
        String formId = formId(page);
        // Unlike the save test, the photo's path names a file that exists, since this test sends
        // the media to the server.
        File shot = new File(page.getFilesDir(), "p2.jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        MultiMediaTable photo = new MultiMediaTable();
        photo.setMultiMediaId("P2");
        photo.setUserId("leader");
        photo.setFormId(formId);
        photo.setFileType("1");
        photo.setFileName("p2.jpg");
        photo.setFilePath(shot.getPath());
        new MultiMediaTableDao(page).add(photo);
        // uploadData is called straight on the service. Its arguments are the form id, the
        // position as longitude then latitude, the content and the user.
        new DisasterReportControlService(page).uploadData(formId, Arrays.asList(104.27, 30.56), "[灾害地点]", "leader");
        // The filerecord rows are polled until they mention the zip upload. The same text is then
        // checked for the report's table name and a .zip name.
        String held = waitFor(() -> BackendStub.rows("filerecord").contains("file/uploadzip") ? BackendStub.rows("filerecord") : null);
        assertTrue(held.contains("\"table\":\"InfoCollect\"") && held.contains(".zip"));
    }

    @Test
    public void aSavedReportHoldsItsPosition() throws Exception {
        DisasterReportActivity page = openReport();
        String formId = formId(page);
        // Saving through the service, and not the form's save button, stores a report for a form
        // that has no media attached.
        new DisasterReportControlService(page).saveInfoCollectTable(formId, "[灾害地点]", Arrays.asList(104.27, 30.56), 0, "leader");
        DisasterCollectTableDao reports = new DisasterCollectTableDao(page);
        DisasterCollectTable saved = waitFor(() -> reports.selectAll().stream().filter(r -> formId.equals(r.getInfoCollectId())).findFirst().orElse(null));
        // The list [104.27, 30.56] is stored as a GeoJSON point: longitude first, with coordinates
        // written before type.
        assertEquals("{\"coordinates\":[104.27,30.56],\"type\":\"Point\"}", saved.getSpaceInfo());
    }

    @Test
    public void aPickedPhotoOpensItsDetails() throws Exception {
        DisasterReportActivity page = openReport();
        File picked = new File(page.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8 by 8 PNG gives the picked file real image content.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI comes with 1001, the code this test uses for a picked photo. The service is
        // expected to open the details page at once, which getNextStartedActivity reads back.
        new DisasterReportControlService(page).saveMediaData(page, new Intent().setData(Uri.fromFile(picked)), 1001, formId(page));
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoDetailsActivity.class.getName(), details.getComponent().getClassName());
        PhotoDetailsActivity shown = Robolectric.buildActivity(PhotoDetailsActivity.class, details).setup().get();
        String time = ((MultiMediaTable) details.getSerializableExtra("MultiMediaTable")).getShootingTime();
        // The page shows the shooting time carried by the MultiMediaTable extra, and the stored
        // fix with six decimals.
        assertEquals(time, ((TextView) shown.findViewById(R.id.tv_photo_time_cont)).getText().toString());
        assertEquals("104.270000", ((TextView) shown.findViewById(R.id.tv_photo_longitude_cont)).getText().toString());
        assertEquals("30.560000", ((TextView) shown.findViewById(R.id.tv_photo_latitude_cont)).getText().toString());
    }

    @Test
    public void aPickedVideoOpensItsDetails() throws Exception {
        DisasterReportActivity page = openReport();
        File picked = new File(page.getFilesDir(), "picked.mp4");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // the media store, answering with the picked video's path
        MatrixCursor row = new MatrixCursor(new String[]{MediaStore.Video.VideoColumns.DATA});
        row.addRow(new Object[]{picked.getPath()});
        // The provider is registered under the "media" authority, which the video content URI
        // below uses. Every query there gets this one-row cursor, whose DATA column holds the
        // picked file's path.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return row; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        new DisasterReportControlService(page).saveMediaData(page, new Intent().setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 1002, formId(page));
        Intent details = shadowOf(page).getNextStartedActivity();
        // The details intent carries the path taken from the cursor, not the URI that was passed
        // in.
        assertEquals(picked.getPath(), ((MultiMediaTable) details.getSerializableExtra("MultiMediaTable")).getFilePath());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSaved() throws Exception {
        DisasterReportActivity page = openReport();
        GridView grid = page.findViewById(R.id.media_gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_pic_view).performClick(); // the add cell
        // Tapping the add cell opens a choice dialog, and item 0 opens TakeCameraActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍摄
        SensorManager sensors = (SensorManager) page.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the camera screen is built, so its setup has a sensor
        // to register on. The assertion below counts that single listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<TakeCameraActivity> opened = Robolectric.buildActivity(TakeCameraActivity.class, LoginActivityTest.nextStarted()).setup();
        TakeCameraActivity camera = opened.get();
        assertEquals(1, shadowOf(sensors).getListeners().size()); // the pitch read when the photo is saved
        // the stand-in camera opens none: its listener gets the picture a capture would give
        Field listener = JCameraView.class.getDeclaredField("cameraListener");
        listener.setAccessible(true);
        ((JCameraListener) listener.get(camera.findViewById(R.id.jcameraview))).captureSuccess(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // The capture opens a details page. The remark is typed there, and pressing save stores
        // the photo for the form.
        PhotoDetailsActivity details = Robolectric.buildActivity(PhotoDetailsActivity.class, LoginActivityTest.nextStarted()).setup().get();
        ((EditText) details.findViewById(R.id.et_photo_remarks)).setText("Slope crack");
        details.findViewById(R.id.tv_photo_save).performClick();
        // The count reaches 2 only once the saved photo joins the add cell.
        waitFor(() -> grid.getAdapter().getCount() == 2 ? grid : null); // the photo saved, then the add cell
        opened.pause().stop().destroy();
        // Destroying the camera screen removes its accelerometer listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void reportWithoutMediaIsRefused() throws Exception {
        DisasterReportActivity page = openReport();
        page.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper lets the refusal toast be posted before it is read.
        assertEquals("请添加多媒体信息", ShadowToast.getTextOfLatestToast());
        String formId = formId(page);
        // No report exists under this form's id, so the refusal happens before anything is stored.
        assertTrue(new DisasterCollectTableDao(page).selectAll().stream().noneMatch(r -> formId.equals(r.getInfoCollectId())));
    }

    private static String formId(DisasterReportActivity page) throws Exception {
        // formId is private, so it is read by reflection. A renamed field makes getDeclaredField
        // throw NoSuchFieldException.
        Field field = DisasterReportActivity.class.getDeclaredField("formId");
        field.setAccessible(true);
        return (String) field.get(page);
    }

    /** Waits (answers and database work arrive on other threads) for a value. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // The polling gives up 20 seconds after it starts.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper on each pass runs whatever callbacks other threads have
            // posted to it, before the supplier is asked again.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            // A 20 ms pause between checks leaves the other threads time to work.
            Thread.sleep(20);
        }
        // When time runs out, the test fails with an AssertionError instead of returning null.
        throw new AssertionError("nothing arrived");
    }
}
