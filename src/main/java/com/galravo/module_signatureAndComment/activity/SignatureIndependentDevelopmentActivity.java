/*
 * Full-screen screen that captures a handwritten signature, uploads it, and reports the outcome
 * through a permission-restricted broadcast. The start intent carries a SignatureAndCommentDTO,
 * which supplies the prompt text and the order, role and identify-number fields. On confirm, the
 * board view's callback delivers the drawn bitmap, its stroke bounds and the tracks; the activity
 * stores the upload payload plus a cropped and padded copy, then posts UPLOAD_SIGN to a
 * main-looper handler that runs the upload helper. On success, failure with retry, error, back or
 * cancel, the one shared intent field is filled with result extras and broadcast.
 */
package com.galravo.module_signatureAndComment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_signatureAndComment.data.UploadSignatureAndCommentData;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.UploadSignatureAndCommentHelper;
import com.galravo.module_signatureAndComment.listener.IUploadSignatureAndCommentDataListener;
import com.galravo.module_signatureAndComment.view.IndependentDevelopmentSignatureBoardView;

/**
 * 独立开发的手写签名页面
 */
public class SignatureIndependentDevelopmentActivity extends StBaseActivity {

    private Button btn_clear,
            btn_confirm;

    private IndependentDevelopmentSignatureBoardView idsbv_root;

    private ImageView iv_back;

    private TextView tv_sign;

    /**
     * Read in initData and dereferenced by the prompt, the callbacks and every result path, so it
     * must be present before initEvent runs.
     */
    private SignatureAndCommentDTO signatureAndCommentDTO;

    private UploadSignatureAndCommentHelper uploadSignatureAndCommentHelper;

    /**
     * Set by the board's onSuccess just before UPLOAD_SIGN is posted. Both the first upload and
     * each retry resend this same payload.
     */
    private UploadSignatureAndCommentData waitToUploadSignatureAndCommentData;

    /**
     * Cropped, padded and scaled copy of the signature. It is written to the temporary file path
     * only after a successful upload; the uploaded Base64 comes from the uncropped bitmap.
     */
    private Bitmap waitToUploadSignatureBitmap;

    /**
     * A single Intent is reused for every result broadcast. Each path sets the action and
     * overwrites the same keys, so values from an earlier attempt are replaced rather than left
     * stale.
     */
    private final Intent intent = new Intent();

    /**
     * Target output size for getCroppedBitmap; its ratio sets the padding and its width sets the
     * scale. Both default to 100 unless the start intent carries overrides.
     */
    private int expectHeight = 100;
    private int expectWidth = 100;

    /**
     * Only the DTO is attached, under the key that initData reads back as a Serializable.
     */
    public static void doStartActivity(Context context, SignatureAndCommentDTO signatureAndCommentDTO) {
        Intent intent = new Intent(context, SignatureIndependentDevelopmentActivity.class)
                .putExtra("SIGNATURE_AND_COMMENT_DTO", signatureAndCommentDTO);
        context.startActivity(intent);
    }

