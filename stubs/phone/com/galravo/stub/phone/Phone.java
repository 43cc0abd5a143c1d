// Stand-in for the phone: boots the app under Robolectric as Android does (MainApplication from the
// manifest, then the MAIN/LAUNCHER activity), starts the backend stand-in and points the app at it,
// then takes a user's actions one per line (standard input or a file) and prints the screen after each.
package com.galravo.stub.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.rtc2.RemoteRoom;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Devices;
import com.galravo.testing.ShadowMjpegMetadataRetriever;
import com.galravo.testing.ShadowNullTextToast;
import com.galravo.testing.ShadowPlaceGeocoder;
import com.situdata.asr.AsrHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Actions, one per line: tap ID|TEXT, longpress ID|TEXT, type ID TEXT, back, grant, deny, wait MS,
 * shot FILE.png, camera FILE (a picture shown to the camera), say TEXT (a spoken answer),
 * location LAT LNG [省-市-区] (a fix and the place it is at), hold landscape|portrait, join ROLE NAME (a remote participant), quit. Lines starting with # are skipped.
 */
public final class Phone {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("phone.actions", args[0]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // bindService creates the app's own services (screen recording, float camera) as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        if (System.getProperty("maven.repo.local") == null) {
            System.setProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository");
        }
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.out.println("phone stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The whole session runs inside one Robolectric sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ShadowPlaceGeocoder.class, ShadowNullTextToast.class, ShadowMjpegMetadataRetriever.class})
    public static class Session {

        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Deque<Integer> requestCodes = new ArrayDeque<>();
        private Object answeredPermissionRequest;
        private Intent systemScreen;

        @Test
        public void run() throws Exception {
            StubServer server = StubServer.start(Integer.getInteger("stub.server.port", 0));
            EnvironmentHelper.setUrl(server.baseUrl());
            Devices.install();
            System.out.println("backend stand-in at " + server.baseUrl());
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            start(launch, -1);
            settle(300);
            print();
            String script = System.getProperty("phone.actions");
            try (Reader in = script == null ? new InputStreamReader(System.in) : new FileReader(script);
                 BufferedReader lines = new BufferedReader(in)) {
                for (String line; (line = lines.readLine()) != null; ) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    System.out.println("> " + line);
                    if (line.equals("quit")) {
                        break;
                    }
                    try {
                        act(line);
                    } catch (RuntimeException e) {
                        System.out.println("! " + e);
                    }
                    settle(300);
                    print();
                }
            } finally {
                server.stop();
            }
        }

        private void act(String line) throws Exception {
            String[] w = line.split("\\s+", 3);
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            switch (w[0]) {
                case "tap":
                    find(arg).performClick();
                    break;
                case "longpress":
                    find(arg).performLongClick();
                    break;
                case "type":
                    ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                    break;
                case "back":
                    Dialog dialog = topDialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "hold":
                    Devices.hold(arg.equals("landscape"));
                    break;
                case "grant":
                case "deny":
                    if (systemScreen != null) {
                        Intent asked = systemScreen;
                        systemScreen = null;
                        shadowOf(top()).receiveResult(asked, w[0].equals("grant") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
                        break;
                    }
                    answerPermissions(w[0].equals("grant"));
                    break;
                case "wait":
                    settle(Long.parseLong(arg));
                    break;
                case "shot":
                    shot(arg);
                    break;
                case "camera":
                    Bitmap picture = BitmapFactory.decodeFile(arg);
                    RemoteRoom.showPicture(null, picture);
                    break;
                case "say":
                    AsrHelper.setNextAnswer(arg);
                    break;
                case "location":
                    String[] lw = arg.split("\\s+");
                    ShadowPlaceGeocoder.setPlace(lw.length > 2 ? lw[2] : null);
                    location(Double.parseDouble(lw[0]), Double.parseDouble(lw[1]));
                    break;
                case "join":
                    RemoteRoom.join("participant-" + w[1], Integer.parseInt(w[1]), w.length > 2 ? w[2] : "", "");
                    break;
                default:
                    System.out.println("! unknown action " + w[0]);
            }
        }

        // region activities
        private void start(Intent intent, int requestCode) throws Exception {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.push(requestCode);
        }

        private Activity top() {
            return stack.peek().get();
        }

        /** Runs the main looper for ms of device time while helpers' threads work, following activity changes. */
        private void settle(long ms) throws Exception {
            long end = System.currentTimeMillis() + ms;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
                follow();
            } while (System.currentTimeMillis() < end);
        }

        private void follow() throws Exception {
            boolean changed = true;
            while (changed && !stack.isEmpty()) {
                changed = false;
                ShadowActivity shadow = shadowOf(top());
                ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null
                        && next.intent.getComponent().getPackageName().startsWith("com.android.")) {
                    // a system consent screen (e.g. screen capture): answered by grant/deny
                    systemScreen = next.intent;
                    System.out.println("  (the system asks: " + next.intent.getComponent().getShortClassName() + ")");
                } else if (next != null && next.intent.getComponent() != null) {
                    start(next.intent, next.requestCode);
                    changed = true;
                } else if (top().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.pop();
                    int requestCode = requestCodes.pop();
                    int resultCode = shadowOf(done.get()).getResultCode();
                    Intent data = shadowOf(done.get()).getResultIntent();
                    done.pause().stop().destroy();
                    if (stack.isEmpty()) {
                        System.out.println("(the app has closed)");
                        return;
                    }
                    if (requestCode >= 0) {
                        shadowOf(top()).receiveResult(done.getIntent(), resultCode, data);
                    }
                    stack.peek().restart().resume();
                    changed = true;
                }
            }
        }
        // endregion

