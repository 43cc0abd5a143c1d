/*
 * Drives the licence screen and the ID-card screens under Robolectric against a local test server
 * that setUp starts with a signed-in account. Robolectric records a started screen without
 * launching it, so each test builds the next screen from the intent the previous one started. It
 * passes results back with receiveResult, confirm screen to capture screen and capture screen to
 * list, in that order. Camera pictures are JPEGs carrying a QR code of a card's JSON, and the
 * saved file names asserted later hold the name and number from that JSON. Every tap advances the
 * system clock and every wait idles the main looper, so timers and delayed dialogs run between
 * checks.
 */
package com.galravo.module_cardManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.entity.Order;
import com.galravo.module_base.entity.SalesmanInfo;
import com.galravo.module_cardManager.activity.AiOrderCardListActivity;
import com.galravo.module_cardManager.activity.CardManagerActivity;
import com.galravo.module_cardManager.activity.CardPhotoCaptureActivity;
import com.galravo.module_cardManager.activity.CardPhotoConfirmActivity;
import com.galravo.module_cardManager.activity.PhotoConfirmActivity;
import com.galravo.module_cardManager.activity.TakePhotoActivity;
import com.galravo.module_cardManager.entity.CardInfo;
import com.galravo.module_videoRecordBase.activity.AiOrderPrepareRecordActivity;
import com.galravo.stub.phone.Phone;
import com.galravo.stub.server.ServerState;
import com.galravo.stub.server.StubServer;
import com.galravo.testing.Backend;
import com.galravo.testing.ShadowDecodeFile;
import com.galravo.testing.ShadowGalleryImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.otaliastudios.cameraview.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The salesman's licence and the ID cards before recording, driven through the real screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowDecodeFile.class, ShadowGalleryImage.class})
public class CardScreensTest {

    // The capture test saves files named with this number and no check alert appears, unlike the
    // number used in the unreadable-number test.
    private static final String ZHAO_VALID = "110101198001011128";
    // A format template whose %s takes the card number, so the same front can carry the holder's
    // own number, someone else's, or one that fails the check.
    private static final String FRONT = "{\"cardFront\":{\"name\":\"赵一\",\"gender\":\"男\",\"nation\":\"汉\",\"birthday\":\"1980-01-01\","
            + "\"address\":\"北京市东城区\",\"cardId\":\"%s\"}}";
    // A back side with no number; shown on a screen expecting the front, it brings up the
    // wrong-side alert.
    private static final String BACK = "{\"cardBack\":{\"agency\":\"北京市公安局东城分局\",\"validDate\":\"2015.01.01-2035.01.01\"}}";

