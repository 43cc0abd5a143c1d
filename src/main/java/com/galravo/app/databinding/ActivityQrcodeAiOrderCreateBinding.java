/*
 * Gives typed access to a button and a LinearLayout from R.layout.activity_qrcode_ai_order_create,
 * without a root view of its own. inflate adds the layout's views straight into a caller-supplied
 * parent and then binds that parent, so getRoot returns the caller's parent.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galravo.app.R;

import java.util.Objects;

public final class ActivityQrcodeAiOrderCreateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout content;

  private ActivityQrcodeAiOrderCreateBinding(@NonNull View rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeAiOrderCreateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is parent, before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, and bind then searches all
    // of parent's descendants, so a view parent already held under btn_confirm or content can be
    // matched instead of the new one.
    inflater.inflate(R.layout.activity_qrcode_ai_order_create, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityQrcodeAiOrderCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ActivityQrcodeAiOrderCreateBinding(rootView, btnConfirm, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
