/*
 * Binds the card photo confirm screen, holding its confirm button, card image and OCR result text.
 * Its views are inflated directly into the caller's parent, which then serves as the root returned
 * by getRoot. bind looks up the three views by id in order.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galravo.app.R;

import java.util.Objects;

public final class ActivityCardPhotoConfirmBinding implements ViewBinding {
	@NonNull
	private final View rootView;

	@NonNull
	public final Button btnConfirm;

	@NonNull
	public final ImageView ivCardShow;

	@NonNull
	public final TextView tvOcrResult;

	private ActivityCardPhotoConfirmBinding(@NonNull View rootView, @NonNull Button btnConfirm,
			@NonNull ImageView ivCardShow, @NonNull TextView tvOcrResult) {
		this.rootView = rootView;
		this.btnConfirm = btnConfirm;
		this.ivCardShow = ivCardShow;
		this.tvOcrResult = tvOcrResult;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityCardPhotoConfirmBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		// Fails fast with the message "parent" so a null container never reaches the inflater.
		Objects.requireNonNull(parent, "parent");
		inflater.inflate(R.layout.activity_card_photo_confirm, parent);
		// Binds against parent rather than the inflater's return value, so the lookups cover
		// everything now under parent, not only the views from this layout.
		return bind(parent);
	}

	@NonNull
	public static ActivityCardPhotoConfirmBinding bind(@NonNull View rootView) {
		// id holds the view being looked up, so a failed lookup can name it
		int id;
		missingId: {
			id = R.id.btn_confirm;
			Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
			if (btnConfirm == null) {
				break missingId;
			}

			id = R.id.iv_cardShow;
			ImageView ivCardShow = ViewBindings.findChildViewById(rootView, id);
			if (ivCardShow == null) {
				break missingId;
			}

			id = R.id.tv_ocrResult;
			TextView tvOcrResult = ViewBindings.findChildViewById(rootView, id);
			if (tvOcrResult == null) {
				break missingId;
			}

			return new ActivityCardPhotoConfirmBinding(rootView, btnConfirm, ivCardShow,
					tvOcrResult);
		}
		// Only the first missing id is reported. For example, if both iv_cardShow and tv_ocrResult
		// are missing, only iv_cardShow is named.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