    // A new server for each test; tests read server.state() to see what the screens sent.
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Later lookups use the same account key: server.state().accounts, and the card
        // directories built by AiOrderFileManager.
        server = Backend.signedIn("agent01");
        // Every test starts with a salesman record in preferences beside the signed-in account.
        SharedPreferenceUtil.getInstance(context).setSalesman(new SalesmanInfo().setName("张明").toString());
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so this one is stopped after every test.
        server.stop();
    }

    /** A camera picture (JPEG) of a card carrying a QR code of the text, the card in the middle of the frame. */
    private static byte[] picture(String text) throws Exception {
        // The UTF-8 hint lets the Chinese characters in the card JSON pass through the QR encoding
        // intact.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 800, 800,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The 800 by 800 code sits centred in a 2000 by 1200 frame: x runs 600 to 1399 ((2000 -
        // 800) / 2 = 600) and y runs 200 to 999 ((1200 - 800) / 2 = 200).
        int w = 2000, h = 1200;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - 600, qy = y - 200;
                // Every pixel outside the code's square stays white, which leaves a wide blank
                // margin around it; inside, a set matrix bit is a dark module.
                boolean black = qx >= 0 && qy >= 0 && qx < 800 && qy < 800 && matrix.get(qx, qy);
                // The array is row-major, so pixel (600, 200), the code's top-left corner, is
                // index 200 * 2000 + 600 = 400600.
                pixels[y * w + x] = black ? Color.BLACK : Color.WHITE;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy; quality 95 keeps the module edges close to pure black and white.
        Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Waits while device time runs on (delayed dialog closing, the screens' timers) and helpers' threads work. */
    private static void await(BooleanSupplier done) {
        // Each poll first lets 100 ms of main-looper time pass, so posted and delayed main-thread
        // work runs before the condition is checked again.
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Taps a view the way a finger does, past the screens' double-tap guard. */
    private static void tap(View view) {
        // SystemClock is what a guard timing the gap between clicks reads; without this move, two
        // taps in one test could be taken as a double tap and the second ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        // Runs whatever the click posted, so the caller sees its effects at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // Each poll takes one entry off the shadow's queue of for-result starts, and an entry for any
    // other screen is dropped, not put back.
    private static ShadowActivity.IntentForResult awaitStarted(Activity from, Class<?> screen) {
        // A one-element array lets the lambda hand the match out, since it can only capture
        // effectively final locals.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            // Implicit intents such as a gallery pick have no component, so they are skipped here
            // and never matched.
            if (started != null && started.intent.getComponent() != null
                    && started.intent.getComponent().getClassName().equals(screen.getName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static Dialog shownDialog() {
        // Only the most recent dialog counts, and only while it is showing; the waits use a null
        // result to know a loading dialog has closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String dialogText() {
        Dialog dialog = shownDialog();
        // Null when no dialog is up or the dialog has no tv_content view, so callers can compare
        // with null or with an expected text.
        TextView content = dialog == null ? null : dialog.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    // region the salesman's licence

    /** From 证件管理: a licence picture from the camera or the gallery, confirmed; returns the intent that opened the camera. */
    private Intent takeLicence(Activity cards, byte[] photo, boolean fromGallery) throws Exception {
        // The licence tile on the card manager screen opens the camera for a result.
        tap(cards.findViewById(R.id.ivLiense));
        Intent toCamera = awaitStarted(cards, TakePhotoActivity.class).intent;
        // Built by hand from the recorded intent, since Robolectric does not launch it.
        Activity camera = Robolectric.buildActivity(TakePhotoActivity.class, toCamera).setup().get();
        if (fromGallery) {
            // The title's right-hand button opens the gallery, checked next by the ACTION_PICK
            // assertion.
            tap(camera.findViewById(R.id.tv_title_right));
            ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The picture is written to a cache file and returned as a file Uri, the way a gallery
            // pick hands back its choice.
            File picked = new File(context.getCacheDir(), "picked.jpg");
            Files.write(picked.toPath(), photo);
            // Delivers the pick to the camera screen's result handling, which then starts the
            // confirm screen just as a taken picture does.
            shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        } else {
            Phone.Session.takePicture((CameraView) camera.findViewById(R.id.cameraView), photo);
        }
        // Both the camera path and the gallery path end on PhotoConfirmActivity.
        Activity confirm = Robolectric.buildActivity(PhotoConfirmActivity.class, awaitStarted(camera, PhotoConfirmActivity.class).intent).setup().get();
        tap(confirm.findViewById(R.id.btnConfirm));
        // Confirming closes both the confirm screen and the camera screen, leaving the card
        // manager screen on top.
        assertTrue(confirm.isFinishing());
        assertTrue(camera.isFinishing());
        // The caller reads the cardInfo extra from this intent to find the local photo path.
        return toCamera;
    }

    /** Opens 证件管理 and waits until the licence the server holds has loaded into it. */
    private Activity cardsWithLicence() {
        // The server already holds a licence here, so the screen starts a Glide load of it into
        // the licence tile.
        Activity cards = Robolectric.buildActivity(CardManagerActivity.class, new Intent(context, CardManagerActivity.class)).setup().get();
        View shown = cards.findViewById(R.id.ivLiense);
        // Glide keeps its request for a view target under this tag id; a complete request means
        // the server's picture is showing.
        await(() -> shown.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request
                && ((Request) shown.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        return cards;
    }

    /** Confirms on 证件管理 until the screen closes: once the shown picture has loaded, confirming uploads it. */
    private static void upload(Activity cards) {
        // Taps confirm only while no dialog is up and the screen is still open, so an upload
        // already in progress is not started twice; it keeps trying until the screen finishes.
        await(() -> {
            if (!cards.isFinishing() && shownDialog() == null) {
                tap(cards.findViewById(R.id.btnConfirm));
            }
            return cards.isFinishing();
        });
    }

    @Test
    public void licenceIsTakenConfirmedUploadedServedAndReplaced() throws Exception {
        // The server holds no licence for this account at this point.
        Activity cards = Robolectric.buildActivity(CardManagerActivity.class, new Intent(context, CardManagerActivity.class)).setup().get();
        await(() -> shownDialog() == null); // the licence query has answered: none stored
        // With no licence on screen, confirming only raises a toast and the screen stays open.
        tap(cards.findViewById(R.id.btnConfirm));
        assertEquals("请上传执业证", ShadowToast.getTextOfLatestToast());

        // The camera path, with a picture whose QR text is a licence front.
        Intent toCamera = takeLicence(cards, picture("{\"licenseFront\":{}}"), false);
        // The delete icon appears once the taken picture is shown on the tile.
        await(() -> cards.findViewById(R.id.ivDeleteLiense).getVisibility() == View.VISIBLE);
        upload(cards);
        // After the upload the account points at a stored file.
        ServerState.Account account = server.state().accounts.get("agent01");
        assertNotNull(account.licenseFile);
        assertEquals("执业证上传成功", ShadowToast.getTextOfLatestToast());
        // A successful upload removes the local photo the camera was told to write.
        assertFalse(new File(((CardInfo) toCamera.getSerializableExtra("cardInfo")).getPhotoPath()).exists());

        // opened again it shows the server's licence; deleted and picked anew in the gallery (saved under the
        // same file name as the first), the new picture is the one uploaded
        Activity again = cardsWithLicence();
        // Clears the loaded licence so a new one can be taken.
        tap(again.findViewById(R.id.ivDeleteLiense));
        // A plain blue 800 by 500 picture with no QR code, easy to tell apart from the first
        // picture.
        Bitmap blue = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // The gallery path, which per the test comment above saves under the same file name as the
        // first picture.
        takeLicence(again, jpeg.toByteArray(), true);
        upload(again);
        // The file id the account points at after the second upload.
        String replaced = account.licenseFile;
        byte[] stored = server.state().files.get(replaced).data;
        // At (10, 10) the first picture is white, red 255, so a pixel with blue above 200 and red
        // below 50 can only come from the blue picture; thresholds allow for JPEG loss.
        int pixel = BitmapFactory.decodeByteArray(stored, 0, stored.length).getPixel(10, 10);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);

        // the new licence comes back; confirming it unchanged just closes, uploading nothing
        upload(cardsWithLicence());
        // Confirming an unchanged licence closes the screen without an upload, so the account
        // still points at the same file.
        assertEquals(replaced, account.licenseFile);
    }

    // endregion

    // region ID cards before recording

    private Intent cardListIntent(long orderRecordId) {
        // An order holding only its record id; the server knows order 10001, and the list lays out
        // its cards from there.
        Order order = Order.json2Order("{\"orderRecordId\":" + orderRecordId + "}");
        return new Intent(context, AiOrderCardListActivity.class).putExtra("order", order).putExtra("comeFromOrderList", true)
                .putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
    }

    /** From the card list: capture one side through the camera and confirm it; returns the list's result code from capture. */
    private void captureSide(ActivityController<AiOrderCardListActivity> list, int button, byte[] photo) throws Exception {
        // button is the card list's front or back tile for the one card shown.
        tap(list.get().findViewById(button));
        ShadowActivity.IntentForResult toCapture = awaitStarted(list.get(), CardPhotoCaptureActivity.class);
        // The card list starts capture with request code 70.
        assertEquals(70, toCapture.requestCode);
        ActivityController<CardPhotoCaptureActivity> capture = Robolectric.buildActivity(CardPhotoCaptureActivity.class, toCapture.intent).setup();
        // The capture button is tapped before the picture is handed to the camera view.
        tap(capture.get().findViewById(R.id.btn_capturePhoto));
        Phone.Session.takePicture((CameraView) capture.get().findViewById(R.id.cameraView), photo);
        ShadowActivity.IntentForResult toConfirm = awaitStarted(capture.get(), CardPhotoConfirmActivity.class);
        // the picture processed, the button takes another should the confirm screen refuse this one
        assertTrue(capture.get().findViewById(R.id.btn_capturePhoto).isEnabled());
        Activity confirm = Robolectric.buildActivity(CardPhotoConfirmActivity.class, toConfirm.intent).setup().get();
        // Waits until the loading dialog is gone and the read card text is on screen.
        await(() -> shownDialog() == null && ((TextView) confirm.findViewById(R.id.tv_ocrResult)).getText().length() > 0);
        tap(confirm.findViewById(R.id.btn_confirm));
        assertTrue(confirm.isFinishing());
        // Results travel back in start order: confirm to capture, then capture, now finished, to
        // the list.
        shadowOf(capture.get()).receiveResult(toConfirm.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(capture.get().isFinishing());
        shadowOf(list.get()).receiveResult(toCapture.intent, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
    }

    @Test
    public void idCardsAreCapturedReadCheckedAndSavedThenRecordingPreparationStarts() throws Exception {
        // Order 10001, whose card list shows a single role.
        ActivityController<AiOrderCardListActivity> list = Robolectric.buildActivity(AiOrderCardListActivity.class, cardListIntent(10001)).setup();
        await(() -> list.get().findViewById(R.id.btn_next).getVisibility() == View.VISIBLE
                && list.get().findViewById(R.id.tv_roleName) != null); // the cards are laid out
        // the insured is the applicant: one card
        assertEquals("投保人：赵一", ((TextView) list.get().findViewById(R.id.tv_roleName)).getText().toString());
        // Before any side is captured, next only raises a toast.
        tap(list.get().findViewById(R.id.btn_next));
        assertEquals("请上传完毕所有证件", ShadowToast.getTextOfLatestToast());

        captureSide(list, R.id.iv_bgIdFront, picture(String.format(FRONT, ZHAO_VALID)));
        captureSide(list, R.id.iv_bgIdBack, picture(BACK));

        // Only the parent directory of the returned path is used, to find the saved card pictures.
        File dir = AiOrderFileManager.getInstance().addFileInOrderCardDir("agent01", "10001", "x").getParentFile();
        // The front file name holds the check count, 0 here because the first attempt passed, then
        // the name and number read from the QR text; the back name has no count.
        assertTrue(new File(dir, "idFront_0_赵一_" + ZHAO_VALID + ".jpg").exists());
        assertTrue(new File(dir, "idBack_赵一_" + ZHAO_VALID + ".jpg").exists());
        tap(list.get().findViewById(R.id.btn_next));
        // Next starts recording preparation with request code 12.
        ShadowActivity.IntentForResult prepare = shadowOf(list.get()).getNextStartedActivityForResult();
        assertEquals(AiOrderPrepareRecordActivity.class.getName(), prepare.intent.getComponent().getClassName());
        assertEquals(12, prepare.requestCode);
    }

    /** The confirm screen as the capture screen starts it, on a picture already saved to the temp file. */
    private Activity confirm(byte[] photo, boolean idFront, int idNumCheckCount) throws Exception {
        // Building the card list is what sets this static helper; the confirm screen is built
        // directly below, so the list is built once first, and skipped when an earlier build
        // already set it.
        if (com.galravo.module_base.mnn.MnnHelperManager.mnnHelperManager == null) {
            Robolectric.buildActivity(AiOrderCardListActivity.class, cardListIntent(10001)).setup();
            await(() -> com.galravo.module_base.mnn.MnnHelperManager.mnnHelperManager != null);
        }
        // The fixed temporary name the capture screen saves its picture under; accepting a card or
        // going back removes it.
        File temp = AiOrderFileManager.getInstance().addFileInOrderCardDir("agent01", "10001", "temporary_card.jpg");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(photo);
        }
        // The expected card has the number used in the unreadable-number test, so that test's only
        // fault is the number's check.
        CardInfo card = new CardInfo().setRoleName("赵一").setIdType("0").setIdNum("110101198001011111").setRoleType(2);
        Intent intent = new Intent(context, CardPhotoConfirmActivity.class).putExtra("filePath", temp.getAbsolutePath())
                .putExtra("cardInfo", card).putExtra("idFront", idFront).putExtra("orderRecordId", 10001L)
                .putExtra("idNumCheckCount", idNumCheckCount).putExtra("isFirstRecord", true).putExtra("isRejected2ReRecord", false);
        Activity confirm = Robolectric.buildActivity(CardPhotoConfirmActivity.class, intent).setup().get();
        // A wrong-side picture stops at an alert before any text is shown, so either outcome ends
        // the wait.
        await(() -> dialogText() != null || ((TextView) confirm.findViewById(R.id.tv_ocrResult)).getText().length() > 0);
        return confirm;
    }

    /** Taps the alert's button and returns [isNeedClose, idNumCheckCount] handed back to the capture screen. */
    private static Object[] acceptAlert(Activity confirm) {
        // The alert's button shares the btn_confirm id with the confirm screen's own button, but
        // it is looked up in the dialog.
        tap(shownDialog().findViewById(R.id.btn_confirm));
        assertTrue(confirm.isFinishing());
        Intent data = shadowOf(confirm).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // Defaults of false and -1 make a missing extra show up as a wrong value.
        return new Object[]{data.getBooleanExtra("isNeedClose", false), data.getIntExtra("idNumCheckCount", -1)};
    }

    @Test
    public void backOnTheConfirmScreenDropsThePictureAndReturnsToTheCamera() throws Exception {
        // A good front, so the screen opens on the read text with no alert.
        Activity confirm = confirm(picture(String.format(FRONT, ZHAO_VALID)), true, 0);
        tap(confirm.findViewById(R.id.iv_title_left));
        assertTrue(confirm.isFinishing());
        // Going back deletes the temporary picture the screen was opened on.
        assertFalse(new File(confirm.getIntent().getStringExtra("filePath")).exists());
    }

    @Test
    public void wrongSideOrSomeoneElsesCardSendsBackToTheCamera() throws Exception {
        // A back-side picture on a screen expecting the front raises the side alert at once,
        // before any tap.
        Activity front = confirm(picture(BACK), true, 0);
        assertEquals("未识别到身份证信息面", dialogText());
        // isNeedClose false keeps the capture screen open for another picture.
        assertEquals(false, acceptAlert(front)[0]);

        Activity back = confirm(picture(String.format(FRONT, ZHAO_VALID)), false, 0);
        assertEquals("未识别到身份证国徽面", dialogText());
        acceptAlert(back);

        // A front with a different number reads fine and only fails when confirmed.
        Activity other = confirm(picture(String.format(FRONT, "110101199001010031")), true, 0);
        tap(other.findViewById(R.id.btn_confirm));
        assertEquals("请拍摄本人证件", dialogText());
        Object[] result = acceptAlert(other);
        assertEquals(false, result[0]);
        assertEquals(0, result[1]); // someone else's card does not count as a failed check
    }

    @Test
    public void anUnreadableNumberIsRetakenOnceThenAcceptedAfterAWarning() throws Exception {
        // a number that fails the check digit, as an OCR misreading would give
        Activity first = confirm(picture(String.format(FRONT, "110101198001011111")), true, 0);
        tap(first.findViewById(R.id.btn_confirm));
        assertEquals("证件号校验异常，请重新拍摄", dialogText());
        Object[] retake = acceptAlert(first);
        assertEquals(false, retake[0]);
        // The count rises from 0 to 1 and goes back to the capture screen, which passes it to the
        // next confirm screen.
        assertEquals(1, retake[1]);

        // With the count at 1, the same bad number now gets a warning instead of another retake.
        Activity second = confirm(picture(String.format(FRONT, "110101198001011111")), true, 1);
        tap(second.findViewById(R.id.btn_confirm));
        assertEquals("请销售人员注意核实证件信息，证件信息不符可能造成质检驳回", dialogText());
        // isNeedClose true closes the capture screen and the picture is kept.
        assertEquals(true, acceptAlert(second)[0]);
        File dir = AiOrderFileManager.getInstance().addFileInOrderCardDir("agent01", "10001", "x").getParentFile();
        // Saved under idFront_1, the count at the time it was accepted, with the temporary file
        // removed.
        assertTrue(new File(dir, "idFront_1_赵一_110101198001011111.jpg").exists());
        assertFalse(new File(dir, "temporary_card.jpg").exists());
    }

    // endregion
}
