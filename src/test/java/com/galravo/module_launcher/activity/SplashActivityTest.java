/*
 * Starts the app the way the launcher would: it takes the launch intent from the package manager,
 * so the manifest decides which activity opens, and it also checks the application class. answer()
 * replies to the splash's last permission request with one result for every requested permission,
 * then advances the main looper so any delayed step can run. startedScreen() reads off the first
 * explicit screen the splash started, skipping intents that have no component.
 */
package com.galravo.module_launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The app starts from the manifest; the splash moves on to the login screen only after a full grant. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Activity launch() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class named in the launch intent's component is loaded and narrowed to Activity, so
        // buildActivity can create it with that same intent.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    private void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the splash asks for storage", request);
        // Every requested permission gets the same result. So the grant test grants all of them,
        // and the denial test denies all of them.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // On a grant the permissions are also granted in the shadow application, so permission
            // checks made after the callback agree with the results passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Advances the main looper by 600 ms so anything the splash posts with a delay after the
        // result has run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The screen started after the splash, if any (the permission dialog's intent aside). */
    private String startedScreen(Activity splash) {
        // Drains the started-intent queue in order. Intents without a component are skipped, and
        // the method returns null once the queue is empty.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                return i.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void fullGrantOpensLogin() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        answer(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(LoginActivity.class.getName(), startedScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denialKeepsTheSplash() throws Exception {
        Activity splash = launch();
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertNull(startedScreen(splash));
        // After a denial, no screen is started and the splash stays open.
        assertTrue(!splash.isFinishing());
    }
}
