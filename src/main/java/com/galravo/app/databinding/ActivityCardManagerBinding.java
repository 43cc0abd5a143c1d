/*
 * Wraps the card manager layout so its five child views are looked up once and held as typed
 * fields. inflate builds the view tree from the layout resource and passes its root to bind. bind
 * finds each child by id in a fixed order and either returns a filled binding or throws, naming
 * the first id it could not find. The root is kept as a ConstraintLayout and returned by getRoot.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galravo.app.R;

public final class ActivityCardManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivDeleteLiense;

  @NonNull
  public final ImageView ivLiense;

  @NonNull
  public final TextView tvLicenseTip;

  @NonNull
  public final TextView tvRoleName;

  private ActivityCardManagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivDeleteLiense, @NonNull ImageView ivLiense,
      @NonNull TextView tvLicenseTip, @NonNull TextView tvRoleName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivDeleteLiense = ivDeleteLiense;
    this.ivLiense = ivLiense;
    this.tvLicenseTip = tvLicenseTip;
    this.tvRoleName = tvRoleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view. The view is added below only on request, and then parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_card_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivDeleteLiense;
      ImageView ivDeleteLiense = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteLiense == null) {
        break missingId;
      }

      id = R.id.ivLiense;
      ImageView ivLiense = ViewBindings.findChildViewById(rootView, id);
      if (ivLiense == null) {
        break missingId;
      }

      id = R.id.tvLicenseTip;
      TextView tvLicenseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseTip == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new ActivityCardManagerBinding((ConstraintLayout) rootView, btnConfirm, ivDeleteLiense,
          ivLiense, tvLicenseTip, tvRoleName);
    }
    // Reached only by a break, so id holds the first lookup that returned null. For example, if
    // ivDeleteLiense is absent, the message names that id in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
