/*
 * Base activity that the app's screens extend, wiring a shared lifecycle, title bar helpers,
 * dialogs and runtime permissions. onCreate reads the user, sets the layout from getLayoutId,
 * creates the handler, optionally registers with the event bus, then calls initViews and
 * initDataAfterViews before registering the activity with the activity manager; onDestroy undoes
 * these steps. Alert, confirm, loading, upload and verification-code dialogs live in fields, and
 * each show method either reuses or replaces them. requestPermissions and
 * onRequestPermissionsResult share needRequestPermissionList and the listener, shrinking the list
 * as grants arrive and reporting the rest.
 */
package com.galravo.module_base.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StActivityManager;
import com.galravo.base.util.StGraphicVerificationCode;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.util.event.StEventBusUtils;
import com.galravo.base.widget.dialog.StLoadingDialog;
import com.galravo.module_dialog.StAlertDialog;
import com.galravo.module_dialog.StBatchOrderUploadDialog;
import com.galravo.module_dialog.StConfirmDialog;
import com.galravo.module_dialog.StGraphicVerificationCodeDialog;
import com.galravo.module_dialog.StInputConfirmDialog;
import com.galravo.module_dialog.StUploadOrDownloadDialog;
import com.galravo.module_dialog.StVideoInspectionDialog;
import com.galravo.module_login.activity.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description : 基类
 */
