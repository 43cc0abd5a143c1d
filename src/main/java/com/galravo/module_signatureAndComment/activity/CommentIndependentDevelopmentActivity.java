/*
 * Runs a full-screen screen where the user hand-writes a risk prompt one character at a time on a
 * board view, then uploads the result and reports back by broadcast. Each character bitmap the
 * board returns in addBitmap is tiled onto two growing composites: one laid out ten per row for
 * display, and one laid out by the configured per-line count for upload. Each character also
 * yields an upload record holding its strokes and the upload composite so far. Once every
 * character is captured, the next button posts UPLOAD_COMMENT, and the handler either uploads
 * every record in turn or uploads the finished composite once. Success, failure and cancel all
 * fill the shared intent, broadcast it and finish.
 */
package com.galravo.module_signatureAndComment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.log.CLog;
import com.galravo.base.util.StBase64Util;
import com.galravo.base.util.StFileUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_signatureAndComment.data.UploadSignatureAndCommentData;
import com.galravo.module_signatureAndComment.data.dto.SignatureAndCommentDTO;
import com.galravo.module_signatureAndComment.helper.UploadSignatureAndCommentHelper;
import com.galravo.module_signatureAndComment.listener.IUploadSignatureAndCommentDataListener;
import com.galravo.module_signatureAndComment.view.IndependentDevelopmentCommentBoardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 独立研发状态下，独立研发版定制化提示抄录书写界面。
 */
public class CommentIndependentDevelopmentActivity extends StBaseActivity {

    /**
     * 提交签字抄录列表
     */
    private static final int UPLOAD_COMMENT = 0x15;
    /**
     * Size in pixels of one character tile. It is passed to the board, and the tiling methods use
     * it as the step between tiles, so a tile of another size would overlap or leave gaps.
     */
    private static final int WIDTH_HEIGHT_PER_CHAR = 100;// 单个字符的宽高
    /**
     * Tiles per row in the on-screen composite held in backBitmapStack. It is also compared
     * against the configured per-line count to decide whether a second composite is needed.
     */
    private static final int MAX_NUM_PER_LINE = 10;// 横向每行排布的字符数量
    private ImageView ivComment;
    private TextView tvSingleComment;
    private TextView tvComment;
    /**
     * The prompt as an array of UTF-16 chars. Each char is one character to write and one upload
     * record, so mComment.length() is the number of characters the user must write.
     */
    private char[] mCommentList;
    private IndependentDevelopmentCommentBoardView idcbv_root;
    private Button btn_clear;
    private Button btn_next;
    private ImageView ivBack;
    private SignatureAndCommentDTO signatureAndCommentDTO;

    /**
     * Holds every on-screen composite built so far, one per captured character. Its size is
     * therefore the number of tiles already placed, which the tiling methods read to find the next
     * column and row, and its top is the latest image.
     */
    private final Stack<Bitmap> backBitmapStack = new Stack<Bitmap>();

    // 抄录笔画的坐标集合
    private List<short[]> mTraceList;
    // 上传签名和抄录数据列表
    private List<UploadSignatureAndCommentData> uploadSignAndCommentDataList;
    // 每张抄录图片
    private List<UploadSignatureAndCommentData> commentDataList;

    /**
     * Risk prompt text from the DTO. Its length is both the count of characters to write and the
     * index at which capture is complete.
     */
    private String mComment;
    // 当前抄录图片次数
    private int mCurrentIndex = 0;

