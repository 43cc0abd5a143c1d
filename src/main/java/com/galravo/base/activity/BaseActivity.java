/*
 * Serves as the abstract base for screens. onCreate sets a shared layout holding a title bar and a
 * content frame, then inflates the subclass layout from getLayoutId into that frame. It then calls
 * initData, initViews and initListeners, and registers the activity with StActivityManager until
 * onDestroy removes it. Protected setters restyle the title bar, and subclasses opt into EventBus
 * by overriding isEventBusEnabled. It keeps one alert, confirm and input-confirm dialog field,
 * each replaced on every show, plus two loading dialogs; the second one's closing is delayed
 * through a Handler, based on when it was shown.
 */
package com.galravo.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.SharedPreferenceUtil;
import com.galravo.base.util.StActivityManager;
import com.galravo.base.util.StAppUtil;
import com.galravo.base.util.StStatuBarUtils;
import com.galravo.base.util.StToastUtil;
import com.galravo.base.util.event.StEventBusUtils;
import com.galravo.module_dialog.StAlertDialog;
import com.galravo.module_login.activity.LoginActivity;
import com.galravo.module_dialog.StConfirmDialog;
import com.galravo.module_dialog.StInputConfirmDialog;
import com.galravo.base.widget.dialog.StLoadingDialog;
import com.galravo.sample.common.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * 类说明： Activity基类，集成标题栏、EventBus、全局弹框、提示信息等，实现简单叉的activity管理
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Message code for closing the delayed loading dialog; the handler ignores any other what
     * value.
     */
    private static final int DISMISS_DELAY_DIALOG = 256;
    private StLoadingDialog mLoadingDialog;
    private StAlertDialog alertDialog;
    private StConfirmDialog confirmDialog;
    private StInputConfirmDialog inputConfirmDialog;
    private Context mContext;

    /**
     * Set each time the delayed loading dialog actually appears and compared with the current time
     * in dismissDelayCloseDialog. It stays 0 until the first show.
     */
    private long startTime;
    private StLoadingDialog mDelayLoadingDialog;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Holds the activity only through a WeakReference, so a queued delayed message does not keep a
     * destroyed activity reachable. Once the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseActivity> activityRef;

        public MyHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                BaseActivity baseActivity = activityRef.get();
                if (baseActivity != null) {
                    if (msg.what == DISMISS_DELAY_DIALOG) {
                        baseActivity.dismissDelayLoadingDialog();
                    }
                }
            }
        }
    }

    /**
     * Called only from MyHandler, so the close runs on the handler's looper. Does nothing if the
     * delayed dialog was never created.
     */
    private void dismissDelayLoadingDialog() {
        if (mDelayLoadingDialog != null) {
            StAppUtil.closeDialog(this, mDelayLoadingDialog);
        }
    }

    private ConstraintLayout llRoot;
    private ConstraintLayout layoutTitle;
    private View viewShdow;
    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;
    private TextView tvTitleContent;
    private TextView tvTitleLeft;
    private TextView tvTitleRight;
    private FrameLayout flContent;
    private View contentView;

    /**
     * Layout resource that findViews inflates into the content frame during onCreate, before
     * initData runs.
     */
    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * Order matters: the base layout must be set before findViews looks up the title bar, and
     * findViews must run before the subclass hooks, which rely on the content view already being
     * inserted. EventBus is registered before initData, so the subclass receives events from the
     * start of its setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        StStatuBarUtils.barActivity(this, R.color.ST_COLOR_WHITE_FFFFFF);
        mContext = this;
        findViews();
        if (isEventBusEnabled()) {
            StEventBusUtils.register(this);
        }
        initData(savedInstanceState);
        initViews();
        StActivityManager.getInstance().addActivity(this);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same check as onCreate, so an override of isEventBusEnabled must return one
        // fixed value for the activity's lifetime for register and unregister to pair up.
        if (isEventBusEnabled()) {
            StEventBusUtils.unregister(this);
        }
        StActivityManager.getInstance().removeActivity(BaseActivity.this);
    }

    /**
     * Defaults to no EventBus registration; subclasses that need events override it to return
     * true.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void findViews() {
        llRoot = findViewById(R.id.llRoot);
        layoutTitle = findViewById(R.id.layoutTitle);
        viewShdow = findViewById(R.id.viewShdow);
        ivTitleLeft = findViewById(R.id.iv_title_left);
        ivTitleRight = findViewById(R.id.iv_title_right);
        tvTitleContent = findViewById(R.id.tv_title_content);
        tvTitleLeft = findViewById(R.id.tv_title_left);
        tvTitleRight = findViewById(R.id.tv_title_right);
        flContent = findViewById(R.id.flContent);
        // Inflated with no parent, so the root's layout_ attributes in the subclass layout are not
        // applied. addView then gives the view the frame's default layout params.
        contentView = getLayoutInflater().inflate(getLayoutId(), null);
        // Clears the frame first so only the newly inflated content sits inside it, even if
        // findViews runs again.
        flContent.removeAllViews();
        flContent.addView(contentView);
    }

    protected void setRootBackgroundColor(@ColorRes int color) {
        llRoot.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * A null listener installs a default that finishes the activity, so the left title icon always
     * has a click action.
     */
    protected void setTitleLeftClickListener(OnNonDoubleClickListener listener) {
        if (listener != null) {
            ivTitleLeft.setOnClickListener(listener);
        } else {
            ivTitleLeft.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void setTitleLeftImage(@DrawableRes int resId, OnNonDoubleClickListener listener) {
        ivTitleLeft.setImageResource(resId);
        setTitleLeftClickListener(listener);
    }

    protected void setTitleContent(String content) {
        tvTitleContent.setText(content);
    }

    protected void setTitleContentColor(@ColorRes int color) {
        tvTitleContent.setTextColor(getResources().getColor(color));
    }

    protected void setTitleRight(String text, OnNonDoubleClickListener listener) {
        // Visibility is forced on each call; nothing in this class hides the right text again.
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(text);
        tvTitleRight.setOnClickListener(listener);
    }

    protected void setTitleRightTextColor(@ColorRes int color) {
        tvTitleRight.setTextColor(getResources().getColor(color));
    }

    protected void setTitleRightTextSize(@DimenRes int size) {
        // getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX
        // to avoid scaling it twice. For example, a 16sp dimen at scale 2.0 resolves to 32 and is
        // set as 32px.
        tvTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
    }

    protected void setTitleBackgroundColor(@ColorRes int color) {
        layoutTitle.setBackgroundColor(getResources().getColor(color));
    }

    public void showToast(String msg) {
        // Null or empty messages are skipped silently; the resource overload below does no such
        // check.
        if (!TextUtils.isEmpty(msg)) {
            StToastUtil.showShort(msg);
        }
    }

    public void showToast(int resid) {
        StToastUtil.showShort(resid);
    }

    public void showAlertDialog(String msg, int confirmButtonColor, OnNonDoubleClickListener confirmListener) {
        showStyledAlertDialog(null, msg, null, confirmButtonColor, confirmListener);
    }

    public void showAlertDialog(String content, String confirmBtnText, int confirmButtonColor, OnNonDoubleClickListener confirmListener) {
        showStyledAlertDialog(null, content, confirmBtnText, confirmButtonColor, confirmListener);
    }

    /**
     * Skipped while the activity is finishing. Any previous alert dialog is dismissed first so
     * only one stays on screen. The wrapper closes the dialog before forwarding the click, so the
     * caller's listener runs after it is gone, and a null listener just closes it.
     */
    protected void showStyledAlertDialog(String title, String content, String confirmBtnText, int confirmButtonColor, OnNonDoubleClickListener confirmListener) {
        if (isFinishing()) {
            return;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = new StAlertDialog(this)
                .setConfirmListener(new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View view) {
                        alertDialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onClick(view);
                        }
                    }
                })
                .setTitle(title)
                .setContent(content)
                .setConfirmButtonTextColor(confirmButtonColor)
                .setConfirmButtonText(confirmBtnText);
        alertDialog.show();
    }

    protected void showConfirmDialog(String title, String content, String cancelBtnText, String confirmBtnText,
                                     OnNonDoubleClickListener cancelListener, OnNonDoubleClickListener confirmListener) {
        // Uses the theme colour for both buttons.
        showCustomConfirmDialog(title, content, cancelBtnText, confirmBtnText,
                R.color.main_theme_color, R.color.main_theme_color, cancelListener, confirmListener);
    }

    protected void showCustomConfirmDialog(String title, String content, String cancelBtnText, String confirmBtnText,
                                           int leftButtonTextColor, int rightButtonTextColor, OnNonDoubleClickListener cancelListener, OnNonDoubleClickListener confirmListener) {
        // Follows the same replace-then-show pattern as the alert dialog. Both buttons close the
        // dialog before calling their listener, and either listener may be null.
        if (isFinishing()) {
            return;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        confirmDialog = new StConfirmDialog(this)
                .setCancelListener(new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View view) {
                        confirmDialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(view);
                        }
                    }
                })
                .setConfirmListener(new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View view) {
                        confirmDialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onClick(view);
                        }
                    }
                })
                .setTitle(title)
                .setContent(content)
                .setLeftButtonTextColor(leftButtonTextColor)
                .setLeftButtonText(cancelBtnText)
                .setRightButtonTextColor(rightButtonTextColor)
                .setRightButtonText(confirmBtnText);
        confirmDialog.show();
    }

    protected void showInputConfirmDialog(String title, String hint, String content,
                                          String cancelBtnText, String confirmBtnText,
                                          int leftButtonTextColor, int rightButtonTextColor, OnNonDoubleClickListener cancelListener, OnNonDoubleClickListener confirmListener) {
        if (isFinishing()) {
            return;
        }
        if (inputConfirmDialog != null) {
            inputConfirmDialog.dismiss();
        }
        inputConfirmDialog = new StInputConfirmDialog(this)
                .setCancelListener(new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View view) {
                        inputConfirmDialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(view);
                        }
                    }
                })
                .setConfirmListener(new OnNonDoubleClickListener() {
                    @Override
                    public void onNonDoubleClick(View view) {
                        inputConfirmDialog.dismiss();
                        if (confirmListener != null) {
                            // Hands the typed text to the caller through the clicked view's tag,
                            // so the confirm listener reads it with view.getTag(). The tag is set
                            // only when a confirm listener exists.
                            view.setTag(inputConfirmDialog.getInput());
                            confirmListener.onClick(view);
                        }
                    }
                })
                .setTitle(title)
                .setInputHint(hint)
                .setInputContent(content)
                .setLeftButtonTextColor(leftButtonTextColor)
                .setLeftButtonText(cancelBtnText)
                .setRightButtonTextColor(rightButtonTextColor)
                .setRightButtonText(confirmBtnText);
        inputConfirmDialog.show();
    }

    public void showLoadingDialog(String content) {
        // Created lazily and reused across calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = StAppUtil.getLoadingDialog(this);
        }
        // If the dialog is already showing, the call changes nothing, not even the text. A second
        // message sent while loading is therefore not displayed.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setLoadingContent(content);
            mLoadingDialog.show();
        }
    }

    /**
     * Uses a separate dialog from showLoadingDialog. startTime is recorded only when the dialog
     * actually appears, so repeat calls while it is showing do not reset the timer.
     */
    public void showDelayCloseDialog(String content) {
        if (mDelayLoadingDialog == null) {
            mDelayLoadingDialog = StAppUtil.getLoadingDialog(this);
        }
        if (!mDelayLoadingDialog.isShowing()) {
            mDelayLoadingDialog.setLoadingContent(content);
            mDelayLoadingDialog.show();
            startTime = System.currentTimeMillis();
        }
    }


    /**
     * Closes only the plain loading dialog; the delayed one is closed through
     * dismissDelayCloseDialog.
     */
    public void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            StAppUtil.closeDialog(this, mLoadingDialog);
        }
    }

    /**
     * 关闭自定义时长关闭的弹框
     */
    public void dismissDelayCloseDialog() {
        if (null != handler) {
            // Keeps the dialog up briefly. If it has been visible under one second, closing waits
            // a fixed 300 ms rather than the remaining time. Shown at t=0 and closed at t=400 ms,
            // it goes at about 700 ms; closed at t=1500 ms, the message is sent at once. With
            // startTime still 0 the difference is large, so the message is also sent immediately.
            if ((System.currentTimeMillis() - startTime) < 1000L) {
                handler.sendEmptyMessageDelayed(DISMISS_DELAY_DIALOG, 300);
            } else {
                handler.sendEmptyMessage(DISMISS_DELAY_DIALOG);
            }
        }
    }

    public void showLoginTimeoutDialog() {
        // On confirm, the dialog is first closed by the wrapper in showStyledAlertDialog. The
        // stored token is then cleared, the login screen is started and this activity finishes.
        showAlertDialog("登录超时,请重新登录", R.color.main_theme_color, new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                SharedPreferenceUtil.getInstance(BaseActivity.this).clearToken();
                LoginActivity.startActivity(BaseActivity.this);
                finish();
            }
        });
    }

    protected void hideTitleLayout() {
        // Hides the shadow view together with the title bar.
        layoutTitle.setVisibility(View.GONE);
        hideShadowView();
    }

    protected void hideShadowView() {
        viewShdow.setVisibility(View.GONE);
    }
}
