/*
 * Provides the callbacks that remote-recording logic uses to drive the recording screen. They
 * cover the next-step and sign buttons, and the board container with its read notes, PDF pages and
 * signing. They also cover timers and countdowns, the classification and double-face result views,
 * dialogs, toasts, group messages and screen recording. The setters take a visibility int, text,
 * drawables or resource ids, and the implementation decides how the views change.
 */
package com.galravo.module_remote.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_videoRecordBase.util.FileNameCache;
import com.galravo.rtc2.helper.RemoteVideoRoomManager;

public interface RecordActivityResponseService {

    FileNameCache getFileNameCache();

    boolean isRoleInLocal(int localRoleUserId);

    void sendGroupMessage(String message);

    /**
     * 设置签名文件的url
     */
    void setSignConfirmPdfUrl(String signConfirmPdfUrl);

    /**
     * 保存正反面人脸检测结果
     */
    void saveDoubleFaceDetectionResult(int sourceType, boolean verifyResult);

    /**
     * 播放背景音乐
     */
    void playBGM(String uri, final RemoteVideoRoomManager.OnCompletionListener onCompletionListener);

    /**
     * 显示手写签名页面
     */
    void showCaBoard();

    /**
     * 执行下一步按钮的点击操作
     */
    void executeClickButtonOfNextStep(int delay);

    /**
     * 显示下一步按钮并且让它处于可用的状态
     */
    void showAndEnableButtonOfNextStep();

    /**
     * 隐藏下一步按钮并且让它处于不可用的状态
     */
    void hideAndDisableButtonOfNextStep();

    /**
     * 设置boardContainer的visibility
     */
    void setBoardContainerVisibility(int visibility);

    /**
     * 设置 boardContainer 是否显示ReadNoteView
     */
    void setBoardContainerIfShowReadNoteView(boolean show);

    /**
     * 设置 boardContainer 是否显示签名操作
     */
    void setBoardContainerSignShowOperation(boolean show);

    /**
     * 设置boardContainer是否可以操作，这里只是便捷方法，不能代替IBoardContainer的更加详细的设置
     *
     * @param enabled 是否可以操作
     */
    void setBoardContainerEnable(boolean enabled);

    boolean showSignByPdfFile();

    /**
     * 开始录制屏幕
     */
    void startRecordScreen();

    /**
     * 停止录制视频
     */
    void stopRecordVideo();

    /**
     * 显示手势下滑或者点击退出按钮时的提示对话框
     */
    void showDialogWhenGestureDownOrExit();

    /**
     * Takes the text to show and an attach-state listener, so callers can react when the toast
     * view is attached or detached.
     */
    void showClassifySuccessToast(CharSequence script, View.OnAttachStateChangeListener listener);

    /**
     * Same shape as the success toast: the text plus an attach-state listener.
     */
    void showClassifyFailureToast(CharSequence script, View.OnAttachStateChangeListener listener);

    void setButtonRetryVisibility(int visibility);

    void setTvClassifyHintAndResultText(String text);

    /**
     * Takes a left Drawable with a width, then two Drawables named for the right side.
     */
    void setTvClassifyHintAndResultCompoundDrawablesWithIntrinsicBounds(Drawable left, int leftWidth, Drawable right, Drawable rightOne);

    void setTvClassifyHintAndResultVisibility(int visibility);

    /**
     * Unlike the classify variant, this takes resource ids, each paired with a width, for the left
     * and right sides.
     */
    void setTvDoubleFaceDetectionResultCompoundDrawablesWithIntrinsicBounds(int resLeft, int leftWidth, int resRight, int rightWidth);

    void setDoubleFaceDetectionResultVisibility(int visibility);

    void setDoubleFaceDetectionResultText(String text);

    void setDoubleFaceDetectionResultTextColor(int resId);

    void showAndEnableSignButton();

    /**
     * Time and timer are separate views, each with its own visibility and text setters, as are the
     * time-cost text and the countdown.
     */
    void setTimeVisibility(int visibility);

    void setTimerText(String text);

    void setTimerVisibility(int visibility);

    void setTimeText(String text);

    void setTimeCostText(String text);

    /**
     * The dialog shows msg, and the action is given as an OnNonDoubleClickListener.
     */
    void showBackToPrePageOrRetryConfirmDialog(String msg, OnNonDoubleClickListener onNonDoubleClickListener);

    void updateUsersStatus();

    void setCountdownText(String text);

    void setCountdownVisibility(int visibility);

    /**
     * 远程视频录制页面执行人脸识别
     *
     * @param userRole 用户角色
     */
    void getFaceAuthHash(int userRole);

    /**
     * 清空聊天信息列表
     */
    void clearMsgMap();

    //显示签名框
    void setIvSignVisibility(int visibility);

    /**
     * 添加PDF签名文件的图片
     */
    void addBoardContainerPdfImageFiles(int position, String signConfirmPdfUrl);

    /**
     * 获取远程协助的角色CA图片
     */
    Bitmap getRemoteAppletCaBitmap();
}
