/*
 * Gives typed access to a button and a SwipeRefreshLayout of R.layout.activity_salesman_card_list.
 * As in ActivityQrcodeAiOrderCreateBinding, inflate adds the layout's views into a caller-supplied
 * parent and binds that parent, so getRoot returns the parent itself.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galravo.app.R;

import java.util.Objects;

public final class ActivitySalesmanCardListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivitySalesmanCardListBinding(@NonNull View rootView, @NonNull Button btnConfirm,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesmanCardListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // These views are attached to parent at once, so calling inflate twice on the same parent adds
    // a second copy. bind then returns the first view with each ID, in parent's child order.
    inflater.inflate(R.layout.activity_salesman_card_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivitySalesmanCardListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is the parent from inflate, or whatever view bind was given; no cast is applied,
      // so any View type is accepted as the root.
      return new ActivitySalesmanCardListBinding(rootView, btnConfirm, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