    /**
     * Requires 0 <= x1 < x2 and 0 <= y1 < y2 within the bitmap, or Bitmap.createBitmap throws.
     * Example with a 100x100 target (ratio 1): bounds (10,20)-(210,120) give a 200x100 crop of
     * ratio 2. It is padded to 200x200 with the crop drawn at y=50, then scaled by 100/200=0.5 to
     * 100x100. A 50x100 crop is padded to 100 wide at x=25 and scaled by 1. When the ratios are
     * equal, the plain crop is returned unscaled.
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap, int x1, int y1, int x2, int y2) {
        int croppedWidth = x2 - x1, croppedHeight = y2 - y1;

        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, x1, y1, croppedWidth, croppedHeight);
        float idealRatio = expectWidth / (float) expectHeight,
                croppedRatio = croppedWidth / (float) croppedHeight;

        // 若裁减完后的图片宽高比大于目标比率，则需在裁减后的图片的高添加空白
        if (croppedRatio > idealRatio) {
            // 添加空白后的图片高
            int afterPadOfWhiteHeight = (int) (croppedHeight * (croppedRatio / idealRatio));

            // ARGB_8888 keeps an alpha channel, so the cleared padding around the strokes stays
            // see-through.
            Bitmap outputBitmap = Bitmap.createBitmap(croppedWidth, afterPadOfWhiteHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);
            int color = Color.TRANSPARENT;
            // CLEAR mode zeroes every pixel, alpha included, before the crop is drawn on top.
            canvas.drawColor(color, PorterDuff.Mode.CLEAR);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(croppedBitmap, 0, (afterPadOfWhiteHeight - croppedHeight) / 2.0F, paint);

            // 按期望宽度进行缩放
            float scaleRatio = expectWidth / (float) (croppedWidth);
            Matrix matrix = new Matrix();

            matrix.postScale(scaleRatio, scaleRatio);
            // Scaling by the target width alone also yields the target height, because padding has
            // already made the aspect ratio match.
            croppedBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, outputBitmap.getWidth(), outputBitmap.getHeight(), matrix, false);

        } else if (croppedRatio < idealRatio) {
            // 添加空白后的图片宽
            int afterPadOfWhiteWidth = (int) (croppedWidth * (idealRatio / croppedRatio));

            Bitmap outputBitmap = Bitmap.createBitmap(afterPadOfWhiteWidth, croppedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);
            int color = Color.TRANSPARENT;
            canvas.drawColor(color, PorterDuff.Mode.CLEAR);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);

            canvas.drawBitmap(croppedBitmap, (afterPadOfWhiteWidth - croppedWidth) / 2.0F, 0, paint);

            // 按期望宽度进行缩放
            float scaleRatio = expectWidth / (float) afterPadOfWhiteWidth;

            Matrix matrix = new Matrix();

            matrix.postScale(scaleRatio, scaleRatio);
            croppedBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, outputBitmap.getWidth(), outputBitmap.getHeight(), matrix, false);
        }
        return croppedBitmap;
    }

    /**
     * Any value in the start intent for EXPECT_WIDTH or EXPECT_HEIGHT overrides the defaults
     * before the first crop.
     */
    private void initData() {
        signatureAndCommentDTO = (SignatureAndCommentDTO)
                getIntent().getSerializableExtra("SIGNATURE_AND_COMMENT_DTO");
        // A missing extra keeps the field default of 100; doStartActivity puts
        // neither key.
        expectWidth = getIntent().getIntExtra("EXPECT_WIDTH", expectWidth);
        expectHeight = getIntent().getIntExtra("EXPECT_HEIGHT", expectHeight);
    }

    /**
     * Goes through the application context and reaches only receivers holding the given
     * permission. Callers must set the action and extras on the shared intent first.
     */
    private void sendBroadcast() {
        MainApplication
                .getInstance()
                .sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature_independent_development;
    }

    @Override
    protected void initViews() {
        idsbv_root = findViewById(R.id.idsbv_root);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_clear = findViewById(R.id.btn_clear);
        iv_back = findViewById(R.id.iv_back);
        tv_sign = findViewById(R.id.tv_sign);
    }

