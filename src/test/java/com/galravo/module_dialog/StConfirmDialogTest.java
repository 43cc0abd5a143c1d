package com.galravo.module_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The confirm dialog every screen asks questions with, and the double-click guard on its buttons. */
@RunWith(RobolectricTestRunner.class)
public class StConfirmDialogTest {

    @Test
    public void settersWorkBeforeShowAndAQuickSecondTapIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] confirmed = {0};
        StConfirmDialog dialog = new StConfirmDialog(activity)
                .setTitle("")
                .setContent("是否立即开始录制？")
                .setRightButtonText("开始")
                .setConfirmListener(new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        confirmed[0]++;
                    }
                });
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("是否立即开始录制？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        Button confirm = dialog.findViewById(R.id.btn_confirm);
        assertEquals("开始", confirm.getText().toString());

        confirm.performClick();
        confirm.performClick();
        assertEquals(1, confirmed[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        confirm.performClick();
        assertEquals(2, confirmed[0]);
    }
}
