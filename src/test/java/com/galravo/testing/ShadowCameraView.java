package com.galravo.testing;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The camera for tests and the phone runner: Robolectric gives a CameraView no preview frames, so what
 * the camera sees is a picture set by {@link #see}; each snapshot the app takes of the preview
 * (takePictureSnapshot) reaches its listeners' onPictureTaken with that picture, as a taken one does.
 */
@Implements(CameraView.class)
public class ShadowCameraView extends ShadowViewGroup {
    private static byte[] scene;

    @RealObject
    private CameraView camera;

    /** The picture (JPEG/PNG bytes) in front of the camera from now on; null: nothing to snap. */
    public static void see(byte[] picture) {
        scene = picture;
    }

    @Implementation
    protected void takePictureSnapshot() throws ReflectiveOperationException {
        if (scene != null) {
            takePicture(camera, scene);
        }
    }

    /** A picture reaches the CameraView's listeners the way a taken one does. */
    public static void takePicture(CameraView camera, byte[] data) throws ReflectiveOperationException {
        Constructor<PictureResult.Stub> stub = PictureResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        PictureResult.Stub picture = stub.newInstance();
        picture.data = data;
        picture.format = PictureFormat.JPEG;
        picture.facing = camera.getFacing();
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        Method dispatch = callbacks.getType().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        dispatch.setAccessible(true);
        dispatch.invoke(callbacks.get(camera), picture);
    }

    @Resetter
    public static void reset() {
        scene = null;
    }
}