    /**
     * Single intent reused for the success, failure and cancel broadcasts. Each path sets the
     * action and overwrites the same extra keys before sending.
     */
    private final Intent intent = new Intent();
    private UploadSignatureAndCommentHelper uploadCommentHelper;
    /**
     * Top of backBitmapStack, taken when upload starts, so the locally saved JPEG uses the
     * ten-per-row layout even when fullBitmap uses another layout.
     */
    private Bitmap waitToUploadCommentBitmap;
    /**
     * Position in uploadSignAndCommentDataList of the record being uploaded. It starts at 0 and is
     * advanced only by the per-record upload path, and a retry re-sends whatever index it holds.
     */
    private int commentUploadIndex;
    /**
     * Latest composite in the configured layout. It is encoded into each record and is the image
     * sent by the single-upload path.
     */
    private Bitmap fullBitmap = null;
    /**
     * Counterpart of backBitmapStack for the configured layout. It gets its own tiles only when
     * the configured count differs from MAX_NUM_PER_LINE; otherwise it receives the same images.
     */
    private final Stack<Bitmap> fullBitmapStack = new Stack<Bitmap>();
    /**
     * Characters per row for the uploaded composite, read from global config. When it differs from
     * MAX_NUM_PER_LINE it is used as a divisor, so it must then be positive.
     */
    private int independentDevelopmentCommentWordsNumberEachLine;

    /**
     * The DTO travels as a Serializable extra, and initData reads it under the same key and casts
     * it back, so this screen must be started with a non-null DTO.
     */
    public static void doStartActivity(Context from, SignatureAndCommentDTO dto) {
        from.startActivity(new Intent(from, CommentIndependentDevelopmentActivity.class)
                .putExtra("SIGNATURE_AND_COMMENT_DTO", dto));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_independent_development;
    }

    @Override
    protected void initViews() {
        idcbv_root = findViewById(R.id.idcbv_root);
        btn_clear = findViewById(R.id.btn_clear);
        btn_next = findViewById(R.id.btn_next);
        ivComment = findViewById(R.id.iv_comment);
        tvSingleComment = findViewById(R.id.tv_single_comment);
        tvComment = findViewById(R.id.tv_comment);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != idcbv_root) {
            idcbv_root.reset();
            idcbv_root.startInput();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mCommentUploadHandler) {
            mCommentUploadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The fullscreen flag is set before super.onCreate so the window has it before content is
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // initData must come first because initEvent and updateView read the DTO and mComment.
        // Both of those also use view fields, so they rely on the views having been bound during
        // super.onCreate.
        initData();
        initEvent();
        updateView();
    }

    @Override
    protected void initDataAfterViews() {
        // One listener serves all three views and tells them apart by view id.
        btn_next.setOnClickListener(mOnClickListener);
        btn_clear.setOnClickListener(mOnClickListener);
        ivBack.setOnClickListener(mOnClickListener);
    }

    private void initData() {
        // The DTO is cast without a null check, and getSignatureRiskPrompt must return non-null
        // text, because toCharArray and every later length check depend on it.
        independentDevelopmentCommentWordsNumberEachLine =
                MainApplication.getGlobalConfig().getIndependentDevelopmentCommentWordsNumberEachLine();
        //待签字数据
        signatureAndCommentDTO = (SignatureAndCommentDTO) getIntent().getSerializableExtra("SIGNATURE_AND_COMMENT_DTO");
        mTraceList = new ArrayList<>();
        commentDataList = new ArrayList<>();
        mComment = signatureAndCommentDTO.getSignatureRiskPrompt();
        mCommentList = mComment.toCharArray();
    }

    public void initEvent() {
        // The board reports each finished character through onSuccess, and addBitmap is the only
        // place where characters are counted. onError ends the whole screen with a failure
        // broadcast.
        idcbv_root.setCallback(new IndependentDevelopmentCommentBoardView.ICommentCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String tracks) {
                addBitmap(bitmap, tracks);
            }

            @Override
            public void onError(String message) {
                // Result type 2 is sent with the failure reason, the same type that cancel sends,
                // while success sends 1.
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "签字失败，原因：" + message)
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                        .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());// 唯一标记

