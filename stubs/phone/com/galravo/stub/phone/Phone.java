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
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravo.constants.GlobalConfig;
import com.galravo.module_base.helper.EnvironmentHelper;
import com.galravo.module_launcher.app.ConfigJsonModel;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.rtc2.RemoteRoom;
import com.galravo.stpickerview.view.WheelView;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.App;
import com.galravo.testing.ShadowCameraView;
import com.galravo.testing.ShadowDecodeFile;
import com.galravo.testing.ShadowGalleryImage;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Mode;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.galravo.testing.Devices;
import com.galravo.testing.ShadowMjpegMediaExtractor;
import com.galravo.testing.ShadowMjpegMediaMuxer;
import com.galravo.testing.ShadowMjpegMetadataRetriever;
import com.galravo.testing.ShadowPlayingVideoView;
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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Actions, one per line: tap ID|TEXT, longpress ID|TEXT, type ID TEXT, pick TEXT (turn a picker wheel), scroll ID DY,
 * back, grant, deny, wait MS, shot FILE.png, publish FILE.apk (the server offers a new app version), camera FILE (a
 * picture shown to the camera; taken, where a screen's camera takes pictures), gallery FILE (the picture picked in the
 * gallery a screen opened), qr TEXT (a QR code held to the scanner), say TEXT (a spoken answer), location LAT LNG
 * [省-市-区] (a fix and the place it is at), hold landscape|portrait, join ROLE NAME (a remote participant), pull ID
 * (pull to refresh), scrollend ID (fling a list to its end), recorded ORDER_ID SECONDS (a finished local recording of
 * the order), config KEY JSON (a config.json setting), open LINK|K=V&K=V (another app opens this one), message ROLE TEXT
 * (a remote participant's phone sends a room message), signpage FILE (the participant signs on the shared sign page),
 * draw ID|capad X,Y X,Y ... (a finger's stroke on a pad, the sign web page or the CA pad), noise DB (the room's sound
 * level), headset on|off, volume N (the media volume), quit.
 * Lines starting with # are skipped.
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

    /**
     * The QR scanner's camera sees a code showing text: the code is drawn, the picture decoded by ZXing,
     * and the scan screen returns what ZXing's CaptureManager returns for it.
     */
    public static void showQrCode(Activity scanner, String text) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, hints);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = code.get(i % code.getWidth(), i / code.getWidth()) ? 0xff000000 : 0xffffffff;
        }
        com.google.zxing.Result seen = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        scanner.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(seen, null), null));
        scanner.finish();
    }

    /** The whole session runs inside one Robolectric sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ShadowDecodeFile.class, ShadowPlaceGeocoder.class, ShadowMjpegMetadataRetriever.class, ShadowCameraView.class,
            ShadowMjpegMediaExtractor.class, ShadowMjpegMediaMuxer.class, ShadowPlayingVideoView.class, ShadowGalleryImage.class})
    public static class Session {

        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Deque<Integer> requestCodes = new ArrayDeque<>();
        private Object answeredPermissionRequest;
        private StubServer server;

        private ShadowActivity.IntentForResult outsideRequest;

        private Intent systemScreen;

        @Test
        public void run() throws Exception {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { System.out.println("! " + thread.getName() + ": " + e); e.printStackTrace(System.out); });
            server = StubServer.start(Integer.getInteger("stub.server.port", 0));
            EnvironmentHelper.setUrl(server.baseUrl());
            Devices.install();
            System.out.println("backend stand-in at " + server.baseUrl());
            App.storage();
            // -Dphone.preset=OLDMUTUAL: run as the build with that ConfigJsonModel preset as its config.json
            String preset = System.getProperty("phone.preset");
            if (preset != null) {
                App.useConfig((GlobalConfig) ConfigJsonModel.class.getMethod("get" + preset + "GlobalConfig").invoke(new ConfigJsonModel()));
            }
            // -Dphone.config=KEY=true,...: switches of the build's config.json, as another build sets them
            for (String setting : System.getProperty("phone.config", "").split(",")) {
                if (!setting.isEmpty()) {
                    Field field = GlobalConfig.class.getDeclaredField(setting.split("=")[0]);
                    field.setAccessible(true);
                    field.setBoolean(MainApplication.getGlobalConfig(), Boolean.parseBoolean(setting.split("=")[1]));
                }
            }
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
                        if (!(e instanceof IllegalArgumentException)) {
                            e.printStackTrace(System.out);
                        }
                    }
                    settle(300);
                    print();
                }
            } finally {
                server.stop();
            }
        }

        /**
         * What a finished local recording of the order leaves on the phone: the order's txt (as its record button
         * writes it), the video of that many seconds, its video.txt and a face picture.
         */
        private void recorded(String orderRecordId, long seconds) throws Exception {
            String usr = com.galravo.base.util.SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getUsr();
            com.galravo.module_base.database.AiOrderFileManager files = com.galravo.module_base.database.AiOrderFileManager.getInstance();
            com.galravo.stub.server.ServerState.OrderRecord order = server.state().order(usr, Long.parseLong(orderRecordId));
            if (order == null) {
                throw new IllegalArgumentException("no order " + orderRecordId + " of " + usr);
            }
            files.write2AiOrderTxtFile(usr, orderRecordId, com.galravo.module_base.entity.Order.json2Order(server.state().orderJson(order).toString()));
            long videoIndex = System.currentTimeMillis();
            byte[] video = new byte[(int) seconds * 50 * 1024];
            new java.util.Random(videoIndex).nextBytes(video);
            java.nio.file.Files.write(files.addAiOrderVideoFile(usr, orderRecordId, videoIndex).toPath(), video);
            java.nio.file.Files.write(files.addPicFileInAiOrderPicDir(usr, orderRecordId, videoIndex, "face_1.jpg").toPath(), new byte[]{1, 2, 3});
            files.write2AiOrderVideoTxtFile(usr, orderRecordId, videoIndex, new com.galravo.module_base.entity.Video()
                    .setOrderRecordId(Long.parseLong(orderRecordId)).setVideoIndex(videoIndex).setVideoBeginTime(videoIndex - seconds * 1000)
                    .setVideoEndTime(videoIndex).setVideoDuration(seconds).setVideoCompleted(true).setFirstRecord(true)
                    .setVideoSize(new java.text.DecimalFormat("0.00").format(video.length / (1024f * 1024f))));
        }

        /** A pull-to-refresh gesture: the spinner shows and the layout's listener is told. */
        static void pull(SwipeRefreshLayout layout) throws Exception {
            layout.setRefreshing(true);
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        }

        private void act(String line) throws Exception {
            String[] w = line.split("\\s+", 3);
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            switch (w[0]) {
                case "tap":
                    // a finger on a text lands on the nearest view that takes taps; a disabled one takes it without acting
                    View tapped = find(arg);
                    while (!tapped.isClickable() && tapped.getParent() instanceof View) {
                        tapped = (View) tapped.getParent();
                    }
                    if (tapped.isEnabled()) {
                        tapped.performClick();
                    }
                    break;
                case "longpress":
                    View pressed = find(arg);
                    // a press the view does not take goes to the item around it, as on a phone
                    while (!pressed.isLongClickable() && pressed.getParent() instanceof View) {
                        pressed = (View) pressed.getParent();
                    }
                    pressed.performLongClick();
                    break;
                case "type":
                    ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                    break;
                case "scroll":
                    find(w[1]).scrollBy(0, Integer.parseInt(w[2]));
                    break;
                case "back":
                    Dialog dialog = topDialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "pull":
                    pull((SwipeRefreshLayout) find(arg));
                    break;
                case "scrollend":
                    RecyclerView list = (RecyclerView) find(arg);
                    list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
                    break;
                case "recorded":
                    recorded(w[1], Long.parseLong(w[2]));
                    break;
                case "hold":
                    Devices.hold(arg.equals("landscape"));
                    break;
                case "grant":
                case "deny":
                    if (systemScreen == null && outsideRequest != null
                            && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(outsideRequest.intent.getAction())) {
                        // the overlay switch turned on in the system settings, then back to the app
                        stack.peek().pause().stop();
                        ShadowSettings.setCanDrawOverlays(w[0].equals("grant"));
                        stack.peek().restart().resume();
                        outsideRequest = null;
                        break;
                    }
                    if (systemScreen != null) {
                        Intent asked = systemScreen;
                        systemScreen = null;
                        shadowOf(top()).receiveResult(asked, w[0].equals("grant") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
                        break;
                    }
                    answerPermissions(w[0].equals("grant"));
                    break;
                case "publish":
                    // the server operator publishes a new app version (an APK file)
                    server.state().publishAppUpdate(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(arg)));
                    break;
                case "pick":
                    pick(arg);
                    break;
                case "wait":
                    settle(Long.parseLong(arg));
                    break;
                case "shot":
                    shot(arg);
                    break;
                case "camera":
                    if (w.length > 2) { // camera FILE ROLE: shown to that remote participant's camera
                        RemoteRoom.showPicture("participant-" + w[2], BitmapFactory.decodeFile(w[1]));
                        break;
                    }
                    View shown = find(top().getWindow().getDecorView(), "cameraView");
                    if (shown instanceof CameraView && ((CameraView) shown).getMode() == Mode.PICTURE) {
                        takePicture((CameraView) shown, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(arg)));
                        break;
                    }
                    if (shown instanceof CameraView) { // the recording screen's preview: its snapshots show the picture
                        ShadowCameraView.see(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(arg)));
                        break;
                    }
                    Bitmap picture = BitmapFactory.decodeFile(arg);
                    RemoteRoom.showPicture(null, picture);
                    break;
                case "gallery": // the picture picked in the gallery the screen opened
                    shadowOf(top()).receiveResult(outsideRequest.intent, Activity.RESULT_OK,
                            new Intent().setData(android.net.Uri.fromFile(new java.io.File(arg))));
                    break;
                case "qr":
                    showQrCode(top(), arg);
                    break;
                case "config":
                    // a setting of the build's config (assets/config.json), e.g. config isSupportIncomingInformation true
                    Field setting = GlobalConfig.class.getDeclaredField(w[1]);
                    setting.setAccessible(true);
                    setting.set(MainApplication.getGlobalConfig(), new Gson().fromJson(w[2], setting.getGenericType()));
                    break;
                case "open":
                    // another app opens this one: a link (scheme://…?k=v) or extras k=v&k=v
                    Intent open = RuntimeEnvironment.getApplication().getPackageManager()
                            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
                    if (arg.contains("://")) {
                        open.setData(Uri.parse(arg));
                    } else {
                        Uri extras = Uri.parse("x://open?" + arg);
                        extras.getQueryParameterNames().forEach(k -> open.putExtra(k, extras.getQueryParameter(k)));
                    }
                    start(open, -1);
                    break;
                case "say":
                    AsrHelper.setNextAnswer(arg);
                    break;
                case "draw":
                    // draw ID X,Y X,Y ...: a finger's stroke through points (fractions of the pad's size)
                    draw(w[1], arg.substring(w[1].length()).trim().split("\\s+"));
                    break;
                case "location":
                    String[] lw = arg.split("\\s+");
                    ShadowPlaceGeocoder.setPlace(lw.length > 2 ? lw[2] : null);
                    location(Double.parseDouble(lw[0]), Double.parseDouble(lw[1]));
                    break;
                case "join":
                    RemoteRoom.join("participant-" + w[1], Integer.parseInt(w[1]), w.length > 2 ? w[2] : "", "");
                    break;
                case "message": // message ROLE TEXT: that remote participant's phone sends a room message (e.g. msgTransferController{...})
                    RemoteRoom.say("participant-" + w[1], w[2]);
                    break;
                case "signpage": // signpage FILE: the participant signs on the shared sign page; its script hands the signature picture over
                    View signPage = find("wv_remote_ca");
                    java.lang.reflect.Constructor<?> bridge = Class.forName(signPage.getClass().getName() + "$SignSyncInterface")
                            .getDeclaredConstructor(signPage.getClass());
                    bridge.setAccessible(true);
                    java.lang.reflect.Method signed = bridge.getDeclaringClass().getMethod("onSignatureSuccess", String.class);
                    signed.setAccessible(true);
                    signed.invoke(bridge.newInstance(signPage), "{\"base64\":\"" + java.util.Base64.getEncoder()
                            .encodeToString(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(arg))) + "\"}");
                    break;
                case "noise": // the room's sound level at the microphone, dB
                    Devices.noise(Integer.parseInt(arg));
                    break;
                case "headset": // a wired headset plugged in (on) or out (off)
                    Devices.headset(arg.equals("on"));
                    break;
                case "volume": // the media volume (0 = muted)
                    Devices.volume(Integer.parseInt(arg));
                    break;
                default:
                    System.out.println("! unknown action " + w[0]);
            }
        }

        /**
         * A stroke on a view (its touch events), on the sign web page's canvas (the page's script hands the drawing
         * to window.messageHandlers.onSignatureSuccess), or on the CA SDK's pad ("capad": drawn and confirmed).
         */
        private void draw(String target, String[] points) throws Exception {
            float[][] p = new float[points.length][];
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                p[i] = new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
            }
            View view = target.equals("capad") ? null : find(target);
            if (view == null || view instanceof com.tencent.smtt.sdk.WebView) {
                Bitmap drawing = Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(drawing);
                canvas.drawColor(android.graphics.Color.WHITE);
                android.graphics.Paint ink = new android.graphics.Paint();
                ink.setStrokeWidth(6);
                for (int i = 1; i < p.length; i++) {
                    canvas.drawLine(p[i - 1][0] * 400, p[i - 1][1] * 160, p[i][0] * 400, p[i][1] * 160, ink);
                }
                if (view == null) {
                    com.galravo.ca.CaSignPad.write(drawing);
                    return;
                }
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                drawing.compress(Bitmap.CompressFormat.PNG, 100, png);
                Object page = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) view).getView())
                        .getJavascriptInterface("messageHandlers");
                java.lang.reflect.Method signed = page.getClass().getMethod("onSignatureSuccess", String.class);
                signed.setAccessible(true);
                signed.invoke(page, "{\"base64\":\"" + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP) + "\"}");
                return;
            }
            long t = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i < p.length; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                        : i == p.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20L * i, action,
                        p[i][0] * view.getWidth(), p[i][1] * view.getHeight(), 0));
            }
        }

        /** The camera device: a picture (JPEG/PNG bytes) reaches the CameraView's listeners the way a taken one does. */
        public static void takePicture(CameraView camera, byte[] data) throws ReflectiveOperationException {
            ShadowCameraView.takePicture(camera, data);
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
                } else if (next != null) {
                    outsideRequest = next; // an outside app's screen, e.g. the gallery's ACTION_PICK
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
            try { // the system's answer ends the request, so the screen may ask for the next set
                Field asking = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
                asking.setAccessible(true);
                asking.setBoolean(top(), false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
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

        /** Turns the picker wheel on the screen to the item with this text. */
        private void pick(String text) {
            View dialog = topDialog() == null ? null : topDialog().getWindow().getDecorView();
            WheelView wheel = findWheel(dialog != null ? dialog : top().getWindow().getDecorView(), text);
            if (wheel == null) {
                throw new IllegalArgumentException("no wheel on the screen offers " + text);
            }
            for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(wheel.getAdapter().getItem(i)))) {
                    wheel.setCurrentItem(i);
                }
            }
        }

        private WheelView findWheel(View v, String text) {
            if (v instanceof WheelView && v.isShown()) {
                for (int i = 0; i < ((WheelView) v).getAdapter().getCount(); i++) {
                    if (text.equals(String.valueOf(((WheelView) v).getAdapter().getItem(i)))) {
                        return (WheelView) v;
                    }
                }
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    WheelView w = findWheel(((ViewGroup) v).getChildAt(i), text);
                    if (w != null) {
                        return w;
                    }
                }
            }
            return null;
        }

        private View find(String key) {
            // ID@N: the N-th (from 1) view on the screen that is ID, e.g. a list row's button
            if (key.matches(".+@\\d+")) {
                List<View> all = new ArrayList<>();
                collect(top().getWindow().getDecorView(), key.substring(0, key.lastIndexOf('@')), all);
                int n = Integer.parseInt(key.substring(key.lastIndexOf('@') + 1));
                if (all.size() < n) {
                    throw new IllegalArgumentException("nothing on the screen is " + key);
                }
                return all.get(n - 1);
            }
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

        private void collect(View v, String key, List<View> out) {
            if (v.isShown() && key.equals(idName(v))) {
                out.add(v);
            }
            if (v.isShown() && v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), key, out);
                }
            }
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
            // the dialog on top if one shows (e.g. a graphic captcha to read), else the screen
            View root = topDialog() != null ? topDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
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
