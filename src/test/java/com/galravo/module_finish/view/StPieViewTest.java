/*
 * Draws StPieView into a 200×200 bitmap through explicit measure, layout and draw calls, then
 * samples single pixels to find where the sectors landed. With rates 25 and 75, red should fill
 * the arc from six to nine o'clock, the other sampled ring points should be the dark colour, and
 * the centre should stay white.
 */
package com.galravo.module_finish.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galravo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The ring chart: sectors start at six o'clock and run clockwise, the middle stays white. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StPieViewTest {

    /**
     * Measure must come before layout, and both before draw. Otherwise the view has no size and
     * draws nothing into the bitmap.
     */
    private static Bitmap draw(StPieView pie) {
        pie.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsTheRatesAsARing() {
        StPieView pie = new StPieView(RuntimeEnvironment.getApplication());
        pie.setRatesAndColors(new int[]{R.color.red, R.color.color2}, new float[]{25f, 75f});
        Bitmap ring = draw(pie);
        // 25% red from six o'clock to nine o'clock; the rest dark
        assertEquals(0xFFFF0000, ring.getPixel(38, 162));
        assertEquals(0xFF222222, ring.getPixel(100, 12));
        assertEquals(0xFF222222, ring.getPixel(162, 162));
        assertEquals(0xFFFFFFFF, ring.getPixel(100, 100));
    }
}
