/*
 * Binds the children of the view_pdf_board layout to typed fields. The inflate methods build the
 * layout and hand its root to bind. bind looks up the six required children by ID under that root
 * and passes them, with the root cast to ConstraintLayout, to the private constructor. The fields
 * are final, and callers reach the views through them and through getRoot.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.galravo.app.R;

public final class ViewPdfBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRead;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final ImageView ivPrePage;

  @NonNull
  public final PhotoView largeImageView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvReadNote;

  private ViewPdfBoardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRead,
      @NonNull ImageView ivNextPage, @NonNull ImageView ivPrePage,
      @NonNull PhotoView largeImageView, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvReadNote) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.ivNextPage = ivNextPage;
    this.ivPrePage = ivPrePage;
    this.largeImageView = largeImageView;
    this.pbLoading = pbLoading;
    this.tvReadNote = tvReadNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_ attributes are not resolved against
    // any container and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent. Attaching is then done by hand, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.view_pdf_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfBoardBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so when a break leaves the labelled block it
    // names the first child not found. Children are checked in a fixed order, and later ones are
    // not searched once one is missing.
    int id;
    missingId: {
      id = R.id.btn_read;
      Button btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.iv_nextPage;
      ImageView ivNextPage = ViewBindings.findChildViewById(rootView, id);
      if (ivNextPage == null) {
        break missingId;
      }

      id = R.id.iv_prePage;
      ImageView ivPrePage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrePage == null) {
        break missingId;
      }

      id = R.id.largeImageView;
      PhotoView largeImageView = ViewBindings.findChildViewById(rootView, id);
      if (largeImageView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_read_note;
      TextView tvReadNote = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNote == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ViewPdfBoardBinding((ConstraintLayout) rootView, btnRead, ivNextPage, ivPrePage,
          largeImageView, pbLoading, tvReadNote);
    }
    // Converts the numeric ID into its full resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