public abstract class StBaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate and emptied in onDestroy; any message it handles also closes the loading
     * dialog.
     */
    protected UtilHandler handler;
    /**
     * Replaced by a new instance on every showAlertDialogInternal call, so it always points at the
     * newest alert.
     */
    protected StAlertDialog alertDialog;
    protected StConfirmDialog confirmDialog;
    protected StLoadingDialog loadingDialog;
    /**
     * All six title bar fields stay null until findTitleViews runs, so every title setter below
     * needs that call first.
     */
    protected ConstraintLayout titleLayout;
    protected ImageView titleLeftImage;
    protected ImageView titleRightImage;
    protected TextView titleContent;
    protected TextView titleLeftText;
    protected TextView titleRightText;
    /**
     * Read from shared preferences in onCreate before initViews, so subclasses can use it during
     * setup.
     */
    protected String usr;
    protected StInputConfirmDialog inputConfirmDialog;
    protected StGraphicVerificationCodeDialog graphicVerificationCodeDialog;
    /**
     * Created on first showUploadOrDownloadDialog and then reused; closing it keeps the instance.
     */
    private StUploadOrDownloadDialog stUploadOrDownloadDialog;
    private StBatchOrderUploadDialog stBatchOrderUploadDialog;
    /**
     * Non-null exactly while created by showVideoInspectionDialog and not yet dismissed; this
     * doubles as the guard against a second dialog.
     */
    private StVideoInspectionDialog stVideoInspectionDialog;
    /**
     * onRequestPermissionsResult ignores results carrying any other request code.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x1111;
    /**
     * Holds the permissions of the current request that are not yet granted; granted ones are
     * removed as results arrive, and what remains is reported as denied.
     */
    private List<String> needRequestPermissionList = new ArrayList<>();
    private IPermissionRequestListener mPermissionRequestListener;

    /**
     * 显示默认的“输入图形验证码”的Dialog
     *
     * @param cancelListener  取消时的回调
     * @param confirmListener 确认时的回调
     */
    protected void showDefaultGraphicVerificationCodeDialog(OnNonDoubleClickListener cancelListener, OnNonDoubleClickListener confirmListener) {
        // Uses the main theme color for both buttons; the title is a fixed string, while button
        // texts come from resources.
        showGraphicVerificationCodeDialog("请输入图形验证码", getString(R.string.cancel), getString(R.string.confirm), R.color.main_theme_color, R.color.main_theme_color, cancelListener, confirmListener);
    }

    protected void showGraphicVerificationCodeDialog(String title, String leftText, String rightText, int leftColor, int rightColor, OnNonDoubleClickListener cancelListener, OnNonDoubleClickListener confirmListener) {
        // Rebuilt on every call, so the title, texts, colors and listeners of the current call apply.
        if (graphicVerificationCodeDialog != null) {
            graphicVerificationCodeDialog.dismiss();
            graphicVerificationCodeDialog = null;
        }
        if (graphicVerificationCodeDialog == null) {
            graphicVerificationCodeDialog = new StGraphicVerificationCodeDialog(StBaseActivity.this)
                    .setCancelListener(new OnNonDoubleClickListener() { //左侧按钮点击回调
                        @Override
                        public void onNonDoubleClick(View view) {
                            // The dialog is dismissed before the caller's cancel listener runs, so
                            // that listener sees it already closed.
                            graphicVerificationCodeDialog.dismiss();
                            if (null != cancelListener) {
                                cancelListener.onClick(view);
                            }
                        }
                    })
                    .setConfirmListener(new OnNonDoubleClickListener() { //右侧按钮点击回调
                        @Override
                        public void onNonDoubleClick(View view) {
                            if (graphicVerificationCodeDialog != null) {
                                String inputCode = graphicVerificationCodeDialog.getInput();
                                // The check is case-insensitive, so an input of "aB3x" matches a
                                // stored code "AB3X"; only a match dismisses the dialog and runs
                                // confirmListener.
                                if (TextUtils.equals(inputCode.toLowerCase(), StGraphicVerificationCode.getInstance().getCode().toLowerCase())) {
                                    graphicVerificationCodeDialog.dismiss();
                                    if (null != confirmListener) {
                                        confirmListener.onClick(view);
                                    }
                                } else {
                                    // On a mismatch the dialog stays open, shows its error and
                                    // gets a new image from createBitmap, and confirmListener is
                                    // not called.
                                    graphicVerificationCodeDialog.showGraphicVerificationCodeError().setBitmap(StGraphicVerificationCode.getInstance().createBitmap());
                                }
                            }
                        }
                    })
                    .setTitle(title)
                    .setLeftButtonTextColor(leftColor).setLeftButtonText(leftText)
                    .setRightButtonTextColor(rightColor).setRightButtonText(rightText)
                    .setGraphicVerificationCodeClickListener(new OnNonDoubleClickListener() {
                        @Override
                        public void onNonDoubleClick(View view) {
                            if (graphicVerificationCodeDialog != null) {
                                // Tapping the image draws a new one through createBitmap without
                                // closing the dialog.
                                graphicVerificationCodeDialog.setBitmap(StGraphicVerificationCode.getInstance().createBitmap());
                            }
                        }
                    });
        }
        // Every show starts from a new image, an empty input and a hidden error, whether the
        // dialog was just built or not.
        graphicVerificationCodeDialog.setBitmap(StGraphicVerificationCode.getInstance().createBitmap()).clearInput().hideGraphicVerificationCodeError().show();
    }

    /**
     * 显示 左侧返回图标
     */
    protected void showBackIcon() {
        // titleLeftImage must already be set by findTitleViews, or this throws
        // NullPointerException.
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setImageResource(R.drawable.ic_back_with_black);
    }

    /**
     * 设置 左侧图标
     *
     * @param resId 资源id
     */
    protected void setLeftIconResource(int resId) {
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setImageResource(resId);
    }

    /**
     * 隐藏左侧图标
     */
    protected void hideLeftIcon() {
        titleLeftImage.setVisibility(View.GONE);
    }

    /**
     * 隐藏右侧图标
     */
    protected void hideRightIcon() {
        titleRightImage.setVisibility(View.GONE);
    }

    /**
     * 显示 右侧图标
     */
    protected void setRightIcon(int resId, OnNonDoubleClickListener listener) {
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setImageResource(resId);
        // The listener replaces any earlier click listener on the right icon.
        titleRightImage.setOnClickListener(listener);
    }

    /**
     * 显示 右侧 文本
     */
    protected void setRightText(String text, OnNonDoubleClickListener listener) {
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(text);
        titleRightText.setOnClickListener(listener);
    }

    /**
     * 显示视频检测弹窗（仅在尚未创建时显示）
     */
    protected void showVideoInspectionDialog() {
        // A second call while the dialog exists does nothing; it shows again only after
        // dismissVideoInspectionDialog clears the field.
        if (stVideoInspectionDialog == null) {
            stVideoInspectionDialog = new StVideoInspectionDialog(this);
            stVideoInspectionDialog.show();
        }
    }

    /**
     * Only dismisses; the instance is kept, so showLoadingDialog reuses it.
     */
    public void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Keeps the instance, so a later showUploadOrDownloadDialog reuses it with its last progress
     * until a new value is set.
     */
    public void closeUploadOrDownloadDialog() {
        if (stUploadOrDownloadDialog != null) {
            stUploadOrDownloadDialog.dismiss();
        }
    }

    /**
     * desc : 跳转登录
     */
    protected void navigateToLogin() {
        // Only starts the login screen; callers such as showLoginTimeoutDialog finish this
        // activity themselves.
        LoginActivity.startActivity(StBaseActivity.this);
    }

    /**
     * 关闭批量业务提示框
     */
    protected void dismissBatchOrderUploadDialog() {
        // Clearing the field means the next use has to build a new dialog.
        if (stBatchOrderUploadDialog != null) {
            stBatchOrderUploadDialog.dismiss();
            stBatchOrderUploadDialog = null;
        }
    }

    protected void dismissVideoInspectionDialog() {
        if (stVideoInspectionDialog != null) {
            stVideoInspectionDialog.dismiss();
            stVideoInspectionDialog = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initViews, so subclass setup already sees the stored
        // user.
        usr = SharedPreferenceUtil.getInstance(this).getUsr();
        // The content view is set before initViews so subclasses can find views. The handler is
        // created first so initViews and initDataAfterViews can post to it.
        setContentView(getLayoutId());
        handler = new UtilHandler(this);
        // isEventBusEnabled is read again in onDestroy; an override must return the same value
        // both times, or register and unregister fall out of step.
        if (isEventBusEnabled()) {
            StEventBusUtils.register(StBaseActivity.this);
        }
        initViews();
        initDataAfterViews();
        // Registration with the activity manager comes last, after the subclass setup in initViews
        // and initDataAfterViews has run.
        StActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, while the activity window is
        // still attached.
        if (null != loadingDialog)
            loadingDialog.dismiss();
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing queued runs on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (isEventBusEnabled()) {
            StEventBusUtils.unregister(StBaseActivity.this);
        }
        // Mirrors the addActivity call at the end of onCreate.
        StActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            //获取权限申请结果
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // Only granted permissions are removed; denied ones stay in the list and
                        // end up in onPermissionsDenied.
                        if (!needRequestPermissionList.isEmpty()) {
                            needRequestPermissionList.remove(permissions[i]);
                        }
                    }
                }
            }
            //是否权限已全部允许，并通知监听
            if (null != mPermissionRequestListener) {
                // Example: asking for CAMERA and RECORD_AUDIO with CAMERA already held leaves
                // [RECORD_AUDIO]; granting it empties the list and gives onPermissionsGranted,
                // denying it gives onPermissionsDenied with [RECORD_AUDIO].
                if (needRequestPermissionList.isEmpty()) {//权限都正常
                    mPermissionRequestListener.onPermissionsGranted();
                } else {
                    mPermissionRequestListener.onPermissionsDenied(needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]));
                }
            }
        }
    }

    /**
     * Passed to setContentView in onCreate before initViews runs.
     */
    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * Runs after setContentView, so views can be found here; screens with a title bar should call
     * findTitleViews here before using any title setter.
     */
    protected abstract void initViews();

    /**
     * Runs right after initViews and before the activity is registered with the activity manager.
     */
    protected abstract void initDataAfterViews();

    /**
     * Any id missing from the current layout leaves its field null, and the matching title setter
     * will then throw.
     */
    protected void findTitleViews() {
        titleLayout = findViewById(R.id.cl_title);
        titleLeftImage = findViewById(R.id.iv_title_left);
        titleRightImage = findViewById(R.id.iv_title_right);
        titleContent = findViewById(R.id.tv_title_content);
        titleLeftText = findViewById(R.id.tv_title_left);
        titleRightText = findViewById(R.id.tv_title_right);
    }

    /**
     * Defaults to false, so subclasses opt in by overriding; onCreate registers and onDestroy
     * unregisters only when it returns true.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 请求权限
     */
    protected void requestPermissions(String[] needRequestPermissions, IPermissionRequestListener mPermissionRequestListener) {
        // Each call starts a fresh request and replaces the listener, so an earlier pending
        // request reports to the new listener.
        needRequestPermissionList.clear();
        this.mPermissionRequestListener = mPermissionRequestListener;
        for (String needRequestPermission : needRequestPermissions) {
            // Only permissions not already granted are asked for.
            if (ContextCompat.checkSelfPermission(this, needRequestPermission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(needRequestPermission);
            }
        }
        if (needRequestPermissionList.isEmpty()) {
            // With nothing to ask for, success is reported at once and no system prompt appears;
            // the listener must not be null on this path.
            this.mPermissionRequestListener.onPermissionsGranted();
        } else {
            // Results come back through onRequestPermissionsResult with REQUEST_CODE_PERMISSION.
            ActivityCompat.requestPermissions(this, needRequestPermissionList.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 设置左侧点击监听
     *
     * @param listener 监听
     */
    protected void setLeftClickListener(OnNonDoubleClickListener listener) {
        // A null listener makes the left icon finish this activity, the default back behavior.
        if (null == listener) {
            titleLeftImage.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    StBaseActivity.this.finish();
                }
            });
        } else {
            titleLeftImage.setOnClickListener(listener);
        }
    }

    /**
     * 显示通用提示弹窗
     *
     * @param content  内容
     * @param listener 监听
     */
    public void showAlertDialog(String content, OnNonDoubleClickListener listener) {
        // Passes null for both the title and the confirm button text, leaving their handling to
        // StAlertDialog.
        showAlertDialogInternal(null, content, null, R.color.main_theme_color, listener);
    }

    /**
     * 登录超时提示
     */
    public void showLoginTimeoutDialog() {
        showAlertDialog("登录超时,请重新登录", new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                // The token is cleared before the login screen starts, then this activity
                // finishes.
                SharedPreferenceUtil.getInstance(StBaseActivity.this).clearToken();
                StBaseActivity.this.navigateToLogin();
                StBaseActivity.this.finish();
            }
        });
    }

    public void showBackToPrePageOrRetryConfirmDialog(String content, OnNonDoubleClickListener confirmListener) {
        // The left button always finishes this activity; only the right, retry, button runs
        // confirmListener.
        showConfirmDialog(getString(R.string.tip), content, getString(R.string.backToPrePage), getString(R.string.retryAgain),
                new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View v) {
                        StBaseActivity.this.finish();
                    }
                }, confirmListener
        );
    }


    /**
     * 显示 指定文本内容的弹窗
     *
     * @param title     标题
     * @param content   内容
     * @param confirm   确定按钮
     * @param listener  确定按钮的点击监听
     */
    public void showAlertDialog(String title, String content, String confirm, OnNonDoubleClickListener listener) {
        showAlertDialogInternal(title, content, confirm, R.color.main_theme_color, listener);
    }

    /**
     * 显示 系统确定弹窗
     *
     * @param title          标题
     * @param content        内容
     * @param leftText       左边文本
     * @param rightText      右边文本
     * @param cancelListener 取消的监听
     * @param confirmLister  确认的监听
     */
    public void showConfirmDialog(String title, String content, String leftText, String rightText, OnNonDoubleClickListener cancelListener, OnNonDoubleClickListener confirmLister) {
        // Both buttons use the main theme color.
        showConfirmDialogInternal(title, content, leftText, rightText, R.color.main_theme_color, R.color.main_theme_color, cancelListener, confirmLister);
    }

    /**
     * 显示 加载中的提示框
     *
     * @param content 内容
     */
    public void showLoadingDialog(String content) {
        // Does nothing once the activity is finishing, so no dialog is shown on a closing window.
        if (isFinishing()) {
            return;
        }
        // Created once and reused; each call only updates the content and shows it again.
        if (loadingDialog == null) {
            loadingDialog = new StLoadingDialog(this);
        }
        loadingDialog.setLoadingContent(content);
        loadingDialog.show();
    }

    public void showUploadOrDownloadDialog(String content) {
        if (isFinishing()) {
            return;
        }
        if (stUploadOrDownloadDialog == null) {
            stUploadOrDownloadDialog = new StUploadOrDownloadDialog(this);
        }
        // The message is set on the reused dialog before it is shown.
        stUploadOrDownloadDialog.setLoadingMsg(content).show();
    }

    public void updateUploadOrDownloadDialog(int progress) {
        // Progress is applied whenever the dialog was ever created, even after
        // closeUploadOrDownloadDialog has dismissed it.
        if (stUploadOrDownloadDialog != null) {
            stUploadOrDownloadDialog.setProgress(progress);
        }
    }

    protected void setTitleText(String titleText) {
        titleContent.setText(titleText);
    }

    protected void setTitleTextColor(@ColorRes int colorId) {
        titleContent.setTextColor(getResources().getColor(colorId));
    }

    protected void setRightTextColor(@ColorRes int colorId) {
        titleRightText.setTextColor(getResources().getColor(colorId));
    }

    protected void setRightTextSize(@DimenRes int sizeId) {
        // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX; the
        // default sp unit would scale the size a second time.
        titleRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(sizeId));
    }

    protected void setTitleBarBackgroundColor(@ColorRes int colorId) {
        titleLayout.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * 显示通用提示弹窗（指定确认按钮文本）
     *
     * @param content     内容
     * @param confirmText 确认按钮文本
     * @param listener    监听
     */
    public void showAlertDialog(String content, String confirmText, OnNonDoubleClickListener listener) {
        showAlertDialogInternal(null, content, confirmText, R.color.main_theme_color, listener);
    }

    /**
     * 显示通用提示弹窗（指定标题、内容、按钮文本、按钮颜色）
     *
     * @param title          标题
     * @param content        内容
     * @param confirmText    确认按钮文本
     * @param confirmColorId 确认按钮颜色
     * @param confirmListener 确认的监听器
     */
    protected void showAlertDialogInternal(String title, String content, String confirmText, int confirmColorId, OnNonDoubleClickListener confirmListener) {
        //使用提示弹窗的方式，若当前正在finish()，则不做弹窗处理操作
        if (isFinishing()) {
            return;
        }
        //当窗口已经显示的前提下，先做关闭窗口再重新显示的处理
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
        }
        (alertDialog = new StAlertDialog(this)
                .setConfirmListener(new OnNonDoubleClickListener() { //确认按钮点击回调
                    @Override
                    public void onNonDoubleClick(View v) {
                        // The click handler reads the alertDialog field, which at that moment
                        // holds the dialog this listener belongs to, and dismisses it before the
                        // caller's listener runs.
                        alertDialog.dismiss();
                        if (null != confirmListener) {
                            confirmListener.onClick(v);
                        }
                    }
                })
                .setTitle(title) //指定标题
                .setContent(content) //指定提示内容
                .setConfirmButtonTextColor(confirmColorId).setConfirmButtonText(confirmText))//确认按钮
                .show();
    }

    /**
     * 显示系统确定弹窗
     *
     * @param title          标题信息
     * @param content        内容
     * @param leftText       左侧点击文本
     * @param rightText      右侧点击文本
     * @param leftColorId    左侧文本颜色
     * @param rightColorId   右侧点击文本颜色
     * @param cancelListener 取消时的回调
     * @param confirmListener 确认时的回调
     */
    protected void showConfirmDialogInternal(String title, String content, String leftText, String rightText, int leftColorId, int rightColorId, OnNonDoubleClickListener cancelListener, OnNonDoubleClickListener confirmListener) {
        //使用窗口的方式，若当前正在finish()，则不做窗口处理操作
        if (isFinishing()) {
            return;
        }
        //当窗口已经显示的前提下，先做关闭窗口再重新显示的处理
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
        //指定参数信息，关闭和显示窗口
        (this.confirmDialog = new StConfirmDialog(this)
                .setCancelListener(new OnNonDoubleClickListener() { //左侧按钮点击回调
                    @Override
                    public void onNonDoubleClick(View v) {
                        // Both buttons dismiss the dialog before calling the caller's listener,
                        // and a null listener just closes the dialog.
                        confirmDialog.dismiss();
                        if (null != cancelListener) {
                            cancelListener.onClick(v);
                        }
                    }
                })
                .setConfirmListener(new OnNonDoubleClickListener() { //右侧按钮点击回调
                    @Override
                    public void onNonDoubleClick(View v) {
                        confirmDialog.dismiss();
                        if (null != confirmListener) {
                            confirmListener.onClick(v);
                        }
                    }
                })
                .setTitle(title) //指定参数信息
                .setContent(content)
                .setLeftButtonTextColor(leftColorId).setLeftButtonText(leftText)//设置左侧按钮文本，颜色
                .setRightButtonTextColor(rightColorId).setRightButtonText(rightText))//设置右侧按钮文本和颜色
                .show();
    }



    /**
     * Static nested class, so it holds no strong link to the activity; the link goes through a
     * weak reference.
     */
    protected static class UtilHandler extends Handler {

        private static final int TOAST_SHOW = 1;

        /**
         * Lets a destroyed activity be garbage collected while messages are still queued.
         */
        private final WeakReference<StBaseActivity> reference;

        private UtilHandler(StBaseActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StBaseActivity activity = reference.get();
            // Once the activity has been collected, messages are dropped without any action.
            if (null == activity) return;
            // Every message closes the loading dialog first, whatever its what value, so posting
            // any message also ends the loading state.
            activity.closeLoadingDialog();
            switch (msg.what) {
                case TOAST_SHOW:
                    // For TOAST_SHOW, msg.obj must be a String, or the cast throws.
                    StToastUtil.showShort(activity, (String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Exactly one of the two methods is called per request: granted when nothing is left pending,
     * denied with the permissions still pending.
     */
    public interface IPermissionRequestListener {
        /**
         * 请求权限结果，所有权限都被允许
         */
        void onPermissionsGranted();

        /**
         * 请求权限结果，有权限被禁止
         *
         * @param permissions 被禁止（的权限）
         */
        void onPermissionsDenied(String[] permissions);
    }
}
