/*
 * Holds one CameraView at a time and configures it through the library's setters. Either init
 * method replaces the view being held. The lifecycle methods act only on that view, and they do
 * nothing before an init call or after onDestroy. The orientation value is only stored and
 * returned here; nothing in this class applies it to the camera.
 */
package com.galravo.module_videoRecordBase.util;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;

/**
 * 录制页的前置摄像头：预览并截取画面供识别（声音由录屏录制，摄像头不录声音）。
 * 随页面 onResume/onPause/onDestroy 打开、关闭、销毁；记录设备方向（0/90/180/270）。
 * 证件拍照页用 initPictureMode：后置摄像头拍照。
 */
public class CameraViewManager {
    private CameraView cameraView;
    private int cameraOrientation;

    public void initVideoMode(CameraView cameraView, CameraListener cameraListener) {
        this.cameraView = cameraView;
        cameraView.setFacing(Facing.FRONT);
        cameraView.setMode(Mode.VIDEO);
        cameraView.setAudio(Audio.OFF);
        // The listener is added alongside any already registered, so calling an init method twice
        // on the same view registers it twice.
        cameraView.addCameraListener(cameraListener);
    }

    /**
     * 证件拍照：后置摄像头拍照模式，照片由 cameraView.takePicture() 交给 onPictureTaken
     */
    public void initPictureMode(CameraView cameraView, CameraListener cameraListener) {
        this.cameraView = cameraView;
        cameraView.setFacing(Facing.BACK);
        cameraView.setMode(Mode.PICTURE);
        cameraView.setAudio(Audio.OFF);
        cameraView.addCameraListener(cameraListener);
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public void onResume() {
        // The isOpened check avoids reopening a camera that is already open, for example when
        // onResume runs twice.
        if (cameraView != null && !cameraView.isOpened()) {
            cameraView.open();
        }
    }

    public void onPause() {
        if (cameraView != null) {
            cameraView.close();
        }
    }

    public void onDestroy() {
        if (cameraView != null) {
            cameraView.destroy();
            // Clearing the field turns later onResume and onPause calls into no-ops, so a
            // destroyed view is never reopened.
            cameraView = null;
        }
    }
}
