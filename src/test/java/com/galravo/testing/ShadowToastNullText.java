package com.galravo.testing;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android's Toast.makeText accepts null text (the app passes null and sets the text right after);
 * Robolectric's shadow dereferences it. Registered for every test in robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowToastNullText extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
