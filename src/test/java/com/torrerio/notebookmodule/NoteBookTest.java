/*
 * Notes against the backend stand-in, signed in: a note written with a place drawn on the map and
 * a photo is saved; without a place it is refused; one uploaded goes to the server as a zip and
 * closes the page; the notes list shows the user's notes and opens one read-only. A photo taken from the
 * notebook (拍摄) with a position fix in Chengdu is watermarked, opens its details page and is saved there with a
 * description; the watermark names the city and county of the place (the stand-in's geocoder), and leaves the
 * address out for a place the geocoder has none for. A second photo marked by the same watermark service shows its
 * own place.
 */
package com.torrerio.notebookmodule;

import static com.torrerio.disasterreporting.DisasterReportActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.InfoCollectTableDao;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.InfoCollectTable;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.disasterreporting.DisasterReportActivityTest;
import com.torrerio.notebookmodule.activity.MapActivity;
import com.torrerio.notebookmodule.activity.NoteBookDetailActivity;
import com.torrerio.notebookmodule.activity.NoteBookMainActivity;
import com.torrerio.notebookmodule.activity.NoteBookSeeActivity;
import com.torrerio.notebookmodule.service.NoteBookDetailService;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaSaveSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.service.WatermarkConfigService;
import com.torrerio.sinfcloud.basecomponent.service.WatermarkService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.CoroutineScopeKt;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One backend serves every test of the class; each test signs in again and closes what it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteBookTest {
    /**
     * Every screen opened through route, kept so close can destroy them after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // start picks the port and returns it; the app server and the geocoder are both pointed at
        // it, so watermark place names come from the same backend.
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        System.setProperty("geocoder.url", "http://127.0.0.1:" + port + "/geocoder");
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once, after the last test of the class.
        BackendStub.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in through the disaster report tests' helper, since tests may
        // run in any order.
        DisasterReportActivityTest.signInAtFix();
    }

    @After
    public void close() {
        // Screens are paused, stopped and destroyed in the order route opened them, before the
        // login test's helper closes the remaining screens.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginActivityTest.closeScreens();
    }

    /** Follows a route and opens the screen it starts. */
    private <T extends Activity> T route(ARouterCall call, Class<T> screen) throws Exception {
        // The call must start exactly the expected screen: nextStarted takes the next started
        // intent, and the assertion fails if it targets another class.
        call.go();
        Intent intent = LoginActivityTest.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent itself, so it gets the extras the app
        // passed; the controller goes into opened for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Lets a route step throw checked exceptions, such as the reflection calls in the photo test,
     * which a Runnable could not.
     */
    interface ARouterCall {
        void go() throws Exception;
    }

    @Test
    public void noteWithPlaceAndPhotoIsSaved() throws Exception {
        NoteBookDetailActivity page = route(() -> ARouter.getInstance().build("/NoteBookModule/notebookDetail").navigation(),
                NoteBookDetailActivity.class);
        ((EditText) page.findViewById(R.id.et_notepad_content)).setText("Cracks on the slope");
        // the map screen answers with a drawn line
        page.findViewById(R.id.iv_big_position).performClick();
        // The map screen is started for a result, so the test answers it directly with a drawn
        // line instead of drawing on a map.
        ShadowActivity.IntentForResult toMap = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), toMap.intent.getComponent().getClassName());
        // The result holds the geometry type and a GeoJSON line of two points; receiving it sets
        // the position label checked next.
        Intent drawn = new Intent().putExtra("Type", "GeoLine")
                .putExtra("geometryData", "{\"type\":\"LineString\",\"coordinates\":[[104.27,30.56],[104.28,30.57]]}");
        shadowOf(page).receiveResult(toMap.intent, Activity.RESULT_OK, drawn);
        assertEquals("已绘制线数据", ((TextView) page.findViewById(R.id.tv_position_info)).getText().toString());

        // The private form id ties media rows to this note, so the photo row below uses it.
        String formId = formId(page);
        // The photo row is written straight into the media table for user leader; the size is 2048
        // bytes and the path points at no real file.
        MultiMediaTable photo = new MultiMediaTable();
        photo.setMultiMediaId("N1");
        photo.setUserId("leader");
        photo.setFormId(formId);
        photo.setFileType("1");
        photo.setFilePath("/tmp/n1.jpg");
        photo.setMediaSize(2048);
        new MultiMediaTableDao(page).add(photo);
        // Posting the save event and idling the main looper lets the page deliver it before save
        // is tapped.
        EventBusUtils.post(new MediaSaveSuccessEvent(true));
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.ll_notepad_save).performClick();
        InfoCollectTableDao notes = new InfoCollectTableDao(page);
        // Saving finishes off the test thread, so waitFor polls until the note with this form id
        // is in leader's list.
        InfoCollectTable saved = waitFor(() -> {
            List<InfoCollectTable> all = notes.getInfoCollectTableList("leader");
            // The list may be null before anything is saved; returning null keeps waitFor polling.
            return all == null ? null : all.stream().filter(n -> formId.equals(n.getInfoCollectId())).findFirst().orElse(null);
        });
        assertEquals("Cracks on the slope", saved.getInfoCollectContent());
        // The drawn-line label becomes the note's name, and the one photo row under the form id
        // its image count of 1.
        assertEquals("已绘制线数据", saved.getInfoCollectName());
        assertEquals(1, saved.getImageCount());
    }

    @Test
    public void noteIsUploadedAndThePageCloses() throws Exception {
        NoteBookDetailActivity page = route(() -> ARouter.getInstance().build("/NoteBookModule/notebookDetail").navigation(),
                NoteBookDetailActivity.class);
        String formId = formId(page);
        // Unlike the save test, this photo row points at a real three-byte file in the app's files
        // directory.
        File shot = new File(page.getFilesDir(), "n2.jpg");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        MultiMediaTable photo = new MultiMediaTable();
        photo.setMultiMediaId("N2");
        photo.setUserId("leader");
        photo.setFormId(formId);
        photo.setFileType("1");
        photo.setFileName("n2.jpg");
        photo.setFilePath(shot.getPath());
        new MultiMediaTableDao(page).add(photo);
        // Arguments: form id, the place as longitude then latitude, content, place name, user, and
        // null for the last parameter.
        new NoteBookDetailService(page, page).uploadData(formId, Arrays.asList(104.27, 30.56), "Cracks on the slope",
                "Qingshui village", "leader", null);
        // waitFor keeps polling on null, so the test waits until the page finishes after the
        // upload.
        waitFor(() -> page.isFinishing() ? true : null);
        // The backend's filerecord rows show the upload went to the zip endpoint.
        assertTrue(BackendStub.rows("filerecord").contains("\"UploadPath\":\"file/uploadzip\""));
    }

    @Test
    public void noteWithoutPlaceIsRefused() throws Exception {
        NoteBookDetailActivity page = route(() -> ARouter.getInstance().build("/NoteBookModule/notebookDetail").navigation(),
                NoteBookDetailActivity.class);
        ((EditText) page.findViewById(R.id.et_notepad_content)).setText("Cracks on the slope");
        page.findViewById(R.id.ll_notepad_save).performClick();
        // Idling the main looper lets the refusal toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请标绘空间信息!", ShadowToast.getTextOfLatestToast());
        String formId = formId(page);
        // With no place drawn, no note with this form id is saved.
        assertTrue(new InfoCollectTableDao(page).getInfoCollectTableList("leader").stream().noneMatch(n -> formId.equals(n.getInfoCollectId())));
    }

    @Test
    public void notesAreListedAndOpened() throws Exception {
        // A note written directly to the table as leader's, so the list screen must show it
        // without any page saving it.
        InfoCollectTable note = new InfoCollectTable();
        note.setInfoCollectId("NOTE1");
        note.setInfoCollectTitle("2026-12-16 note");
        note.setInfoCollectContent("Water seeping at the foot");
        note.setInfoCollectName("Qingshui village");
        note.setCreatePerson("leader");
        note.setCreateTime("2026-12-16 08:00:00");
        new InfoCollectTableDao(RuntimeEnvironment.getApplication()).add(note);

        NoteBookMainActivity list = route(() -> ARouter.getInstance().build("/NoteBookModule/notebookMain").navigation(),
                NoteBookMainActivity.class);
        ListView notes = list.findViewById(R.id.lv_notebook);
        // at stays -1 if no row contains the content, failing the assertion; with several matches
        // the last one wins.
        int at = -1;
        for (int i = 0; i < notes.getAdapter().getCount(); i++) {
            if (notes.getAdapter().getItem(i).toString().contains("Water seeping at the foot")) {
                at = i;
            }
        }
        assertTrue(at >= 0);

        // row is a final copy of at, which the lambda below cannot capture because the loop
        // assigns it.
        int row = at;
        NoteBookSeeActivity see = route(() -> notes.performItemClick(null, row, row), NoteBookSeeActivity.class);
        assertEquals("Water seeping at the foot", ((TextView) see.findViewById(R.id.tv_see_content)).getText().toString());
        assertEquals("Qingshui village", ((TextView) see.findViewById(R.id.tv_see_position)).getText().toString());
    }

    /**
     * getDeclaredField throws if the field is renamed, so every test using formId fails at once
     * rather than comparing wrong ids.
     */
    private static String formId(NoteBookDetailActivity page) throws Exception {
        Field field = NoteBookDetailActivity.class.getDeclaredField("formId");
        field.setAccessible(true);
        return (String) field.get(page);
    }

    @Test
    public void photoFromTheNotebookIsWatermarkedAndSavedWithItsDescription() throws Exception {
        NoteBookDetailActivity note = route(() -> ARouter.getInstance().build("/NoteBookModule/notebookDetail").navigation(),
                NoteBookDetailActivity.class);
        // Tapping the big picture shows a dialog whose camera entry starts TakeCameraActivity.
        note.findViewById(R.id.iv_big_pic).performClick();
        TakeCameraActivity camera = route(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick(),
                TakeCameraActivity.class);
        // the stand-in camera opens none: its listener gets the picture a capture would give
        JCameraView view = camera.findViewById(R.id.jcameraview);
        // The listener is private in JCameraView; calling its captureSuccess with a blank 640 by
        // 480 bitmap drives the camera screen as a capture would.
        Field listener = JCameraView.class.getDeclaredField("cameraListener");
        listener.setAccessible(true);
        PhotoDetailsActivity details = route(() -> ((JCameraListener) listener.get(view)).captureSuccess(
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)), PhotoDetailsActivity.class);
        // The camera screen finishes once it has handed the picture to the details page.
        assertTrue(camera.isFinishing());
        // The longitude is shown with six decimals, so 104.27 reads as 104.270000.
        assertEquals("104.270000", ((TextView) details.findViewById(R.id.tv_photo_longitude_cont)).getText().toString());
        ((EditText) details.findViewById(R.id.et_photo_remarks)).setText("Crack at the slope foot");
        details.findViewById(R.id.tv_photo_save).performClick();
        // Saving is asynchronous; the media table is polled until a row carries the typed
        // description.
        MultiMediaTable saved = waitFor(() -> new MultiMediaTableDao(details).selectAll().stream()
                .filter(m -> "Crack at the slope foot".equals(m.getDesc())).findFirst().orElse(null));
        // Type "1" is the type the other tests give photo rows; the file must be a saved jpg with
        // a size above zero.
        assertEquals("1", saved.getFileType());
        assertTrue(saved.getFilePath().endsWith(".jpg") && saved.getMediaSize() > 0);
    }

    @Test
    public void watermarkNamesThePlaceOrLeavesTheAddressOut() throws Exception {
        // For this point the backend's geocoder gives city and county, shown joined by a dot, and
        // the address row stays visible.
        View inChengdu = watermark("104.27", "30.56");
        assertEquals("成都市.龙泉驿区", ((TextView) inChengdu.findViewById(R.id.tv_shot_address)).getText().toString());
        assertEquals(View.VISIBLE, inChengdu.findViewById(R.id.ll_shot_address).getVisibility());
        // A point in open sea, for which the geocoder has no address, so the whole address row is
        // gone.
        View atSea = watermark("125.0", "25.0");
        assertEquals(View.GONE, atSea.findViewById(R.id.ll_shot_address).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondPhotoMarkedByTheSameServiceShowsItsOwnPlace() {
        // One service marks both photos; native graphics mode makes drawing produce real pixels,
        // so sameAs compares the drawn images.
        WatermarkService marks = new WatermarkService(RuntimeEnvironment.getApplication());
        LocationGpsOrNetWorkTable place = new LocationGpsOrNetWorkTable();
        place.setLongitude(104.27);
        place.setLatitude(30.56);
        Bitmap first = marks.initWaterMark(false, place, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // The same place object is changed in place, so the second mark must read the new
        // coordinates, not anything kept from the first call.
        place.setLongitude(105.38);
        place.setLatitude(31.67);
        Bitmap second = marks.initWaterMark(false, place, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        assertFalse(first.sameAs(second));
    }

    /** Watermarks a photo taken at the point and returns the watermark drawn on it, once the marked photo is back. */
    private static View watermark(String lon, String lat) throws Exception {
        // The recording context keeps every view inflated through it, among them the watermark
        // layout returned below.
        Recording context = new Recording(RuntimeEnvironment.getApplication());
        MultiMediaTable photo = new MultiMediaTable();
        photo.setShootingLongitude(lon);
        photo.setShootingLatitude(lat);
        List<Bitmap> marked = new ArrayList<>();
        // The service runs on the main scope and hands the marked bitmap to the callback, which
        // adds it to marked.
        new WatermarkConfigService(context, CoroutineScopeKt.MainScope()).initWatermarkConfigView(true,
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), photo, null, marked::add);
        // Returning null while marked is empty keeps waitFor polling until the callback has run.
        waitFor(() -> marked.isEmpty() ? null : marked.get(0));
        // The first inflated view is taken as the watermark, so this relies on the watermark being
        // the first layout the service inflates.
        return context.inflated.get(0);
    }

    /** A context whose layout inflater keeps the views it inflates. */
    private static final class Recording extends ContextWrapper {
        final List<View> inflated = new ArrayList<>();

        Recording(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only the layout inflater is replaced; every other system service comes from the base
            // context.
            if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
                return super.getSystemService(name);
            }
            // Each request gets a new inflater copied from the base context's, with this wrapper
            // as its context.
            return new LayoutInflater(LayoutInflater.from(getBaseContext()), this) {
                @Override
                public LayoutInflater cloneInContext(Context context) {
                    return this;
                }

                @Override
                protected View onCreateView(String tag, AttributeSet attrs) throws ClassNotFoundException {
                    // Unqualified tags such as TextView are looked up under android.widget.;
                    // unqualified tags from other packages would fail to load.
                    return createView(tag, "android.widget.", attrs);
                }

                @Override
                public View inflate(int resource, ViewGroup root) {
                    // Only this two-argument overload is recorded; with a root given, inflate
                    // attaches the view and returns the root, so the root is what is kept.
                    View view = super.inflate(resource, root);
                    inflated.add(view);
                    return view;
                }
            };
        }
    }
}
