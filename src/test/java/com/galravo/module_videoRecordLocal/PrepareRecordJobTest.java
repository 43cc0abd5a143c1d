/*
 * Opens the recording-preparation screen with an order built from JSON and checks what happens
 * before the local recording screen starts: the speech rate reaching its intent, document
 * downloads that skip files whose MD5 matches the server's and offer a retry on failure, and the
 * location-range and overlay checks that stop before any file work. setUp signs agent01 in, grants
 * permissions and allows overlays; tests set a simulated position and the server's storage state,
 * tap a button, and wait on dialog text or the next started activity.
 */
package com.galravo.module_videoRecordLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.util.StMd5Util;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.galravo.testing.ShadowNullTextToast;
import com.galravo.testing.ShadowPlaceGeocoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;


/** The prepare screen, from the order its caller sends to the local recording screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlaceGeocoder.class, ShadowNullTextToast.class})
public class PrepareRecordJobTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.signedIn("agent01");
        // Granted up front so the screen's permission requests pass without prompting; the overlay
        // setting is granted separately below and turned off in the range test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The extra text is inserted raw before the closing brace, so it must start with a comma, as
    // the range test's fragments do.
    public static Order order(long id, String extra) {
        return Order.json2Order("{\"orderRecordId\":" + id + ",\"orderId\":\"DD" + id + "\",\"customerName\":\"赵一\","
                + "\"systemType\":1" + extra + "}");
    }

    private void locate(String province, String city, String district) {
        // The geocoder shadow is given this province-city-district string, the form the range
        // message quotes back.
        ShadowPlaceGeocoder.setPlace(province + "-" + city + "-" + district);
        LocationManager lm = app.getSystemService(LocationManager.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled before the fix is simulated, so the screen can receive a
        // current position.
        shadowOf(lm).simulateLocation(location);
    }

    private AiOrderPrepareRecordActivity open(Order order) {
        // Extras as a first recording that is not a re-record after rejection.
        Intent intent = new Intent(app, AiOrderPrepareRecordActivity.class)
                .putExtra("order", order).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        return Robolectric.buildActivity(AiOrderPrepareRecordActivity.class, intent).setup().get();
    }

    @Test
    public void localRecordingLocatesQueriesFilesAndOpensTheRecordingScreenAtTheChosenSpeed() {
        locate("广东省", "深圳市", "南山区");
        AiOrderPrepareRecordActivity activity = open(order(10001, ""));
        // a local-only order (systemType 1) offers no remote recording
        assertEquals(View.GONE, activity.findViewById(R.id.btn_record_remote).getVisibility());
        activity.findViewById(R.id.tv_ttsSpeedFast).performClick();
        // Advances the main looper two seconds so tasks the speed tap posted run before recording
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.btn_recordVideoInLocal).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call after it still returns
        // it.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiOrderRecordScreenActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the fast option must reach the recording screen as rate 150.
        assertEquals(150, next.getIntExtra("rate", -1));
        assertEquals(10001, ((Order) next.getSerializableExtra("order")).getOrderRecordId());
    }

    @Test
    public void onlyNewOrChangedFilesAreDownloadedAndAFailedDownloadOffersRetry() throws Exception {
        locate("广东省", "深圳市", "南山区");
        // a new file: its download fails while the file storage is out of service, and the retry queries and downloads again
        server.state().fileStorageDown = true;
        AiOrderPrepareRecordActivity activity = open(order(10001, ""));
        activity.findViewById(R.id.btn_recordVideoInLocal).performClick();
        Backend.await(() -> dialogText().contains("文件下载失败，请重试"));
        // No recording screen starts while the download has failed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        server.state().fileStorageDown = false;
        // Storage is back before confirm, so the retry's query and download succeed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AiOrderRecordScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Looks up the downloaded notice under agent01 and order 10001; its MD5 matching the
        // server's record proves the retry wrote the real file.
        File notice = AiOrderFileManager.getInstance().addFileInAiOrderFileDir("agent01", "10001", "投保提示书.pdf");
        assertEquals(server.state().orders.get(10001L).documents.get("投保提示书.pdf").md5, StMd5Util.getFileMd5(notice));

        // the same file is not fetched again: recording starts with the storage out of service
        server.state().fileStorageDown = true;
        // Storage down again: recording can start only if the matching local file is reused
        // without a request.
        AiOrderPrepareRecordActivity again = open(order(10001, ""));
        again.findViewById(R.id.btn_recordVideoInLocal).performClick();
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(AiOrderRecordScreenActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // a file whose MD5 differs from the server's is fetched again
        java.nio.file.Files.write(notice.toPath(), new byte[]{1, 2, 3});
        // After the local bytes are overwritten the MD5 no longer matches, so the screen downloads
        // again and, with storage still down, shows the retry dialog.
        AiOrderPrepareRecordActivity changed = open(order(10001, ""));
        changed.findViewById(R.id.btn_recordVideoInLocal).performClick();
        Backend.await(() -> dialogText().contains("文件下载失败，请重试"));
        assertNull(shadowOf(changed).getNextStartedActivity());
    }

    /** The texts on the latest dialog, joined by "|". */
    public static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Empty when no dialog is showing, so await conditions built on contains keep polling.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    // Depth first in child order; only TextViews that are shown contribute, each text followed by
    // '|'.
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void aLocationOutsideTheOrdersRangeOrAMissingOverlayPermissionStopsBeforeTheFiles() {
        locate("广东省", "深圳市", "南山区");
        // Range 北京市-北京市 with area 0 while located in 广东省-深圳市-南山区: the message quotes both and
        // nothing starts.
        AiOrderPrepareRecordActivity activity = open(order(10001, ",\"isCheckAddress\":true,\"range\":\"北京市-北京市\",\"area\":0"));
        activity.findViewById(R.id.btn_recordVideoInLocal).performClick();
        Backend.await(() -> dialogText().contains("范围内"));
        assertTrue(dialogText(), dialogText().contains("您的定位在广东省-深圳市-南山区,不在北京市-北京市范围内，无法进行双录"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // area 3 compares the province only: any city of the range's province passes
        ShadowSettings.setCanDrawOverlays(false);
        // Inside the range's province the location check passes, so the overlay check, turned off
        // above, is the one that stops.
        AiOrderPrepareRecordActivity inProvince = open(order(10001, ",\"isCheckAddress\":true,\"range\":\"广东省-广州市\",\"area\":3"));
        inProvince.findViewById(R.id.btn_recordVideoInLocal).performClick();
        Backend.await(() -> dialogText().contains("悬浮窗"));
        assertTrue(dialogText(), dialogText().contains("需要打开悬浮窗权限以确保系统正常使用"));
        assertNull(shadowOf(inProvince).getNextStartedActivity());
    }
}
