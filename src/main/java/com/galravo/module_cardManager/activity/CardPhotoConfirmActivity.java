/*
 * Shows a just-captured card photo and decides where it goes when the user confirms or backs out.
 * For ID cards, onCreate reads the intent extras, then AiRecognize sends a scaled copy to the
 * shared MnnHelperManager classifier. The listener set in initMnn either runs OCR on the matching
 * side or sends the user back to capture. Confirming the front side checks the OCR number against
 * cardInfo's number. Every exit finishes with RESULT_OK, and the isNeedClose extra tells the
 * caller whether to close or recapture. Back and recapture delete the temporary file at filePath;
 * success renames it into the salesman or order card directory.
 */
package com.galravo.module_cardManager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.base.util.StIdCardNumUtil;
import com.galravo.base.util.StImageUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_base.database.AiOrderFileManager;
import com.galravo.module_base.mnn.ClassifierCode;
import com.galravo.module_base.mnn.ClassifierResult;
import com.galravo.module_base.mnn.ClassifierType;
import com.galravo.module_base.mnn.IClassifierListener;
import com.galravo.module_base.mnn.MnnHelperManager;
import com.galravo.module_cardManager.entity.CardInfo;
import com.galravo.module_cardManager.entity.IdCardBackInfo;
import com.galravo.module_cardManager.entity.IdCardFrontInfo;
import com.galravo.module_cardManager.helper.IdCardOcrHelper;
import com.galravo.module_cardManager.listener.IIdCardOcrListener;
import com.galravo.module_cardManager.util.CardFileNameCache;

import java.io.File;
import java.util.List;

/**
 * 证件拍照确认：展示拍摄的证件照片，身份证经智能识别与OCR识别后校验证件号，
 * 确认后将临时文件改名保存到证件目录。
 */
public class CardPhotoConfirmActivity extends StBaseActivity {
    private ImageView ivCardShow;
    private TextView tvOcrResult;
    private Button btConfirm;

    private String filePath;
    private Bitmap mBitmap;
    /**
     * True when the photo is the front of an ID card; it picks the classifier type, OCR side, file
     * name and the confirm path.
     */
    private boolean idFront;
    /**
     * Set only by a successful front-side OCR, and read by checkOcrIdNumValid when the user
     * confirms.
     */
    private String mOcrIdNum;   //身份号
    /**
     * Starts from the caller's extra (default 0) and goes up to 1 after the first invalid OCR
     * number. It is sent back to the capture screen and also goes into the front-photo file name.
     */
    private int mIdNumCheckCount;   //身份号校验次数
    private CardInfo cardInfo;  //卡证信息
    private long orderRecordId; //业务Id
    /**
     * Set in initViews from idFront. For ID-card fronts it is rebuilt with the current check count
     * just before renaming.
     */
    private String mRealFileName;

