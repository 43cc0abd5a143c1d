package com.galravo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.app.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** What a user does on a screen under test: type, tap (past the double-tap guard), read the dialog. */
public final class Screen {

    private Screen() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view a second after the last tap, so OnNonDoubleClickListener takes it. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The dialog on top, if one is showing. */
    public static Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    /** The text of the showing dialog (alert/confirm: R.id.tv_content), or null. */
    public static String dialogText() {
        Dialog d = dialog();
        TextView content = d == null ? null : d.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    /** Taps a button of the showing dialog. */
    public static void tapDialog(int id) {
        tap(dialog().findViewById(id));
    }

    /** The class name of the next screen the activity started, or null. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