                sendBroadcast();
                finish();
            }
        });

        // Uses the same per-character size that the tiling methods use as their offset step.
        idcbv_root.setWidthAndHeight(WIDTH_HEIGHT_PER_CHAR);
        if (null != idcbv_root) {
            idcbv_root.reset();
            idcbv_root.startInput();
        }
        // Clears the progress index, the button label, both composite stacks and the preview so
        // capture starts from the first character.
        mCurrentIndex = 0;
        btn_next.setText("下一个");
        backBitmapStack.clear();
        fullBitmapStack.clear();
        ivComment.setImageBitmap(null);
    }

    /**
     * Turns one captured character into a record and extends both composites. The order matters:
     * the last-character check runs before the index is bumped, the composites are built before
     * encoding, and updateView runs last so the next character is highlighted.
     */
    private void addBitmap(Bitmap bitmap, String tracks) {
        // Runs when the final character arrives. With a 5-character prompt, index 4 meets length
        // minus 1, so the button reads 完成, input stops, and after the increment the index equals
        // 5, which the next-button handler treats as done.
        if (mCurrentIndex >= mComment.length() - 1) {
            btn_next.setText("完成");
            idcbv_root.stopInput();
        }
        // Guards against a callback that arrives after every character is recorded, so it never
        // reads past the end of mCommentList.
        if (mCurrentIndex >= mComment.length()) {
            CLog.e("已经结束抄录");
        } else {
            // 当前抄录中
            UploadSignatureAndCommentData uploadSignatureAndCommentData = new UploadSignatureAndCommentData();
            UploadSignatureAndCommentData.UploadSignAndCommentBean uploadSignAndCommentBean = new UploadSignatureAndCommentData.UploadSignAndCommentBean();
            uploadSignAndCommentBean.setSignWord(String.valueOf(mCommentList[mCurrentIndex]));
            uploadSignAndCommentBean.setRangeType("transcribing");
            // 最后一个字标记为true
            uploadSignAndCommentBean.setLastSign(mCurrentIndex >= mComment.length() - 1);
            uploadSignAndCommentBean.setTracks(tracks);
            uploadSignatureAndCommentData.setCharacterRecognition(uploadSignAndCommentBean);
            uploadSignatureAndCommentData.setUserRole(String.valueOf(signatureAndCommentDTO.getUserRole()));
            uploadSignatureAndCommentData.setOrderRecordId(String.valueOf(signatureAndCommentDTO.getOrderRecordId()));
            uploadSignatureAndCommentData.setSignatureFile(String.valueOf(signatureAndCommentDTO.getSignatureObject()));
            // 本次抄录增加一张图片，当前bitmap为前次bitmap添加本次bitmap
            if (backBitmapStack.isEmpty()) {
                backBitmapStack.push(bitmap);
                fullBitmapStack.push(bitmap);
                ivComment.setImageBitmap(bitmap);
                fullBitmap = bitmap;
                uploadSignatureAndCommentData.setImageBase64(mCurrentIndex <= mComment.length() - 1 ?
                        StBase64Util.bitmap2Base64(fullBitmap, true) : "");
            } else {
                // 每行排满MAX_NUM_PER_LINE个字后换行
                Bitmap holdHorizontalBitmap;

                // The stack size is the count of tiles already placed. When it is a multiple of
                // ten, for example 10 or 20, the new tile starts a new row under the existing
                // image.
                if (backBitmapStack.size() % MAX_NUM_PER_LINE == 0) {
                    // 换行的情况
                    holdHorizontalBitmap = addBitmapVertical(bitmap);
                } else {
                    // 可以在同一行的情况
                    holdHorizontalBitmap = addBitmapHorizontal(bitmap);
                }
                backBitmapStack.push(holdHorizontalBitmap);
                ivComment.setImageBitmap(holdHorizontalBitmap);
                CLog.e("202202231658", Integer.valueOf(ivComment.getHeight()));
                CLog.e("202202231658", Integer.valueOf(ivComment.getMaxHeight()));
                CLog.e("202202231658", Integer.valueOf(ivComment.getMeasuredHeight()));

                Bitmap addedBitmap;
                // 配置的每行字数与展示的不同时，按配置的每行字数单独拼接完整图片
                if (MAX_NUM_PER_LINE != independentDevelopmentCommentWordsNumberEachLine) {
                    // Same row-wrap rule as above, but counted by the configured value. With 8 per
                    // line, tile number 9 arrives when the stack holds 8 and starts row two.
                    if (fullBitmapStack.size() % independentDevelopmentCommentWordsNumberEachLine == 0) {
                        // 换行的情况
                        addedBitmap = addBitmapVerticalForFullBitmap(bitmap);
                    } else {
                        // 可以在同一行的情况
                        addedBitmap = addBitmapHorizontalForFullBitmap(bitmap);
                    }
                    fullBitmapStack.push(addedBitmap);
                    fullBitmap = addedBitmap;
                } else {
                    // When the two layouts match, both stacks share one composite instead of
                    // drawing the same image twice.
                    fullBitmapStack.push(holdHorizontalBitmap);
                    fullBitmap = holdHorizontalBitmap;
                }
            }
            // The image is cumulative: the record for character k carries the composite of all
            // characters up to and including k, not just its own tile.
            uploadSignatureAndCommentData.setImageBase64(mCurrentIndex <= mComment.length() - 1 ?
                    StBase64Util.bitmap2Base64(fullBitmap, true) : "");

            commentDataList.add(uploadSignatureAndCommentData);
            // Advanced only after the record is stored, so updateView highlights the next
            // character and the done check compares against the count of stored records.
            mCurrentIndex++;
            updateView();// 显示下一个字
        }
    }

    /**
     * Sent through the application context with a permission string, so only receivers holding
     * that permission get the result.
     */
    private void sendBroadcast() {
        MainApplication.getInstance().sendBroadcast(intent, "com.galravo.ergolife.limited.broadcast.receiver.permission");
    }

    /**
     * Bound to the main looper, so the upload listeners and dialogs run on the UI thread.
     * onDestroy drops any pending message.
     */
    private final Handler mCommentUploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOAD_COMMENT) {
                // The DTO flag picks the upload mode: one request per character record, chained
                // through onSuccess, or one request for the finished composite.
                if (signatureAndCommentDTO.isNeedUploadTrajectory()) {
                    // 需要上传轨迹时，逐字上传
                    uploadCommentHelper = UploadSignatureAndCommentHelper.config(CommentIndependentDevelopmentActivity.this).addListener(new IUploadSignatureAndCommentDataListener() {
                        @Override
                        public void onStart() {
                            showLoadingDialog(getResources().getString(R.string.msg_loading));
                        }

                        @Override
                        public void onSuccess(String waitToSignatureUrl, int index) {
                            // The helper reports the index it uploaded. Only the last index ends
                            // the chain; any other index triggers the next record's upload.
                            if (index == uploadSignAndCommentDataList.size() - 1) {
                                // Drops any UPLOAD_COMMENT still queued, for example from a second
                                // tap on the finish button, so no second upload chain starts.
                                mCommentUploadHandler.removeCallbacksAndMessages(null);
                                closeLoadingDialog();
                                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)
                                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "风险抄录完成")
                                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                                        .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());// 唯一标记

                                // 本地保存一份抄录图片，签名图片路径传空字符串
                                StFileUtil.getInstance().saveBitmapToJPEGFile(waitToUploadCommentBitmap, signatureAndCommentDTO.getCommentTemporaryFilePath());
                                // This screen produces only the comment image, so the signature
                                // path is sent empty and only the comment path points at the saved
                                // JPEG.
                                intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", "");
                                intent.putExtra("COMMENT_BITMAP_FILE_PATH", signatureAndCommentDTO.getCommentTemporaryFilePath());

                                sendBroadcast();
                                finish();
                            } else {
                                // 未传输完毕，继续传输
                                commentUploadIndex += 1;
                                uploadCommentHelper.uploadSignAndCommentData("", uploadSignAndCommentDataList.get(commentUploadIndex).getImageBase64(), uploadSignAndCommentDataList.get(commentUploadIndex), commentUploadIndex, signatureAndCommentDTO);
                            }
                        }

                        @Override
                        public void onFailure(long errorCode, String msg) {
                            closeLoadingDialog();
                            CLog.e("保存签字数据失败：" + msg);
                            // A retry re-sends the record at the current index, so a chain that
                            // fails partway resumes at the failed record.
                            showAlertDialog("抄录提交失败，请重新提交", "重试", new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    uploadCommentHelper.uploadSignAndCommentData("",
                                            uploadSignAndCommentDataList.get(commentUploadIndex).getImageBase64(),
                                            uploadSignAndCommentDataList.get(commentUploadIndex),
                                            commentUploadIndex,
                                            signatureAndCommentDTO);
                                }
                            });
                        }
                    });
                    // Starts the chain at commentUploadIndex, and each success in the listener
                    // above advances it by one.
                    uploadCommentHelper.uploadSignAndCommentData("", uploadSignAndCommentDataList.get(commentUploadIndex).getImageBase64(), uploadSignAndCommentDataList.get(commentUploadIndex), commentUploadIndex, signatureAndCommentDTO);
                } else {
                    // 不上传轨迹时，只上传完整的抄录图片
                    uploadCommentHelper = UploadSignatureAndCommentHelper.config(CommentIndependentDevelopmentActivity.this).addListener(new IUploadSignatureAndCommentDataListener() {
                        @Override
                        public void onStart() {
                            showLoadingDialog(getResources().getString(R.string.msg_loading));
                        }

                        @Override
                        public void onSuccess(String waitToSignatureUrl, int index) {
                            mCommentUploadHandler.removeCallbacksAndMessages(null);
                            closeLoadingDialog();
                            intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                                    .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 1)
                                    .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "风险抄录完成")
                                    .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                                    .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());// 唯一标记

                            // 本地保存一份抄录图片，签名图片路径传空字符串
                            StFileUtil.getInstance().saveBitmapToJPEGFile(waitToUploadCommentBitmap, signatureAndCommentDTO.getCommentTemporaryFilePath());
                            intent.putExtra("SIGNATURE_BITMAP_FILE_PATH", "");
                            intent.putExtra("COMMENT_BITMAP_FILE_PATH", signatureAndCommentDTO.getCommentTemporaryFilePath());

                            sendBroadcast();
                            finish();
                        }

                        @Override
                        public void onFailure(long errorCode, String msg) {
                            closeLoadingDialog();
                            CLog.e("保存签字数据失败：" + msg);
                            showAlertDialog("抄录提交失败，请重新提交", "重试", new OnNonDoubleClickListener() {
                                @Override
                                public void onNonDoubleClick(View v) {
                                    // The retry re-encodes fullBitmap and sends it with the same
                                    // record as the first attempt.
                                    uploadCommentHelper.uploadSignAndCommentData("",
                                            StBase64Util.bitmap2Base64(fullBitmap, true),
                                            uploadSignAndCommentDataList.get(commentUploadIndex),
                                            commentUploadIndex,
                                            signatureAndCommentDTO);
                                }
                            });
                        }
                    });
                    // Sends the encoded fullBitmap once, together with the record at
                    // commentUploadIndex. This path never advances that index, so it is the first
                    // record.
                    uploadCommentHelper.uploadSignAndCommentData("", StBase64Util.bitmap2Base64(fullBitmap, true), uploadSignAndCommentDataList.get(commentUploadIndex), commentUploadIndex, signatureAndCommentDTO);
                }
            }
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // Clearing resets only the board's current strokes; characters already recorded stay
            // in the list and in the composites.
            if (vId == R.id.btn_clear) {
                // 清空当前书写
                idcbv_root.reset();
            } else if (vId == R.id.btn_next) {
                // 下一个，抄录完成
                if (mCurrentIndex == mComment.length()) {
                    // 抄录完成
                    uploadSignAndCommentDataList = new ArrayList<>();
                    // Takes a copy of the records at the moment of upload, and the chained uploads
                    // index into this copy.
                    uploadSignAndCommentDataList.addAll(commentDataList);
                    // 取拼接图栈顶作为待保存的抄录图片
                    waitToUploadCommentBitmap = backBitmapStack.peek();
                    // 按照签名图集合，循环调用提交接口。
                    mCommentUploadHandler.sendEmptyMessage(UPLOAD_COMMENT);
                } else {
                    // 下一个字
                    idcbv_root.nextWord();
                }
            } else if (vId == R.id.iv_back) {
                // 返回即取消抄录
                intent.setAction("com.galravo.ergolife.action.signature.and.comment.result")
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_TYPE", 2)
                        .putExtra("SIGNATURE_AND_COMMENT_RESULT_RESULT", "风险抄录取消")
                        .putExtra("SIGNATURE_AND_COMMENT_TYPE", 2)
                        .putExtra("IDENTIFY_NUMBER", signatureAndCommentDTO.getIdentifyNumber());// 唯一标记

                sendBroadcast();
                finish();
            }
        }
    };

    /**
     * Highlights the next character to write. For prompt ABC at index 1 the text becomes A, then B
     * inside a red font tag, then C. The prompt is inserted into HTML without escaping, so any
     * markup in it is interpreted.
     */
    private void updateView() {
        if (mCurrentIndex < mComment.length()) {
            String before = mComment.substring(0, mCurrentIndex);
            String current = String.format("%s", mComment.charAt(mCurrentIndex));
            String after = mComment.substring(mCurrentIndex + 1);
            tvComment.setText(Html.fromHtml(before + "<font color='#ED2E28'>" + current + "</font>" + after));

            tvSingleComment.setText(mComment.charAt(mCurrentIndex) + "");
        } else {
            tvComment.setText(mComment);

            tvSingleComment.setText("");
        }
    }

    /**
     * 两个bitmap 横向合并
     *
     * @param nextOneBitmap 后一个bitmap
     * @return 完整的bitmap
     */
    private Bitmap addBitmapHorizontal(Bitmap nextOneBitmap) {
        // Draws the previous composite at the origin and the new tile at its grid cell. The width
        // grows by one tile only while the first row fills; after that the width is fixed and the
        // height already covers every row.
        Bitmap previousBitmap = backBitmapStack.peek();
        // 第一行时宽度增加，之后保持原宽度
        int widthOrDefaultWidth = (backBitmapStack.size() / MAX_NUM_PER_LINE == 0) ?
                previousBitmap.getWidth() + nextOneBitmap.getWidth() : previousBitmap.getWidth();

        // Column and row of the new tile, counted from the tiles already placed. With 13 placed,
        // column = 3 and row = 1, so the tile is drawn at (300, 100).
        int column = backBitmapStack.size() % MAX_NUM_PER_LINE;
        int row = backBitmapStack.size() / MAX_NUM_PER_LINE;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap combineBmp = Bitmap.createBitmap(widthOrDefaultWidth, Math.max(previousBitmap.getHeight(), nextOneBitmap.getHeight()), config);
        Canvas canvas = new Canvas(combineBmp);
        canvas.drawBitmap(previousBitmap, 0, 0, null);
        canvas.drawBitmap(nextOneBitmap, column * WIDTH_HEIGHT_PER_CHAR, row * WIDTH_HEIGHT_PER_CHAR, null);
        return combineBmp;
    }

    /**
     * 两个bitmap 横向合并
     *
     * @param nextOneBitmap 后一个bitmap
     * @return 完整的bitmap
     */
    private Bitmap addBitmapHorizontalForFullBitmap(Bitmap nextOneBitmap) {
        // Same as addBitmapHorizontal but counted against the configured per-line value and
        // fullBitmapStack. For example, with 8 per line and 11 tiles placed, the tile goes to
        // column 3, row 1, at (300, 100).
        Bitmap previousBitmap = fullBitmapStack.peek();
        // 第一行时宽度增加，之后保持原宽度
        int widthOrDefaultWidth = (fullBitmapStack.size() / independentDevelopmentCommentWordsNumberEachLine == 0) ?
                previousBitmap.getWidth() + nextOneBitmap.getWidth() : previousBitmap.getWidth();

        int column = fullBitmapStack.size() % independentDevelopmentCommentWordsNumberEachLine;
        int row = fullBitmapStack.size() / independentDevelopmentCommentWordsNumberEachLine;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap combineBmp = Bitmap.createBitmap(widthOrDefaultWidth, Math.max(previousBitmap.getHeight(), nextOneBitmap.getHeight()), config);
        Canvas canvas = new Canvas(combineBmp);
        canvas.drawBitmap(previousBitmap, 0, 0, null);
        canvas.drawBitmap(nextOneBitmap, column * WIDTH_HEIGHT_PER_CHAR, row * WIDTH_HEIGHT_PER_CHAR, null);
        return combineBmp;
    }

    /**
     * 两个bitmap 纵向合并
     *
     * @param nextOneBitmap 后一个bitmap
     * @return 完整的bitmap
     */
    private Bitmap addBitmapVertical(Bitmap nextOneBitmap) {
        // Starts a new row. The canvas is as wide as the wider image and as tall as the previous
        // composite plus the new tile. With 20 tiles placed, top is 2, so a 100-pixel tile is
        // drawn at (0, 200) on a 300-pixel-high canvas.
        Bitmap previousBitmap = backBitmapStack.peek();

        int top = backBitmapStack.size() / MAX_NUM_PER_LINE;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap combineBmp = Bitmap.createBitmap(Math.max(previousBitmap.getWidth(), nextOneBitmap.getWidth()), previousBitmap.getHeight() + nextOneBitmap.getHeight(), config);
        Canvas canvas = new Canvas(combineBmp);
        canvas.drawBitmap(previousBitmap, 0, 0, null);
        canvas.drawBitmap(nextOneBitmap, 0, top * WIDTH_HEIGHT_PER_CHAR, null);
        return combineBmp;
    }

    /**
     * 两个bitmap 纵向合并
     *
     * @param nextOneBitmap 后一个bitmap
     * @return 完整的bitmap
     */
    private Bitmap addBitmapVerticalForFullBitmap(Bitmap nextOneBitmap) {
        // Row-start counterpart for the configured layout. With 8 per line and 16 tiles placed,
        // the new tile is drawn at (0, 200).
        Bitmap previousBitmap = fullBitmapStack.peek();

        int top = fullBitmapStack.size() / independentDevelopmentCommentWordsNumberEachLine;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap combineBmp = Bitmap.createBitmap(Math.max(previousBitmap.getWidth(), nextOneBitmap.getWidth()), previousBitmap.getHeight() + nextOneBitmap.getHeight(), config);
        Canvas canvas = new Canvas(combineBmp);
        canvas.drawBitmap(previousBitmap, 0, 0, null);
        canvas.drawBitmap(nextOneBitmap, 0, top * WIDTH_HEIGHT_PER_CHAR, null);
        return combineBmp;
    }

    /**
     * 对 签名的 bitmap 进行 缩放比例裁剪
     */
    private Bitmap getFDDSignatureBitmap(Bitmap initSignatureBitmap) {
        // Scales the input to exactly 420 by 12 pixels, stretching each axis on its own, so the
        // aspect ratio is not kept. For example, 840 by 24 gives factors 0.5 and 0.5, and 420 by
        // 24 gives 1 and 0.5. The final argument turns on bilinear filtering.
        int width = initSignatureBitmap.getWidth();
        int height = initSignatureBitmap.getHeight();
        int newWidth = 420;
        int newHeight = 12;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        return Bitmap.createBitmap(initSignatureBitmap, 0, 0, width, height, matrix,
                true);
    }
}
