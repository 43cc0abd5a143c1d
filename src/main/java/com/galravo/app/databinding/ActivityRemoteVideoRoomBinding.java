/*
 * Gives typed access to the 26 named child views of R.layout.activity_remote_video_room under its
 * ConstraintLayout root. Besides buttons, image and text views, a RecyclerView and a FrameLayout,
 * these include the custom PdfBoardView, SignSyncWebView, PdfLocalView, MyTextureView and
 * TRTCVideoLayoutManager types. Both inflate methods produce the view tree and pass its root to
 * bind, which resolves each ID in declaration order and either returns a fully populated instance
 * or throws on the first absent ID. Callers only read the public final fields; the class keeps no
 * other state and does no work after bind returns.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galravo.app.R;
import com.galravo.module_remote.view.PdfBoardView;
import com.galravo.module_signatureAndComment.view.SignSyncWebView;
import com.galravo.module_videoRecordBase.view.PdfLocalView;
import com.galravo.rtc2.render.MyTextureView;
import com.galravo.rtc2.widget.videolayout.TRTCVideoLayoutManager;

public final class ActivityRemoteVideoRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is assigned once in the constructor, and bind reaches the constructor only after
   * every lookup has succeeded, so none of them is null on a returned binding.
   */
  @NonNull
  public final PdfBoardView boardViewContainer;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final Button btnReTry;

  @NonNull
  public final ImageView ivCheckQualityTestReport;

  @NonNull
  public final ImageView ivRemoteCa;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final LinearLayout llQualityTestResult;

  @NonNull
  public final PdfLocalView pdfLocalView;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvQualityTestRoot;

  @NonNull
  public final FrameLayout recordFragmentContainerRoot;

  @NonNull
  public final MyTextureView surfaceView;

  @NonNull
  public final TRTCVideoLayoutManager trtcVideoViewLayout;

  @NonNull
  public final TextView tvAdditionalRecording;

  @NonNull
  public final TextView tvClassifyHintAndResult;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDoubleFaceDetectionResult;

  @NonNull
  public final TextView tvQualityCheckPassed;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeCost;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvWarnInfo;

  @NonNull
  public final View vBlack;

  @NonNull
  public final SignSyncWebView wvRemoteCa;

  /**
   * Being private, it is reached only through bind, which keeps the non-null guarantee of the
   * fields; its argument order matches both the field order and the lookup order in bind.
   */
  private ActivityRemoteVideoRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull PdfBoardView boardViewContainer, @NonNull Button btnNextStep,
      @NonNull Button btnReTry, @NonNull ImageView ivCheckQualityTestReport,
      @NonNull ImageView ivRemoteCa, @NonNull ImageView ivShare, @NonNull ImageView ivSign,
      @NonNull ImageView ivTitleLeft, @NonNull LinearLayout llQualityTestResult,
      @NonNull PdfLocalView pdfLocalView, @NonNull RecyclerView rcvQualityTestRoot,
      @NonNull FrameLayout recordFragmentContainerRoot, @NonNull MyTextureView surfaceView,
      @NonNull TRTCVideoLayoutManager trtcVideoViewLayout,
      @NonNull TextView tvAdditionalRecording, @NonNull TextView tvClassifyHintAndResult,
      @NonNull TextView tvCountdown, @NonNull TextView tvDoubleFaceDetectionResult,
      @NonNull TextView tvQualityCheckPassed, @NonNull TextView tvRecord, @NonNull TextView tvTime,
      @NonNull TextView tvTimeCost, @NonNull TextView tvTimer, @NonNull TextView tvWarnInfo,
      @NonNull View vBlack, @NonNull SignSyncWebView wvRemoteCa) {
    this.rootView = rootView;
    this.boardViewContainer = boardViewContainer;
    this.btnNextStep = btnNextStep;
    this.btnReTry = btnReTry;
    this.ivCheckQualityTestReport = ivCheckQualityTestReport;
    this.ivRemoteCa = ivRemoteCa;
    this.ivShare = ivShare;
    this.ivSign = ivSign;
    this.ivTitleLeft = ivTitleLeft;
    this.llQualityTestResult = llQualityTestResult;
    this.pdfLocalView = pdfLocalView;
    this.rcvQualityTestRoot = rcvQualityTestRoot;
    this.recordFragmentContainerRoot = recordFragmentContainerRoot;
    this.surfaceView = surfaceView;
    this.trtcVideoViewLayout = trtcVideoViewLayout;
    this.tvAdditionalRecording = tvAdditionalRecording;
    this.tvClassifyHintAndResult = tvClassifyHintAndResult;
    this.tvCountdown = tvCountdown;
    this.tvDoubleFaceDetectionResult = tvDoubleFaceDetectionResult;
    this.tvQualityCheckPassed = tvQualityCheckPassed;
    this.tvRecord = tvRecord;
    this.tvTime = tvTime;
    this.tvTimeCost = tvTimeCost;
    this.tvTimer = tvTimer;
    this.tvWarnInfo = tvWarnInfo;
    this.vBlack = vBlack;
    this.wvRemoteCa = wvRemoteCa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteVideoRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached, and the layout_ attributes on the
    // layout's root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; a given parent only supplies layout params for the new root, and
    // attachment happens in the next step if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_remote_video_room, parent, false);
    if (attachToParent) {
      // addView appends the root as parent's last child and keeps the layout params the inflater
      // built from parent.
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was attached, so lookups stay within the
    // inflated tree even when parent holds other views.
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteVideoRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // The labelled block gives all 26 checks a single exit. Leaving the block means some lookup
    // returned null, while success returns from inside it and never reaches the code after it.
    missingId: {
      id = R.id.board_view_container;
      // Assigning the generic lookup result to a custom type inserts a cast, so a view of another
      // class under board_view_container throws ClassCastException instead of being treated as
      // absent.
      PdfBoardView boardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_nextStep;
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_reTry;
      Button btnReTry = ViewBindings.findChildViewById(rootView, id);
      if (btnReTry == null) {
        break missingId;
      }

      id = R.id.iv_check_quality_test_report;
      ImageView ivCheckQualityTestReport = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckQualityTestReport == null) {
        break missingId;
      }

      id = R.id.iv_remote_ca;
      ImageView ivRemoteCa = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteCa == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.iv_title_left;
      ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.ll_quality_test_result;
      LinearLayout llQualityTestResult = ViewBindings.findChildViewById(rootView, id);
      if (llQualityTestResult == null) {
        break missingId;
      }

      id = R.id.pdfLocalView;
      PdfLocalView pdfLocalView = ViewBindings.findChildViewById(rootView, id);
      if (pdfLocalView == null) {
        break missingId;
      }

      id = R.id.rcv_quality_test_root;
      RecyclerView rcvQualityTestRoot = ViewBindings.findChildViewById(rootView, id);
      if (rcvQualityTestRoot == null) {
        break missingId;
      }

      id = R.id.record_fragment_container_root;
      FrameLayout recordFragmentContainerRoot = ViewBindings.findChildViewById(rootView, id);
      if (recordFragmentContainerRoot == null) {
        break missingId;
      }

      // The declared type MyTextureView, not the ID name surfaceView, decides the cast applied to
      // the found view.
      id = R.id.surfaceView;
      MyTextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.trtc_video_view_layout;
      TRTCVideoLayoutManager trtcVideoViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (trtcVideoViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_additional_recording;
      TextView tvAdditionalRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalRecording == null) {
        break missingId;
      }

      id = R.id.tv_classifyHintAndResult;
      TextView tvClassifyHintAndResult = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyHintAndResult == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_doubleFaceDetectionResult;
      TextView tvDoubleFaceDetectionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleFaceDetectionResult == null) {
        break missingId;
      }

      id = R.id.tv_quality_check_passed;
      TextView tvQualityCheckPassed = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityCheckPassed == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_timeCost;
      TextView tvTimeCost = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCost == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_warnInfo;
      TextView tvWarnInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnInfo == null) {
        break missingId;
      }

      id = R.id.v_black;
      View vBlack = ViewBindings.findChildViewById(rootView, id);
      if (vBlack == null) {
        break missingId;
      }

      // As the last lookup, wv_remote_ca is reported only when the 25 earlier views were all
      // found; if both btn_reTry and wv_remote_ca are absent, the message names btn_reTry alone.
      id = R.id.wv_remote_ca;
      SignSyncWebView wvRemoteCa = ViewBindings.findChildViewById(rootView, id);
      if (wvRemoteCa == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; calling bind on a root of any other
      // class throws ClassCastException after all 26 lookups have already succeeded.
      return new ActivityRemoteVideoRoomBinding((ConstraintLayout) rootView, boardViewContainer,
          btnNextStep, btnReTry, ivCheckQualityTestReport, ivRemoteCa, ivShare, ivSign, ivTitleLeft,
          llQualityTestResult, pdfLocalView, rcvQualityTestRoot, recordFragmentContainerRoot,
          surfaceView, trtcVideoViewLayout, tvAdditionalRecording, tvClassifyHintAndResult,
          tvCountdown, tvDoubleFaceDetectionResult, tvQualityCheckPassed, tvRecord, tvTime,
          tvTimeCost, tvTimer, tvWarnInfo, vBlack, wvRemoteCa);
    }
    // id still holds the ID of the lookup that failed; getResourceName converts it to
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and its message is the only place where the
    // absent ID appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
