package com.galravo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The phone's own devices for tests and the phone runner: a front and a back camera, an
 * accelerometer (how the phone is held), a speaker whose clips each last a second, and a
 * microphone in a quiet room, the media volume at half (a low hum of about 30 dB, under the recording's 60 dB noise limit).
 */
public final class Devices {

    private Devices() {
    }

    public static void install() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the media volume a phone comes with, not muted
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        for (int camera = 0; camera < 2; camera++) {
            for (int quality : new int[]{CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_480P,
                    CamcorderProfile.QUALITY_720P}) {
                boolean hd = quality == CamcorderProfile.QUALITY_HIGH || quality == CamcorderProfile.QUALITY_720P;
                ShadowCamcorderProfile.addProfile(camera, quality, ShadowCamcorderProfile.createProfile(30, quality,
                        MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2_000_000, 30,
                        hd ? 1280 : 640, hd ? 720 : 480, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
            }
        }
        // the speaker: every clip the app plays (raw resources, TTS files) lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        noise(30);
    }

    /**
     * A phone ready to record: the devices, camera and microphone allowed, drawing over other apps allowed, and
     * bindService creating the app's own services (the screen recording) as Android does.
     */
    public static void readyToRecord() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        install();
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** The room's sound level at the microphone, in dB (mean-square level of the samples: 30 quiet, above 60 noisy). */
    public static void noise(int db) {
        short amplitude = (short) Math.min(Short.MAX_VALUE, Math.round(Math.pow(10, db / 20.0)));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                return sizeInShorts;
            }
        });
    }

    /** A wired headset plugged in or out. */
    public static void headset(boolean plugged) {
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setWiredHeadsetOn(plugged);
    }

    /** The media volume set with the phone's volume keys (0 = muted). */
    public static void volume(int level) {
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
    }

    /** The user holds the phone sideways (landscape, turned left) or upright: gravity along x or y. */
    public static void hold(boolean landscape) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer,
                landscape ? new float[]{-9.81f, 0f, 0f} : new float[]{0f, 9.81f, 0f}).setTimestamp(System.nanoTime()).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }
}
