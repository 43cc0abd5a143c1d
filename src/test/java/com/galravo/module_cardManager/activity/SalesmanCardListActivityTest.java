/*
 * Tests the salesman's own ID card screen. The screen takes its card from the salesman record and
 * user in preferences, starts capture for a result, and on return shows whatever photo sits in the
 * salesman card directory under the name in the card info. The test plays the capture screen's
 * part by writing that file itself before delivering the result.
 */
package com.galravo.module_cardManager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.galravo.app.R;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StFileUtil;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_cardManager.entity.CardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** The salesman's own ID card screen: capture a side, see it after the capture returns, delete it, confirm. */
@RunWith(RobolectricTestRunner.class)
public class SalesmanCardListActivityTest {

    @Test
    public void captureShowsThePhotoAndDeleteRemovesIt() {
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // The user name picks the directory the photo lives in; the salesman JSON supplies the
        // card's type and number.
        prefs.setUsr("agent01");
        prefs.setSalesman("{\"name\":\"张三\",\"idType\":\"0\",\"idNum\":\"110101199001011234\"}");
        Activity screen = Robolectric.buildActivity(SalesmanCardListActivity.class).setup().get();
        // Lets the screen's posted setup work run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View bgFront = screen.findViewById(R.id.iv_bgIdFront);
        View deleteFront = screen.findViewById(R.id.iv_deleteIdFront);

        bgFront.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CardPhotoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertTrue(capture.getBooleanExtra("idFront", false));
        CardInfo card = (CardInfo) capture.getSerializableExtra("cardInfo");
        // Role type 1 marks the salesman's own card.
        assertEquals(1, card.getRoleType());
        assertEquals("110101199001011234", card.getIdNum());

        // the capture and confirm screens leave the photo under the name handed to them
        File photo = AiOrderFileManager.getInstance().addSalesmanFileInCardDir("agent01", card.getIdCardFrontPath());
        StFileUtil.getInstance().saveBitmapToJPEGFile(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888),
                photo.getAbsolutePath());
        // The result carries no data; the screen finds the photo on disk.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_idFront)).getDrawable());
        // The front tile is disabled while a photo is present and enabled again once it is
        // deleted.
        assertFalse(bgFront.isEnabled());
        assertEquals(View.VISIBLE, deleteFront.getVisibility());

        // Each click follows 1.1 s after the previous one, so a guard on quick repeat clicks lets
        // it through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        deleteFront.performClick();
        assertFalse(photo.exists());
        assertTrue(bgFront.isEnabled());
        assertEquals(View.GONE, deleteFront.getVisibility());

        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(screen.isFinishing());
    }
}
