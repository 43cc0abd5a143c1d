/*
 * Wraps the views of the activity_ai_order_record_screen layout in one object of final, typed
 * fields, so callers reach each view without doing their own id lookups. Instances come only from
 * bind. It can be called directly on a tree that is already inflated, or reached through the
 * inflate overloads, which inflate the layout first and then call bind. bind looks up all
 * sixty-four child ids in a fixed order. It either passes every view it found to the private
 * constructor, or throws NullPointerException naming the first id it could not find. After
 * construction nothing changes: the object holds only the references it was given.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.otaliastudios.cameraview.CameraView;
import com.galravo.app.R;
import com.galravo.module_base.view.ZoomImageView;
import com.galravo.module_videoRecordBase.view.PdfLocalView;

/**
 * The class is final and its constructor private, so bind (directly or via inflate) is the only
 * way to get an instance. Implementing ViewBinding obliges it to expose the root through getRoot.
 */
public final class ActivityAiOrderRecordScreenBinding implements ViewBinding {
  /**
   * The layout's top-level view, exactly the view handed to bind. bind casts that view to
   * ConstraintLayout, so a layout whose top element is another type fails with ClassCastException
   * and never produces a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is final and set once by the constructor from the view
   * bind found under the matching id, here btn_licenseConfirm. It is never null, because bind
   * refuses to build the object when any lookup returns null.
   */
  @NonNull
  public final Button btnLicenseConfirm;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final Button btnReTry;

  @NonNull
  public final Button btnReaded;

  /**
   * Typed as the camera library's CameraView, so the view declared under id cameraView must be
   * that class or a subclass. A plain View with this id would make the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final CameraView cameraView;

  /**
   * The eleven ConstraintLayout fields from here to clViewGroup are views inside the tree,
   * distinct from rootView, which is held separately and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clArtificialReadLittlePhase;

  @NonNull
  public final ConstraintLayout clAskLittlePhase;

  @NonNull
  public final ConstraintLayout clCardShowLittlePhase;

  @NonNull
  public final ConstraintLayout clCommonLittlePhase;

  @NonNull
  public final ConstraintLayout clFacePairLittlePhase;

  @NonNull
  public final ConstraintLayout clFileShowLittlePhase;

  @NonNull
  public final ConstraintLayout clLicensePopup;

  @NonNull
  public final ConstraintLayout clPdfReader;

  @NonNull
  public final ConstraintLayout clSignatureLittlePhase;

  @NonNull
  public final ConstraintLayout clStateLittlePhase;

  @NonNull
  public final ConstraintLayout clViewGroup;

  /**
   * A ConstraintLayout Group is a helper, not a container: it has no children of its own. Changing
   * its visibility applies to the views it references within the same ConstraintLayout.
   */
  @NonNull
  public final Group fileShowLittlePhaseGroup;

  @NonNull
  public final ImageView ivCheckQualityTestReport;

  @NonNull
  public final ImageView ivFacePairRecognitionBox;

  /**
   * Declared with the module_base ZoomImageView type rather than ImageView, so code using this
   * field gets that exact type without casting.
   */
  @NonNull
  public final ZoomImageView ivLicense;

  @NonNull
  public final ImageView ivLienseBack;

  @NonNull
  public final ImageView ivShowPdfFile;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final LinearLayout llQualityTestResult;

  @NonNull
  public final PdfLocalView pdfLocalView;

  /**
   * This PDFView and pdfLocalView above are held as two separate fields. Each must exist in the
   * layout under its own id, pdfReader and pdfLocalView, for bind to succeed.
   */
  @NonNull
  public final PDFView pdfReader;

  /**
   * Only the view is held. No adapter or layout manager is set here, and a RecyclerView shows no
   * rows until both are attached by whoever uses this field.
   */
  @NonNull
  public final RecyclerView rcvQualityTestRoot;

  /**
   * A NestedScrollView accepts at most one direct child. bind checks only that a view with this id
   * exists, not what it contains.
   */
  @NonNull
  public final NestedScrollView svArtificialReadLittlePhaseTtsContent;

  @NonNull
  public final NestedScrollView svAskLittlePhaseTtsContent;

