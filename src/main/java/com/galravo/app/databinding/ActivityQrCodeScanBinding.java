/*
 * Gives typed access to the views of R.layout.activity_qr_code_scan: a ConstraintLayout root, the
 * TextView tvTip, six plain Views and a DecoratedBarcodeView from ZXing Android Embedded.
 * Construction always ends in bind, because the constructor is private and only bind calls it.
 * bind searches the root's descendants for eight IDs in a fixed order and builds the instance only
 * if all are present. The fields are final and set once, so a binding never switches to another
 * tree; inflating again yields a new instance.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.galravo.app.R;

public final class ActivityQrCodeScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewScanInput;

  @NonNull
  public final View viewScanInputBottom;

  @NonNull
  public final View viewScanInputLeft;

  @NonNull
  public final View viewScanInputRight;

  @NonNull
  public final View viewScanInputTop;

  @NonNull
  public final View viewScanLine;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityQrCodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTip,
      @NonNull View viewScanInput, @NonNull View viewScanInputBottom,
      @NonNull View viewScanInputLeft, @NonNull View viewScanInputRight,
      @NonNull View viewScanInputTop, @NonNull View viewScanLine,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.viewScanInput = viewScanInput;
    this.viewScanInputBottom = viewScanInputBottom;
    this.viewScanInputLeft = viewScanInputLeft;
    this.viewScanInputRight = viewScanInputRight;
    this.viewScanInputTop = viewScanInputTop;
    this.viewScanLine = viewScanLine;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the new root, so layout_ attributes
    // on the layout's root element are dropped until a caller adds the view with params of its
    // own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeScanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // A failed lookup breaks out with id still holding the ID just tried; for example, if tv_tip
    // and view_scanInput exist but view_scanInputBottom does not, id is R.id.view_scanInputBottom,
    // the five later IDs are never checked, and the message names only that first gap.
    missingId: {
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_scanInput;
      View viewScanInput = ViewBindings.findChildViewById(rootView, id);
      if (viewScanInput == null) {
        break missingId;
      }

      id = R.id.view_scanInputBottom;
      View viewScanInputBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewScanInputBottom == null) {
        break missingId;
      }

      id = R.id.view_scanInputLeft;
      View viewScanInputLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewScanInputLeft == null) {
        break missingId;
      }

      id = R.id.view_scanInputRight;
      View viewScanInputRight = ViewBindings.findChildViewById(rootView, id);
      if (viewScanInputRight == null) {
        break missingId;
      }

      id = R.id.view_scanInputTop;
      View viewScanInputTop = ViewBindings.findChildViewById(rootView, id);
      if (viewScanInputTop == null) {
        break missingId;
      }

      id = R.id.view_scanLine;
      View viewScanLine = ViewBindings.findChildViewById(rootView, id);
      if (viewScanLine == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      // The generic lookup returns whatever view has this ID and the assignment casts it, so a
      // view of another class under zxing_barcode_scanner throws ClassCastException rather than
      // reaching the null check.
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new ActivityQrCodeScanBinding((ConstraintLayout) rootView, tvTip, viewScanInput,
          viewScanInputBottom, viewScanInputLeft, viewScanInputRight, viewScanInputTop, viewScanLine,
          zxingBarcodeScanner);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // ends in id/ followed by the entry name, such as id/zxing_barcode_scanner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
