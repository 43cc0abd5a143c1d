package com.galravo.testing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast as on a phone: Toast.makeText(context, null, duration) followed by setText(text) is allowed
 * (StToastUtil does this), where Robolectric's own makeText throws on the null text; a toast with its
 * own view is put on the screen for its duration (its view attached, then detached), where Robolectric only records it.
 */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setText(text == null ? "" : text);
        return toast;
    }

    @RealObject
    private Toast realToast;

    @Implementation
    @Override
    protected void show() {
        super.show();
        View view = realToast.getView();
        if (view != null && view.getParent() == null) {
            WindowManager windows = view.getContext().getSystemService(WindowManager.class);
            windows.addView(view, new WindowManager.LayoutParams());
            new Handler(Looper.getMainLooper()).postDelayed(() -> windows.removeView(view),
                    realToast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
        }
    }
}