  @NonNull
  public final NestedScrollView svStateLittlePhaseTtsContent;

  @NonNull
  public final TextView tvAdditionalRecording;

  @NonNull
  public final TextView tvAddressAndTime;

  @NonNull
  public final TextView tvArtificialReadLittlePhaseTitle;

  @NonNull
  public final TextView tvArtificialReadLittlePhaseTtsContent;

  @NonNull
  public final TextView tvAskLittlePhaseHint;

  @NonNull
  public final TextView tvAskLittlePhaseTitle;

  @NonNull
  public final TextView tvAskLittlePhaseTtsContent;

  @NonNull
  public final TextView tvCardShowLittlePhaseTtsContent;

  @NonNull
  public final TextView tvCardShowRecognitionBox;

  @NonNull
  public final TextView tvClassifyHintAndResult;

  @NonNull
  public final TextView tvCommonLittlePhaseTtsContent;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvCurrentPage;

  @NonNull
  public final TextView tvFacePairLittlePhaseTtsContent;

  @NonNull
  public final TextView tvFacePairRecognitionBox;

  @NonNull
  public final TextView tvFacePairTip;

  @NonNull
  public final TextView tvFacesInSameFrameDetectionResult;

  @NonNull
  public final TextView tvFileShowLittlePhaseTtsContent;

  @NonNull
  public final TextView tvFileShowRecognitionBox;

  @NonNull
  public final TextView tvQualityCheckPassed;

  @NonNull
  public final TextView tvReadedNote;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvSignatureLittlePhaseTtsContent;

  @NonNull
  public final TextView tvStateLittlePhaseTitle;

  @NonNull
  public final TextView tvStateLittlePhaseTtsContent;

  @NonNull
  public final TextView tvTimeCost;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvWarnInfo;

  /**
   * The five plain View fields from here to viewTop are typed only as View, so bind accepts any
   * view class under those ids and checks only their presence.
   */
  @NonNull
  public final View vBlack;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewTop;

