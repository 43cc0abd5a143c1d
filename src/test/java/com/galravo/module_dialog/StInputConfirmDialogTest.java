package com.galravo.module_dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The input dialog both activity bases ask for text with hands over the trimmed input on confirm. */
@RunWith(RobolectricTestRunner.class)
public class StInputConfirmDialogTest {

    @Test
    public void confirmHandsOverTheTrimmedInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] typed = {null};
        StInputConfirmDialog[] dialog = new StInputConfirmDialog[1];
        dialog[0] = new StInputConfirmDialog(activity).setConfirmListener(new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                typed[0] = dialog[0].getInput();
            }
        });
        dialog[0].show();
        ((EditText) dialog[0].findViewById(R.id.et_input)).setText("  http://127.0.0.1:8080/ ");
        dialog[0].findViewById(R.id.btn_confirm).performClick();
        assertEquals("http://127.0.0.1:8080/", typed[0]);
    }
}
