/*
 * Hosts a full-screen ZXing barcode view and hands decoding, camera permission and saved state to
 * a CaptureManager. It also draws a scan line that sweeps down the scan frame. Each lifecycle,
 * permission and save-state callback calls super and then forwards to the CaptureManager, so the
 * camera follows the activity's state. The scan-line animation starts once layout has finished and
 * is cancelled in onDestroy before the CaptureManager is destroyed.
 */
package com.galravo.module_orderCreateQrCode.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galravo.app.databinding.ActivityQrCodeScanBinding;
import com.journeyapps.barcodescanner.CaptureManager;

/*
 * 扫码界面：由 MainActivity 通过 IntentIntegrator.setCaptureActivity 启动。
 * 扫描结果由 CaptureManager 按 ZXing 的约定（Intents.Scan.RESULT 等）setResult 后关闭，
 * 调用方在 onActivityResult 中用 IntentIntegrator.parseActivityResult 读取扫描文本。
 */
public class QrCodeScanActivity extends AppCompatActivity {
    private ActivityQrCodeScanBinding binding;
    private CaptureManager captureManager;
    private TranslateAnimation scanLineAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityQrCodeScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 提示文字由本页面的 tv_tip 显示
        binding.zxingBarcodeScanner.setStatusText("");

        // 读取 IntentIntegrator 传入的设置（提示音、是否保存图片、方向锁定），并开始单次解码
        captureManager = new CaptureManager(this, binding.zxingBarcodeScanner);
        // Passing savedInstanceState lets the CaptureManager restore its own state when the
        // activity is recreated, not only read the launch Intent.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        // 扫描框高度在布局完成后才确定
        binding.viewScanInput.post(this::startScanLineAnimation);
    }

    /**
     * 扫描线在扫描框内从上到下循环移动
     */
    private void startScanLineAnimation() {
        // Moves the line from the frame's top edge to where its bottom touches the frame's bottom
        // edge. Example: a 600 px frame and a 4 px line give a 596 px travel.
        int distance = binding.viewScanInput.getHeight() - binding.viewScanLine.getHeight();
        scanLineAnimation = new TranslateAnimation(0, 0, 0, distance);
        // Each sweep takes 2 seconds at constant speed. RESTART jumps the line back to the top
        // instead of reversing it.
        scanLineAnimation.setDuration(2000);
        scanLineAnimation.setInterpolator(new LinearInterpolator());
        scanLineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineAnimation.setRepeatMode(Animation.RESTART);
        binding.viewScanLine.startAnimation(scanLineAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is created only by the posted runnable, so it can still be null if the
        // activity is destroyed before layout finishes.
        if (scanLineAnimation != null) {
            scanLineAnimation.cancel();
        }
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The CaptureManager's state is written into the same Bundle. initializeFromIntent reads
        // it back on recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 相机权限由 CaptureManager 申请
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The barcode view gets the first chance at each key. Keys it does not consume fall back to
     * the activity's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量键开关闪光灯
        return binding.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
