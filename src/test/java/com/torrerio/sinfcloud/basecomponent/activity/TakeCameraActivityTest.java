/*
 * Photos against the backend stand-in and its geocoder: one taken from the notebook (拍摄) with a position fix in
 * Chengdu is watermarked, opens its details page and is saved there with a description; the watermark names the
 * city and county of the place the photo was taken in, and leaves the address out for a place the geocoder has none for.
 */
package com.torrerio.sinfcloud.basecomponent.activity;

import static com.torrerio.disasterreporting.DisasterReportActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.disasterreporting.DisasterReportActivityTest;
import com.torrerio.notebookmodule.activity.NoteBookDetailActivity;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.basecomponent.service.WatermarkConfigService;
import com.torrerio.sinfcloud.loginmodule.LoginActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TakeCameraActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        System.setProperty("geocoder.url", "http://127.0.0.1:" + port + "/geocoder");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Before
    public void signIn() throws Exception {
        DisasterReportActivityTest.signInAtFix();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginActivityTest.closeScreens();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void photoFromTheNotebookIsWatermarkedAndSavedWithItsDescription() throws Exception {
        ARouter.getInstance().build("/NoteBookModule/notebookDetail").navigation();
        NoteBookDetailActivity note = open(NoteBookDetailActivity.class, LoginActivityTest.nextStarted());
        note.findViewById(R.id.iv_big_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        TakeCameraActivity camera = open(TakeCameraActivity.class, LoginActivityTest.nextStarted());
        // the stand-in camera opens none: its listener gets the picture a capture would give
        JCameraView view = camera.findViewById(R.id.jcameraview);
        Field listener = JCameraView.class.getDeclaredField("cameraListener");
        listener.setAccessible(true);
        ((JCameraListener) listener.get(view)).captureSuccess(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));

        PhotoDetailsActivity details = open(PhotoDetailsActivity.class, LoginActivityTest.nextStarted());
        assertTrue(camera.isFinishing());
        assertEquals("104.270000", ((TextView) details.findViewById(R.id.tv_photo_longitude_cont)).getText().toString());
        ((EditText) details.findViewById(R.id.et_photo_remarks)).setText("Crack at the slope foot");
        details.findViewById(R.id.tv_photo_save).performClick();
        MultiMediaTable saved = waitFor(() -> new MultiMediaTableDao(details).selectAll().stream()
                .filter(m -> "Crack at the slope foot".equals(m.getDesc())).findFirst().orElse(null));
        assertEquals("1", saved.getFileType());
        assertTrue(saved.getFilePath().endsWith(".jpg") && saved.getMediaSize() > 0);
    }

    @Test
    public void watermarkNamesThePlaceOrLeavesTheAddressOut() throws Exception {
        View inChengdu = watermark("104.27", "30.56");
        assertEquals("成都市.龙泉驿区", ((TextView) inChengdu.findViewById(R.id.tv_shot_address)).getText().toString());
        assertEquals(View.VISIBLE, inChengdu.findViewById(R.id.ll_shot_address).getVisibility());
        View atSea = watermark("125.0", "25.0");
        assertEquals(View.GONE, atSea.findViewById(R.id.ll_shot_address).getVisibility());
    }

    /** Watermarks a photo taken at the point and returns the watermark drawn on it, once the marked photo is back. */
    private static View watermark(String lon, String lat) throws Exception {
        Recording context = new Recording(RuntimeEnvironment.getApplication());
        MultiMediaTable photo = new MultiMediaTable();
        photo.setShootingLongitude(lon);
        photo.setShootingLatitude(lat);
        List<Bitmap> marked = new ArrayList<>();
        new WatermarkConfigService(context, CoroutineScopeKt.MainScope()).initWatermarkConfigView(true,
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), photo, null, marked::add);
        waitFor(() -> marked.isEmpty() ? null : marked.get(0));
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
            if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
                return super.getSystemService(name);
            }
            return new LayoutInflater(LayoutInflater.from(getBaseContext()), this) {
                @Override
                public LayoutInflater cloneInContext(Context context) {
                    return this;
                }

                @Override
                protected View onCreateView(String tag, AttributeSet attrs) throws ClassNotFoundException {
                    return createView(tag, "android.widget.", attrs);
                }

                @Override
                public View inflate(int resource, ViewGroup root) {
                    View view = super.inflate(resource, root);
                    inflated.add(view);
                    return view;
                }
            };
        }
    }
}
