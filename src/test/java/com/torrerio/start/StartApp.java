/*
 * The start command's host (README "Start the program"): starts the backend stand-in, launches the
 * app's launcher activity under Robolectric and lets it run its own start path, following each
 * activity and service it starts, with the device at the position start.location (lon,lat; a place in
 * Chengdu unless given) for its location providers. As a user would, it grants the permissions the app asks for, agrees to the
 * privacy dialog, fills in user name and password on the login page and presses its button; once
 * the app is quiet it opens the ARouter route given. Each screen reached is printed (its visible
 * text, the address of each web page, and the toasts shown) and drawn to target/screens/NN-Name.png,
 * the last one again once quiet. Run through
 *   mvn -B -q test -Dtest=StartApp -Dstart.user=demo_user -Dstart.password=... -Dstart.route=/x/y
 * It is not one of the tests (its name doesn't end in Test): it runs only when named.
 */
package com.torrerio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.backendstub.BackendStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final long QUIET_MS = 5000;
    private static final long LIMIT_MS = 120000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final Set<Object> seen = new HashSet<>();
    private int screens;
    private int toasts;
    private boolean signedIn;
    private boolean routed;

    @BeforeClass
    public static void startBackend() throws IOException {
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        System.setProperty("geocoder.url", "http://127.0.0.1:" + port + "/geocoder");
        System.setProperty("warningservice.url", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void start() throws Exception {
        // Android runs the manifest's start-up provider (WorkManager's) when the process starts; Robolectric only on demand
        Robolectric.setupContentProvider(InitializationProvider.class);
        // in debug mode ARouter says in a toast when a route has no screen (its module not in the build yet)
        ARouter.openDebug();
        PackageManager pm = app.getPackageManager();
        String[] asked = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(app).grantPermissions(asked);
        }
        locate();
        launch(pm.getLaunchIntentForPackage(app.getPackageName()));
        String route = System.getProperty("start.route", "");
        long end = System.currentTimeMillis() + LIMIT_MS;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (step()) {
                last = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - last > QUIET_MS) {
                if (routed || route.isEmpty() || top() == null) {
                    break;
                }
                routed = true;
                System.out.println("== open route " + route);
                ARouter.getInstance().build(route).navigation(top(), new NavCallback() {
                    @Override
                    public void onLost(Postcard postcard) {
                        System.out.println("   no screen in the build for " + postcard.getPath());
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
                last = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        if (top() != null) {
            // the last screen once more, now quiet: what its later answers filled in after its first picture
            show(top().getWindow().getDecorView(), top().getClass().getSimpleName() + "-quiet");
        }
        System.out.println("== " + screens + " screens, pictures under target/screens/");
    }

    /** One look: follows started activities, shows what is new, answers dialogs and the login page. */
    private boolean step() throws Exception {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
            moved = true;
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null) {
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                        .create().startCommand(0, 1);
                locate();
                moved = true;
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                running.remove(controller);
                controller.pause().stop().destroy();
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast().replace("\n", " "));
            moved = true;
        }
        Activity top = top();
        if (top != null && seen.add(top)) {
            View page = top.getWindow().getDecorView();
            show(page, top.getClass().getSimpleName());
            String user = System.getProperty("start.user", "");
            EditText name = find(page, "et_user_name");
            EditText password = find(page, "et_user_pwd");
            if (!signedIn && !user.isEmpty() && name != null && password != null) {
                signedIn = true;
                name.setText(user);
                password.setText(System.getProperty("start.password", ""));
                System.out.println("== sign in as " + user);
                press(page, "btn_login");
            }
            moved = true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && seen.add(dialog)) {
            show(dialog.getWindow().getDecorView(), "Dialog");
            press(dialog.getWindow().getDecorView(), "tv_agree");
            moved = true;
        }
        return moved;
    }

    /** The device's position (start.location), as its GPS and network providers give it to their listeners. */
    private void locate() {
        String[] at = System.getProperty("start.location", "104.27,30.56").split(",");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLongitude(Double.parseDouble(at[0]));
            fix.setLatitude(Double.parseDouble(at[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).simulateLocation(fix);
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        // the activity gets the intent parcelled, as a device hands it over: a copy, not the caller's objects
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        running.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), Intent.CREATOR.createFromParcel(parcel)).setup());
        parcel.recycle();
    }

    private Activity top() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    private <T extends View> T find(View root, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private void press(View root, String idName) {
        View view = find(root, idName);
        if (view != null) {
            view.performClick();
        }
    }

    /** Prints the visible text of a screen and draws it to a PNG. */
    private void show(View root, String name) throws IOException {
        screens++;
        System.out.println("== screen " + screens + ": " + name);
        printText(root);
        if (root.getWidth() == 0) {
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() > 0 && textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = "••••••";
            } else if (text.length() == 0 && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof WebView) {
            System.out.println("   web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