  /**
   * Parameters are positional and many share a type (more than two dozen are TextView), so the
   * order here and the order of arguments at the end of bind must match exactly. Swapping two
   * TextView arguments still compiles, but binds each field to the wrong view.
   */
  private ActivityAiOrderRecordScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLicenseConfirm, @NonNull Button btnNextStep, @NonNull Button btnReTry,
      @NonNull Button btnReaded, @NonNull CameraView cameraView,
      @NonNull ConstraintLayout clArtificialReadLittlePhase,
      @NonNull ConstraintLayout clAskLittlePhase, @NonNull ConstraintLayout clCardShowLittlePhase,
      @NonNull ConstraintLayout clCommonLittlePhase,
      @NonNull ConstraintLayout clFacePairLittlePhase,
      @NonNull ConstraintLayout clFileShowLittlePhase, @NonNull ConstraintLayout clLicensePopup,
      @NonNull ConstraintLayout clPdfReader, @NonNull ConstraintLayout clSignatureLittlePhase,
      @NonNull ConstraintLayout clStateLittlePhase, @NonNull ConstraintLayout clViewGroup,
      @NonNull Group fileShowLittlePhaseGroup, @NonNull ImageView ivCheckQualityTestReport,
      @NonNull ImageView ivFacePairRecognitionBox, @NonNull ZoomImageView ivLicense,
      @NonNull ImageView ivLienseBack, @NonNull ImageView ivShowPdfFile, @NonNull ImageView ivSign,
      @NonNull ImageView ivTitleLeft, @NonNull LinearLayout llQualityTestResult,
      @NonNull PdfLocalView pdfLocalView, @NonNull PDFView pdfReader,
      @NonNull RecyclerView rcvQualityTestRoot,
      @NonNull NestedScrollView svArtificialReadLittlePhaseTtsContent,
      @NonNull NestedScrollView svAskLittlePhaseTtsContent,
      @NonNull NestedScrollView svStateLittlePhaseTtsContent,
      @NonNull TextView tvAdditionalRecording, @NonNull TextView tvAddressAndTime,
      @NonNull TextView tvArtificialReadLittlePhaseTitle,
      @NonNull TextView tvArtificialReadLittlePhaseTtsContent,
      @NonNull TextView tvAskLittlePhaseHint, @NonNull TextView tvAskLittlePhaseTitle,
      @NonNull TextView tvAskLittlePhaseTtsContent,
      @NonNull TextView tvCardShowLittlePhaseTtsContent,
      @NonNull TextView tvCardShowRecognitionBox, @NonNull TextView tvClassifyHintAndResult,
      @NonNull TextView tvCommonLittlePhaseTtsContent, @NonNull TextView tvCountdown,
      @NonNull TextView tvCurrentPage, @NonNull TextView tvFacePairLittlePhaseTtsContent,
      @NonNull TextView tvFacePairRecognitionBox, @NonNull TextView tvFacePairTip,
      @NonNull TextView tvFacesInSameFrameDetectionResult,
      @NonNull TextView tvFileShowLittlePhaseTtsContent,
      @NonNull TextView tvFileShowRecognitionBox, @NonNull TextView tvQualityCheckPassed,
      @NonNull TextView tvReadedNote, @NonNull TextView tvRecord,
      @NonNull TextView tvSignatureLittlePhaseTtsContent,
      @NonNull TextView tvStateLittlePhaseTitle,
      @NonNull TextView tvStateLittlePhaseTtsContent, @NonNull TextView tvTimeCost,
      @NonNull TextView tvTimer, @NonNull TextView tvWarnInfo, @NonNull View vBlack,
      @NonNull View viewBottom, @NonNull View viewLeft, @NonNull View viewRight,
      @NonNull View viewTop) {
    // Only assignments: no null checks are repeated here, because bind has already rejected every
    // null lookup before calling.
    this.rootView = rootView;
    this.btnLicenseConfirm = btnLicenseConfirm;
    this.btnNextStep = btnNextStep;
    this.btnReTry = btnReTry;
    this.btnReaded = btnReaded;
    this.cameraView = cameraView;
    this.clArtificialReadLittlePhase = clArtificialReadLittlePhase;
    this.clAskLittlePhase = clAskLittlePhase;
    this.clCardShowLittlePhase = clCardShowLittlePhase;
    this.clCommonLittlePhase = clCommonLittlePhase;
    this.clFacePairLittlePhase = clFacePairLittlePhase;
    this.clFileShowLittlePhase = clFileShowLittlePhase;
    this.clLicensePopup = clLicensePopup;
    this.clPdfReader = clPdfReader;
    this.clSignatureLittlePhase = clSignatureLittlePhase;
    this.clStateLittlePhase = clStateLittlePhase;
    this.clViewGroup = clViewGroup;
    this.fileShowLittlePhaseGroup = fileShowLittlePhaseGroup;
    this.ivCheckQualityTestReport = ivCheckQualityTestReport;
    this.ivFacePairRecognitionBox = ivFacePairRecognitionBox;
    this.ivLicense = ivLicense;
    this.ivLienseBack = ivLienseBack;
    this.ivShowPdfFile = ivShowPdfFile;
    this.ivSign = ivSign;
    this.ivTitleLeft = ivTitleLeft;
    this.llQualityTestResult = llQualityTestResult;
    this.pdfLocalView = pdfLocalView;
    this.pdfReader = pdfReader;
    this.rcvQualityTestRoot = rcvQualityTestRoot;
    this.svArtificialReadLittlePhaseTtsContent = svArtificialReadLittlePhaseTtsContent;
    this.svAskLittlePhaseTtsContent = svAskLittlePhaseTtsContent;
    this.svStateLittlePhaseTtsContent = svStateLittlePhaseTtsContent;
    this.tvAdditionalRecording = tvAdditionalRecording;
    this.tvAddressAndTime = tvAddressAndTime;
    this.tvArtificialReadLittlePhaseTitle = tvArtificialReadLittlePhaseTitle;
    this.tvArtificialReadLittlePhaseTtsContent = tvArtificialReadLittlePhaseTtsContent;
    this.tvAskLittlePhaseHint = tvAskLittlePhaseHint;
    this.tvAskLittlePhaseTitle = tvAskLittlePhaseTitle;
    this.tvAskLittlePhaseTtsContent = tvAskLittlePhaseTtsContent;
    this.tvCardShowLittlePhaseTtsContent = tvCardShowLittlePhaseTtsContent;
    this.tvCardShowRecognitionBox = tvCardShowRecognitionBox;
    this.tvClassifyHintAndResult = tvClassifyHintAndResult;
    this.tvCommonLittlePhaseTtsContent = tvCommonLittlePhaseTtsContent;
    this.tvCountdown = tvCountdown;
    this.tvCurrentPage = tvCurrentPage;
    this.tvFacePairLittlePhaseTtsContent = tvFacePairLittlePhaseTtsContent;
    this.tvFacePairRecognitionBox = tvFacePairRecognitionBox;
    this.tvFacePairTip = tvFacePairTip;
    this.tvFacesInSameFrameDetectionResult = tvFacesInSameFrameDetectionResult;
    this.tvFileShowLittlePhaseTtsContent = tvFileShowLittlePhaseTtsContent;
    this.tvFileShowRecognitionBox = tvFileShowRecognitionBox;
    this.tvQualityCheckPassed = tvQualityCheckPassed;
    this.tvReadedNote = tvReadedNote;
    this.tvRecord = tvRecord;
    this.tvSignatureLittlePhaseTtsContent = tvSignatureLittlePhaseTtsContent;
    this.tvStateLittlePhaseTitle = tvStateLittlePhaseTitle;
    this.tvStateLittlePhaseTtsContent = tvStateLittlePhaseTtsContent;
    this.tvTimeCost = tvTimeCost;
    this.tvTimer = tvTimer;
    this.tvWarnInfo = tvWarnInfo;
    this.vBlack = vBlack;
    this.viewBottom = viewBottom;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
    this.viewTop = viewTop;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without casting. Each call returns the same instance that
   * was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiOrderRecordScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes have nothing to resolve against, so
    // LayoutInflater drops them. The returned root is not attached anywhere and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiOrderRecordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is still
    // passed so the root gets LayoutParams built from its layout_ attributes. Attaching separately
    // below matters because LayoutInflater.inflate with attachToRoot true returns the parent, not
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_ai_order_record_screen, parent, false);
    // When attachToParent is true, parent must be non-null: a null parent reaches parent.addView
    // and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, on the inflated root itself, so lookups stay within this
    // layout's views and do not see the parent's other children.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one produced by inflate. It either
   * returns a fully populated binding or throws; it never returns one with some views missing.
   */
  @NonNull
  public static ActivityAiOrderRecordScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup break out to the shared error path after the
    // return. id is assigned before every lookup, so after a break it still holds the id that
    // failed. For example, a layout lacking both btn_reTry and tv_timer reports btn_reTry, because
    // it is checked third and the block stops at the first null.
    missingId: {
      id = R.id.btn_licenseConfirm;
      // findChildViewById is generic and infers its type from this assignment. A view found under
      // the id but of another class therefore triggers ClassCastException at this line, instead of
      // the missing-id message below.
      Button btnLicenseConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnLicenseConfirm == null) {
        break missingId;
      }

      // Every block repeats the same three steps: record the id, look it up, stop on null. Adding
      // a view field means adding such a block, a field, and a constructor parameter and argument
      // at matching positions.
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

      id = R.id.btn_readed;
      Button btnReaded = ViewBindings.findChildViewById(rootView, id);
      if (btnReaded == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // The order of lookups only decides which id is named when several are absent. When all are
      // present, the result is the same in any order.
      id = R.id.cl_artificialReadLittlePhase;
      ConstraintLayout clArtificialReadLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clArtificialReadLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_askLittlePhase;
      ConstraintLayout clAskLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clAskLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_cardShowLittlePhase;
      ConstraintLayout clCardShowLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clCardShowLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_commonLittlePhase;
      ConstraintLayout clCommonLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clCommonLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_facePairLittlePhase;
      ConstraintLayout clFacePairLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clFacePairLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_fileShowLittlePhase;
      ConstraintLayout clFileShowLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clFileShowLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_licensePopup;
      ConstraintLayout clLicensePopup = ViewBindings.findChildViewById(rootView, id);
      if (clLicensePopup == null) {
        break missingId;
      }

      id = R.id.cl_pdfReader;
      ConstraintLayout clPdfReader = ViewBindings.findChildViewById(rootView, id);
      if (clPdfReader == null) {
        break missingId;
      }

      id = R.id.cl_signatureLittlePhase;
      ConstraintLayout clSignatureLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clSignatureLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_stateLittlePhase;
      ConstraintLayout clStateLittlePhase = ViewBindings.findChildViewById(rootView, id);
      if (clStateLittlePhase == null) {
        break missingId;
      }

      id = R.id.cl_view_group;
      ConstraintLayout clViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (clViewGroup == null) {
        break missingId;
      }

      // A Group has an id like any view and is found by the same lookup. Leaving it out of the
      // layout makes bind fail, even though a Group draws nothing.
      id = R.id.fileShowLittlePhaseGroup;
      Group fileShowLittlePhaseGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileShowLittlePhaseGroup == null) {
        break missingId;
      }

      id = R.id.iv_check_quality_test_report;
      ImageView ivCheckQualityTestReport = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckQualityTestReport == null) {
        break missingId;
      }

      id = R.id.iv_facePairRecognitionBox;
      ImageView ivFacePairRecognitionBox = ViewBindings.findChildViewById(rootView, id);
      if (ivFacePairRecognitionBox == null) {
        break missingId;
      }

      // The inferred type here is ZoomImageView, so the element under iv_license in the layout
      // must be that class or a subclass, not a plain ImageView.
      id = R.id.iv_license;
      ZoomImageView ivLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivLicense == null) {
        break missingId;
      }

      id = R.id.iv_liense_back;
      ImageView ivLienseBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLienseBack == null) {
        break missingId;
      }

      id = R.id.iv_showPdfFile;
      ImageView ivShowPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPdfFile == null) {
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

      id = R.id.pdfReader;
      PDFView pdfReader = ViewBindings.findChildViewById(rootView, id);
      if (pdfReader == null) {
        break missingId;
      }

      id = R.id.rcv_quality_test_root;
      RecyclerView rcvQualityTestRoot = ViewBindings.findChildViewById(rootView, id);
      if (rcvQualityTestRoot == null) {
        break missingId;
      }

      id = R.id.sv_artificialReadLittlePhaseTtsContent;
      NestedScrollView svArtificialReadLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (svArtificialReadLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.sv_askLittlePhaseTtsContent;
      NestedScrollView svAskLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (svAskLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.sv_stateLittlePhaseTtsContent;
      NestedScrollView svStateLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (svStateLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_additional_recording;
      TextView tvAdditionalRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalRecording == null) {
        break missingId;
      }

      id = R.id.tv_addressAndTime;
      TextView tvAddressAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressAndTime == null) {
        break missingId;
      }

      id = R.id.tv_artificialReadLittlePhaseTitle;
      TextView tvArtificialReadLittlePhaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArtificialReadLittlePhaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_artificialReadLittlePhaseTtsContent;
      TextView tvArtificialReadLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvArtificialReadLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_askLittlePhaseHint;
      TextView tvAskLittlePhaseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAskLittlePhaseHint == null) {
        break missingId;
      }

      id = R.id.tv_askLittlePhaseTitle;
      TextView tvAskLittlePhaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAskLittlePhaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_askLittlePhaseTtsContent;
      TextView tvAskLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAskLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_cardShowLittlePhaseTtsContent;
      TextView tvCardShowLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardShowLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_cardShowRecognitionBox;
      TextView tvCardShowRecognitionBox = ViewBindings.findChildViewById(rootView, id);
      if (tvCardShowRecognitionBox == null) {
        break missingId;
      }

      id = R.id.tv_classifyHintAndResult;
      TextView tvClassifyHintAndResult = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyHintAndResult == null) {
        break missingId;
      }

      id = R.id.tv_commonLittlePhaseTtsContent;
      TextView tvCommonLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvCurrentPage;
      TextView tvCurrentPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPage == null) {
        break missingId;
      }

      id = R.id.tv_facePairLittlePhaseTtsContent;
      TextView tvFacePairLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFacePairLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_facePairRecognitionBox;
      TextView tvFacePairRecognitionBox = ViewBindings.findChildViewById(rootView, id);
      if (tvFacePairRecognitionBox == null) {
        break missingId;
      }

      id = R.id.tv_facePairTip;
      TextView tvFacePairTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFacePairTip == null) {
        break missingId;
      }

      id = R.id.tv_facesInSameFrameDetectionResult;
      TextView tvFacesInSameFrameDetectionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFacesInSameFrameDetectionResult == null) {
        break missingId;
      }

      id = R.id.tv_fileShowLittlePhaseTtsContent;
      TextView tvFileShowLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFileShowLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_fileShowRecognitionBox;
      TextView tvFileShowRecognitionBox = ViewBindings.findChildViewById(rootView, id);
      if (tvFileShowRecognitionBox == null) {
        break missingId;
      }

      id = R.id.tv_quality_check_passed;
      TextView tvQualityCheckPassed = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityCheckPassed == null) {
        break missingId;
      }

      id = R.id.tv_readed_note;
      TextView tvReadedNote = ViewBindings.findChildViewById(rootView, id);
      if (tvReadedNote == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_signatureLittlePhaseTtsContent;
      TextView tvSignatureLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureLittlePhaseTtsContent == null) {
        break missingId;
      }

      id = R.id.tv_stateLittlePhaseTitle;
      TextView tvStateLittlePhaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLittlePhaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_stateLittlePhaseTtsContent;
      TextView tvStateLittlePhaseTtsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLittlePhaseTtsContent == null) {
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

      // These last five lookups target plain View, so any class under these ids passes; only a
      // missing view stops bind.
      id = R.id.v_black;
      View vBlack = ViewBindings.findChildViewById(rootView, id);
      if (vBlack == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewLeft;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.viewRight;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all sixty-four lookups returned non-null, so every argument is non-null.
      // The cast of rootView happens only now, so a root that is not a ConstraintLayout passes
      // every lookup and then fails here with ClassCastException. The arguments follow the
      // constructor's parameter order one for one.
      return new ActivityAiOrderRecordScreenBinding((ConstraintLayout) rootView, btnLicenseConfirm,
          btnNextStep, btnReTry, btnReaded, cameraView, clArtificialReadLittlePhase,
          clAskLittlePhase, clCardShowLittlePhase, clCommonLittlePhase, clFacePairLittlePhase,
          clFileShowLittlePhase, clLicensePopup, clPdfReader, clSignatureLittlePhase,
          clStateLittlePhase, clViewGroup, fileShowLittlePhaseGroup, ivCheckQualityTestReport,
          ivFacePairRecognitionBox, ivLicense, ivLienseBack, ivShowPdfFile, ivSign, ivTitleLeft,
          llQualityTestResult, pdfLocalView, pdfReader, rcvQualityTestRoot,
          svArtificialReadLittlePhaseTtsContent, svAskLittlePhaseTtsContent,
          svStateLittlePhaseTtsContent, tvAdditionalRecording, tvAddressAndTime,
          tvArtificialReadLittlePhaseTitle, tvArtificialReadLittlePhaseTtsContent,
          tvAskLittlePhaseHint, tvAskLittlePhaseTitle, tvAskLittlePhaseTtsContent,
          tvCardShowLittlePhaseTtsContent, tvCardShowRecognitionBox, tvClassifyHintAndResult,
          tvCommonLittlePhaseTtsContent, tvCountdown, tvCurrentPage,
          tvFacePairLittlePhaseTtsContent, tvFacePairRecognitionBox, tvFacePairTip,
          tvFacesInSameFrameDetectionResult, tvFileShowLittlePhaseTtsContent,
          tvFileShowRecognitionBox, tvQualityCheckPassed, tvReadedNote, tvRecord,
          tvSignatureLittlePhaseTtsContent, tvStateLittlePhaseTitle,
          tvStateLittlePhaseTtsContent, tvTimeCost, tvTimer, tvWarnInfo, vBlack, viewBottom,
          viewLeft, viewRight, viewTop);
    }
    // Reached only through a break out of the labeled block. getResourceName turns the numeric id
    // into its package:type/entry name, so a missing btn_reTry gives a message ending in
    // ":id/btn_reTry". The local String can share the label's name because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with absent views. The
    // message names only the first missing id; later ids were not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