    private final OnNonDoubleClickListener mOnNonDoubleClickListener = new OnNonDoubleClickListener() {

        @Override
        public void onNonDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_title_left) {
                onBackPressed();
            } else if (id == R.id.btn_confirm) {
                // Only ID-card fronts are checked against the entered number; backs and other
                // cards are saved at once.
                if (cardInfo.isIdCard() && idFront) {
                    checkOcrIdNumValid();
                } else {
                    renameTempFileToRealFile();
                    jumpToCardListActivity();
                }
            }
        }
    };

    /**
     * 启动{@link CardPhotoConfirmActivity}
     *
     * @param activity              发起跳转的界面
     * @param filePath              传递过来处理的图片文件路径
     * @param cardInfo              卡证信息实体
     * @param idFront               身份证 正面或反面
     * @param orderRecordContractId 订单ID
     * @param idNumCheckCount       身份号校验次数
     * @param isFirstRecord         是否首次录制
     * @param isRejected2ReRecord   是否驳回后重新录制
     * @param requestCode           请求码
     */
    public static void startActivityForResult(Activity activity, String filePath, CardInfo cardInfo, boolean idFront, long orderRecordContractId, int idNumCheckCount, boolean isFirstRecord, boolean isRejected2ReRecord, int requestCode) {
        // idNumCheckCount carries the check count across recapture rounds, so the second invalid
        // OCR result is handled differently from the first.
        activity.startActivityForResult(new Intent(activity, CardPhotoConfirmActivity.class)
                .putExtra("filePath", filePath)
                .putExtra("cardInfo", cardInfo)
                .putExtra("idFront", idFront)
                .putExtra("orderRecordId", orderRecordContractId)
                .putExtra("idNumCheckCount", idNumCheckCount)
                .putExtra("isFirstRecord", isFirstRecord)
                .putExtra("isRejected2ReRecord", isRejected2ReRecord), requestCode);

    }

    protected boolean isFirstRecord;
    protected boolean isRejected2ReRecord;

    private void initData() {
        filePath = getIntent().getStringExtra("filePath");
        idFront = getIntent().getBooleanExtra("idFront", false);
        orderRecordId = getIntent().getLongExtra("orderRecordId", 0L);
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        mIdNumCheckCount = getIntent().getIntExtra("idNumCheckCount", 0);
        // If the extra is missing, this defaults to true, unlike isRejected2ReRecord, which
        // defaults to false.
        isFirstRecord = getIntent().getBooleanExtra("isFirstRecord", true);
        isRejected2ReRecord = getIntent().getBooleanExtra("isRejected2ReRecord", false);
    }

    /**
     * Backing out discards the temporary photo, so nothing is left at filePath. The title-bar back
     * icon goes through here too.
     */
    @Override
    public void onBackPressed() {
        StFileUtil.getInstance().deleteFile(filePath);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate and before AiRecognize, which needs filePath,
        // cardInfo and idFront already set.
        initData();
        super.onCreate(savedInstanceState);
        initMnn();
        AiRecognize();
    }

    /**
     * AI智能识别
     */
    private void AiRecognize() {
        // The full-size bitmap is kept so OCR can make its own larger scaled copy later.
        mBitmap = StImageUtil.imagePath2OriginBitmap(filePath);
        ivCardShow.setImageBitmap(mBitmap);
        if (cardInfo.isIdCard()) {
            showLoadingDialog(getString(R.string.msg_loading));
            MnnHelperManager.mnnHelperManager.setClassifierType(idFront ? ClassifierType.ID_CARD_FRONT : ClassifierType.ID_CARD_BACK);
            // At a factor of 0.4, a 4000x3000 photo becomes 1600x1200 before classification.
            Bitmap bitmap = scaleBitmap(mBitmap, 0.4F, 0.4F);
            MnnHelperManager.mnnHelperManager.identify(11, bitmap, 0);
        } else {
            tvOcrResult.setVisibility(View.GONE);
            // Non-ID cards get no classification or OCR; the result text is hidden and confirm
            // saves directly.
            MnnHelperManager.mnnHelperManager.setClassifierType();
        }
    }

    /**
     * 初始化智能识别
     */
    private void initMnn() {
        // The listener is registered on the shared manager before AiRecognize calls identify, so
        // results from that call reach this activity.
        MnnHelperManager.mnnHelperManager.setClassifierListener(new IClassifierListener() {
            @Override
            public void onResult(ClassifierResult clsResult) {
                if (idFront) {
                    // A result matching the expected side moves on to OCR; the loading dialog is
                    // left for idCardOcr to manage.
                    if (ClassifierCode.ID_CARD_FRONT.getValue() == clsResult.getResultCode()) {
                        idCardOcr(1);
                    } else {
                        // A blurred match asks for a clearer photo; any other code means the
                        // expected side was not found. Both go back to capture with the count
                        // unchanged.
                        if (ClassifierCode.ID_CARD_FRONT_FUZZY.getValue() == clsResult.getResultCode()) {
                            closeLoadingDialog();
                            showAlertDialogThenJumpToCaptureActivity("请确保拍摄清晰", mIdNumCheckCount);
                        } else {
                            closeLoadingDialog();
                            showAlertDialogThenJumpToCaptureActivity("未识别到身份证信息面", mIdNumCheckCount);
                        }
                    }
                } else {
                    if (ClassifierCode.ID_CARD_BACK.getValue() == clsResult.getResultCode()) {
                        idCardOcr(2);
                    } else {
                        if (ClassifierCode.ID_CARD_BACK_FUZZY.getValue() == clsResult.getResultCode()) {
                            closeLoadingDialog();
                            showAlertDialogThenJumpToCaptureActivity("请确保拍摄清晰", mIdNumCheckCount);
                        } else {
                            closeLoadingDialog();
                            showAlertDialogThenJumpToCaptureActivity("未识别到身份证国徽面", mIdNumCheckCount);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // On classifier error only the dialog is closed; the user stays on this screen and
                // can still confirm.
                closeLoadingDialog();

            }

            @Override
            public void onRecognizeTimeCost(long costTime) {

            }
        });
    }

    /**
     * ocr识别
     *
     * @param type 指定 正反面
     */
    @SuppressLint("SetTextI18n")
    private void idCardOcr(int type) {
        // type 1 reads the front and type 2 reads the back; the same value picks which fields
        // onSuccess shows.
        IdCardOcrHelper.config(this).addListener(new IIdCardOcrListener() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.msg_loading));
            }

            @Override
            public void onSuccess(IdCardFrontInfo frontInfo, IdCardBackInfo backInfo) {
                closeLoadingDialog();
                switch (type) {
                    case 1:
                        tvOcrResult.setText("姓名：" + frontInfo.getName() + "\n" +
                                "性别：" + frontInfo.getGender() + "\n" +
                                "民族：" + frontInfo.getNation() + "\n" +
                                "出生：" + frontInfo.getBirthday() + "\n" +
                                "住址：" + frontInfo.getAddress() + "\n" +
                                "公民身份号码：" + frontInfo.getNum());
                        // This number is compared with cardInfo's ID number when the user
                        // confirms.
                        mOcrIdNum = frontInfo.getNum();
                        break;
                    case 2:
                        tvOcrResult.setText("签发机关：" + backInfo.getAgency() + "\n" +
                                "有效期限：" + backInfo.getValidDate());
                        break;
                }

            }

            @Override
            public void onFailure(long nameId, String msg) {
                closeLoadingDialog();
                // If OCR fails the result text is hidden and mOcrIdNum stays as it was.
                tvOcrResult.setVisibility(View.GONE);
            }

            @Override
            public void onLoginTimeout() {
                closeLoadingDialog();
                showLoginTimeoutDialog();
            }
        }).idCardOcr(StBase64Util.bitmap2Base64(scaleBitmap(mBitmap, 0.6F, 0.6F), true), type);
    }

    /**
     * 对比 OCR识别到的身份号 & 信息采集时录入的身份号是否相同
     * // 1. OCR证件号校验异常 跳转到 【证件信息拍照】 => result:false , activity:CardPhotoCaptureActivity
     * // 2. 不相同 跳转到 【证件信息拍照】 => result:false , activity:CardPhotoCaptureActivity
     * // 3. 相同 activity finish() => result:true , activity:CardListActivity
     */
    private void checkOcrIdNumValid() {

        // 验证OCR识别的证件号是否有效
        if (StIdCardNumUtil.isIdCardNumValid(mOcrIdNum)) {
            // 对比
            if (!mOcrIdNum.equals(cardInfo.getIdNum())) {
                // A valid number that differs from the entered one always sends the user back with
                // the current count.
                showAlertDialogThenJumpToCaptureActivity("请拍摄本人证件", mIdNumCheckCount);
            } else {
                renameTempFileToRealFile();
                jumpToCardListActivity();
            }
        } else {// 是否为验证异常过一次，第一次验证异常跳转到重新识别
            // First invalid number: the count goes from 0 to 1 and the user recaptures. On the
            // next round the caller passes 1 back, so a second invalid number takes the else
            // branch.
            if (mIdNumCheckCount == 0) {
                mIdNumCheckCount++;
                showAlertDialogThenJumpToCaptureActivity("证件号校验异常，请重新拍摄", mIdNumCheckCount);
            } else {
                // 第二次验证异常弹窗提醒，点击后删除已有的身份证正面照片
                // 点击窗口 => result:true , activity:CardListActivity
                showAlertDialog("请销售人员注意核实证件信息，证件信息不符可能造成质检驳回", new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        // Old front photos must be deleted before the rename. The new file has the
                        // same number, role name and front marker, so it would match the delete
                        // filter if it were already in the directory.
                        deleteExistedIdFrontFile();
                        renameTempFileToRealFile();
                        jumpToCardListActivity();
                    }
                });
            }
        }
    }

    private void deleteExistedIdFrontFile() {
        List<File> fileList;
        // Salesman cards live in the user's own card directory; every other role uses the
        // directory for this order id.
        if (cardInfo.getRoleType() == CardInfo.ROLE_TYPE_SALESMAN) {
            fileList = AiOrderFileManager.getInstance().querySalesmanCardListInCardDir(usr);
        } else {
            fileList = AiOrderFileManager.getInstance().queryCardListInOrderCardDir(usr, String.valueOf(orderRecordId));
        }
        if (fileList == null || fileList.size() == 0) return;
        for (File file : fileList) {
            if (file.isDirectory()) continue;
            // Only files whose names contain both this person's ID number and role name, and that
            // are marked as front photos, are deleted.
            if (file.getName().contains(cardInfo.getIdNum())
                    && file.getName().contains(cardInfo.getRoleName())
                    && CardFileNameCache.isIdFront(file.getName())) {
                StFileUtil.getInstance().deleteFile(file);
            }
        }
    }

    private String getCardDirBitmapPath(String realFileName) {
        File cacheCardPhotoFile = AiOrderFileManager.getInstance().addSalesmanFileInCardDir(usr, realFileName);
        // Returns an empty path when the manager cannot provide a file.
        return cacheCardPhotoFile == null ? "" : cacheCardPhotoFile.getAbsolutePath();
    }

    private String getOrderCardDirBitmapPath(long orderRecordId, String realFileName) {
        File cacheCardPhotoFile = AiOrderFileManager.getInstance().addFileInOrderCardDir(usr, String.valueOf(orderRecordId), realFileName);
        return cacheCardPhotoFile == null ? "" : cacheCardPhotoFile.getAbsolutePath();
    }

    /**
     * 将filePath缓存的文件改名为真正的文件
     */
    private void renameTempFileToRealFile() {
        File oldFile = new File(filePath);
        // For example, a second-round front photo with count 1 is saved under a name built with 1
        // instead of the 0 set in initViews.
        if (idFront && cardInfo.isIdCard()) {// 身份证正面文件名带上校验次数
            mRealFileName = CardFileNameCache.getIdFrontPhoto(cardInfo.getRoleName(), cardInfo.getIdNum(), mIdNumCheckCount);
        }
        // The role type picks the target directory, the same way deleteExistedIdFrontFile picks
        // where to search.
        if (cardInfo.getRoleType() == CardInfo.ROLE_TYPE_SALESMAN) {
            File newFile = new File(getCardDirBitmapPath(mRealFileName));
            oldFile.renameTo(newFile);
        } else {
            File newFile = new File(getOrderCardDirBitmapPath(orderRecordId, mRealFileName));
            oldFile.renameTo(newFile);
        }
    }

    /**
     * 缩放图像
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float percentX, float percentY) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The same factor is applied to both axes. Bitmap.createBitmap uses this matrix with
        // filtering on, so the result is a new, smaller bitmap.
        matrix.postScale(percentX, percentY);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private void jumpToCardPhotoCaptureActivity(int idNumCheckCount) {
        // 删除临时文件
        StFileUtil.getInstance().deleteFile(filePath);
        Intent intent = new Intent();
        // 识别次数
        intent.putExtra("idNumCheckCount", idNumCheckCount);
        // 是否已经识别成功，可以关闭界面
        intent.putExtra("isNeedClose", false);
        // RESULT_OK is used even here, so the caller must read isNeedClose, not the result code,
        // to tell recapture from success.
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * The temporary file is not deleted here; callers rename it into place first.
     */
    private void jumpToCardListActivity() {
        Intent intent = new Intent();
        // 是否已经识别成功，可以关闭界面
        intent.putExtra("isNeedClose", true);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * The count is captured when the dialog is built, so the value sent back is the one passed in
     * at that moment.
     */
    private void showAlertDialogThenJumpToCaptureActivity(String msg, final int idNumCheckCount) {
        showAlertDialog(msg, new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                jumpToCardPhotoCaptureActivity(idNumCheckCount);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_photo_confirm;
    }

    @Override
    protected void findTitleViews() {
        super.findTitleViews();
        showBackIcon();
        // The same listener handles both the title back icon and the confirm button, telling them
        // apart by view id.
        setLeftClickListener(mOnNonDoubleClickListener);
        setTitleText("证件上传");
        hideRightIcon();
    }

    @Override
    protected void initViews() {
        findTitleViews();
        ivCardShow = findViewById(R.id.iv_cardShow);
        tvOcrResult = findViewById(R.id.tv_ocrResult);
        btConfirm = findViewById(R.id.btn_confirm);
        ivCardShow.setImageBitmap(mBitmap);

        if (idFront) {
            // The front name starts with a check count of 0. renameTempFileToRealFile rebuilds it
            // for ID cards with the current count.
            mRealFileName = CardFileNameCache.getIdFrontPhoto(cardInfo.getRoleName(), cardInfo.getIdNum(), 0);
        } else {
            mRealFileName = CardFileNameCache.getIdBackPhoto(cardInfo.getRoleName(), cardInfo.getIdNum());
        }
    }

    @Override
    protected void initDataAfterViews() {
        // The confirm listener is attached only after the views have been found.
        btConfirm.setOnClickListener(mOnNonDoubleClickListener);
    }
}