    /**
     * Must run after initData, since its first line dereferences the DTO.
     */
    public void initEvent() {
        String colorContent = signatureAndCommentDTO.getSignaturePrompt();

        // The DTO's prompt is inserted into the HTML as is and shown in the colored font between
        // the fixed text on each side.
        tv_sign.setText(Html.fromHtml("请<font color='#143D92'>" + colorContent + "</font>签字"));

        // Clears any earlier strokes so the board starts empty before the callback is attached.
        idsbv_root.reset();

        idsbv_root.setCallback(new IndependentDevelopmentSignatureBoardView.ISignCallback() {

            @Override
            public void onSuccess(Bitmap bitmap, int x1, int y1, int x2, int y2, String tracks) {
                UploadSignatureAndCommentData uploadSignatureAndCommentData = new UploadSignatureAndCommentData();
                UploadSignatureAndCommentData.UploadSignAndCommentBean uploadSignAndCommentBean
                        = new UploadSignatureAndCommentData.UploadSignAndCommentBean();

                uploadSignAndCommentBean.setSignWord("");
                // Marks this record as a signature range and the final signature of the
                // submission, with no recognized word.
                uploadSignAndCommentBean.setRangeType("sign");
                uploadSignAndCommentBean.setLastSign(true);
                uploadSignAndCommentBean.setTracks(tracks);
                uploadSignatureAndCommentData.setCharacterRecognition(uploadSignAndCommentBean);

                uploadSignatureAndCommentData.setUserRole(String.valueOf(signatureAndCommentDTO.getUserRole()));
                uploadSignatureAndCommentData.setOrderRecordId(String.valueOf(signatureAndCommentDTO.getOrderRecordId()));
                uploadSignatureAndCommentData.setSignatureFile(String.valueOf(signatureAndCommentDTO.getSignatureObject()));
                // The full, uncropped bitmap is encoded for upload; the second argument of
                // bitmap2Base64 is passed as true.
                uploadSignatureAndCommentData.setImageBase64(StBase64Util.bitmap2Base64(bitmap, true));

                waitToUploadSignatureAndCommentData = uploadSignatureAndCommentData;
                waitToUploadSignatureBitmap = getCroppedBitmap(bitmap, x1, y1, x2, y2);

                // Posting to the main-looper handler, rather than uploading here, runs the helper
                // and its loading dialogs on the main thread, whatever thread the board calls back
                // on.
                mSignatureUploadHandler.sendEmptyMessage(UPLOAD_SIGN);
            }

            @Override
            public void onProgress() {
                StToastUtil.showShort(SignatureIndependentDevelopmentActivity.this, "请输入签名信息");
            }

            @Override
            public void onError(String msg) {
                // Result type 2 with the reason attached; SIGNATURE_AND_COMMENT_TYPE 1 is the
                // value every path in this screen sends.
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字失败，原因：" + msg)
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                        .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());
                sendBroadcast();
                SignatureIndependentDevelopmentActivity.this.finish();
            }
        });
    }

    /**
     * The only message the handler handles; any other what value falls through the switch and is
     * ignored.
     */
    private static final int UPLOAD_SIGN = 22;
    /**
     * Identity argument passed to uploadSignAndCommentData on both the first upload and each
     * retry.
     */
    private final int signDefaultIdentity = -4;
    private final Handler mSignatureUploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPLOAD_SIGN:
                    // A fresh helper and listener are built for each UPLOAD_SIGN message. The
                    // field keeps them so the retry button reuses this helper and listener.
                    uploadSignatureAndCommentHelper = UploadSignatureAndCommentHelper.config(SignatureIndependentDevelopmentActivity.this)
                            .addListener(new IUploadSignatureAndCommentDataListener() {
                                @Override
                                public void onStart() {
                                    showLoadingDialog(getResources().getString(R.string.msg_loading));
                                }

                                @Override
                                public void onSuccess(String result, int type) {
                                    closeLoadingDialog();

                                    intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                                            .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)
                                            .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签名完成")
                                            .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                                            .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());
                                    // The image is saved to the DTO's temporary path before the
                                    // broadcast that names that path is sent.
                                    StFileUtil.getInstance().saveBitmapToJPEGFile
                                            (waitToUploadSignatureBitmap, signatureAndCommentDTO.getSignatureTemporaryFilePath());
                                    intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", signatureAndCommentDTO.getSignatureTemporaryFilePath());
                                    // The comment path is always empty, because this screen
                                    // produces only a signature.
                                    intent.putExtra("COMMENT_BITMAP_FILE_PATH", "");
                                    sendBroadcast();
                                    SignatureIndependentDevelopmentActivity.this.finish();
                                }

                                @Override
                                public void onFailure(long code, String error) {
                                    closeLoadingDialog();
                                    // Retry resends the stored payload without asking the user to
                                    // draw again; each failure shows this dialog again.
                                    showAlertDialog("签字提交失败，请重新签名", "重试", new OnNonDoubleClickListener() {
                                        @Override
                                        public void onNonDoubleClick(View v) {
                                            uploadSignatureAndCommentHelper.uploadSignAndCommentData(
                                                    waitToUploadSignatureAndCommentData.getImageBase64(),
                                                    "",
                                                    waitToUploadSignatureAndCommentData,
                                                    signDefaultIdentity,
                                                    signatureAndCommentDTO);
                                        }
                                    });
                                }
                            });
                    uploadSignatureAndCommentHelper.uploadSignAndCommentData(
                            waitToUploadSignatureAndCommentData.getImageBase64(),
                            "",
                            waitToUploadSignatureAndCommentData,
                            signDefaultIdentity,
                            signatureAndCommentDTO);
                    break;
            }
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.btn_confirm) {
                // Asks the board to finish the signature; the outcome arrives through the
                // ISignCallback set in initEvent.
                idsbv_root.confirm();
            } else if (viewId == R.id.btn_clear) {
                idsbv_root.reset();
            } else if (viewId == R.id.iv_back) {
                // Same cancel result as onBackPressed: type 2 with the cancel text, then the
                // screen closes.
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字已取消")
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                        .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());
                sendBroadcast();
                finish();
            }
        }
    };

    @Override
    protected void initDataAfterViews() {
        // Clicks on all three views go to one listener that branches on the view id.
        btn_clear.setOnClickListener(mOnClickListener);
        btn_confirm.setOnClickListener(mOnClickListener);
        iv_back.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onBackPressed() {
        // The super call runs before the cancel broadcast, and the broadcast reads the DTO, which
        // initData set during onCreate.
        super.onBackPressed();

        intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字已取消")
                .putExtra("SIGNATURE_AND_COMMENT_TYPE", 1)
                .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());
        sendBroadcast();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate, ahead of anything the base class does
        // while creating the screen.
        final Window window = getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // initData has to come before initEvent, which reads the DTO at once.
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSignatureUploadHandler != null) {
            // Drops any queued UPLOAD_SIGN, so an upload is not started after the activity is
            // destroyed.
            mSignatureUploadHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume clears the board, so a half-drawn signature is lost after leaving and
        // returning. The null check covers a call made before the board view has been found.
        if (idsbv_root != null) {
            idsbv_root.reset();
        }
    }
}