        // region permissions, device inputs
        private void answerPermissions(boolean grant) {
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            if (request == null || request == answeredPermissionRequest) {
                System.out.println("! no permission is being asked for");
                return;
            }
            answeredPermissionRequest = request;
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grant) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }

        private void location(double lat, double lng) {
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = new Location(provider);
                location.setLatitude(lat);
                location.setLongitude(lng);
                location.setTime(System.currentTimeMillis());
                shadowOf(lm).setProviderEnabled(provider, true);
                shadowOf(lm).simulateLocation(location);
            }
        }
        // endregion

        // region screen
        private Dialog topDialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) {
                    return shown.get(i);
                }
            }
            return null;
        }

        private View find(String key) {
            Dialog dialog = topDialog();
            View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), key);
            if (found == null) {
                found = find(top().getWindow().getDecorView(), key);
            }
            if (found == null) {
                throw new IllegalArgumentException("nothing on the screen is " + key);
            }
            return found;
        }

        private View find(View v, String key) {
            if (!v.isShown()) {
                return null;
            }
            if (key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString()))) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = find(g.getChildAt(i), key);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        }

        private String idName(View v) {
            if (v.getId() == View.NO_ID) {
                return "";
            }
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }

        private void print() {
            if (stack.isEmpty()) {
                return;
            }
            System.out.println("== " + top().getClass().getSimpleName());
            dump(top().getWindow().getDecorView(), "  ");
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    System.out.println("  [dialog " + d.getClass().getSimpleName() + "]");
                    dump(d.getWindow().getDecorView(), "    ");
                }
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                System.out.println("  toast: " + toast);
            }
        }

        private void dump(View v, String indent) {
            if (!v.isShown()) {
                return;
            }
            String id = idName(v);
            String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            if (!id.isEmpty() || !text.isEmpty()) {
                StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
                if (!id.isEmpty()) {
                    sb.append(" #").append(id);
                }
                if (!text.isEmpty()) {
                    sb.append(" \"").append(text.replace('\n', ' ')).append('"');
                }
                if (!v.isEnabled()) {
                    sb.append(" (disabled)");
                }
                if (v instanceof Checkable && ((Checkable) v).isChecked()) {
                    sb.append(" (checked)");
                }
                System.out.println(sb);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent);
                }
            }
        }

        private void shot(String file) throws Exception {
            View root = top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        }
        // endregion
    }
}
