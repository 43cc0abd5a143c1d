/*
 * Binds the card photo capture screen's views, including a CameraView, by inflating its layout
 * straight into a caller-given parent. The parent itself becomes the root: inflate attaches the
 * inflated content to parent and then runs bind over parent, so getRoot returns the container
 * passed in. bind finds the five views by id in order and throws on the first missing one.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.galravo.app.R;

import java.util.Objects;

public final class ActivityCardPhotoCaptureBinding implements ViewBinding {
	@NonNull
	private final View rootView;

	@NonNull
	public final Button btnCapturePhoto;

	@NonNull
	public final CameraView cameraView;

	@NonNull
	public final TextView tvCardShowRecognitionBox;

	@NonNull
	public final TextView tvCardShowTipBottom;

	@NonNull
	public final TextView tvCardShowTipTop;

	private ActivityCardPhotoCaptureBinding(@NonNull View rootView, @NonNull Button btnCapturePhoto,
			@NonNull CameraView cameraView, @NonNull TextView tvCardShowRecognitionBox,
			@NonNull TextView tvCardShowTipBottom, @NonNull TextView tvCardShowTipTop) {
		this.rootView = rootView;
		this.btnCapturePhoto = btnCapturePhoto;
		this.cameraView = cameraView;
		this.tvCardShowRecognitionBox = tvCardShowRecognitionBox;
		this.tvCardShowTipBottom = tvCardShowTipBottom;
		this.tvCardShowTipTop = tvCardShowTipTop;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityCardPhotoCaptureBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		// A null parent fails here with a NullPointerException whose message is "parent", before
		// any inflation happens.
		Objects.requireNonNull(parent, "parent");
		// With a non-null root and no attach flag, LayoutInflater adds the inflated views to
		// parent, so they can be searched for under parent next.
		inflater.inflate(R.layout.activity_card_photo_capture, parent);
		return bind(parent);
	}

	@NonNull
	public static ActivityCardPhotoCaptureBinding bind(@NonNull View rootView) {
		// id holds the view being looked up, so a failed lookup can name it
		int id;
		missingId: {
			id = R.id.btn_capturePhoto;
			Button btnCapturePhoto = ViewBindings.findChildViewById(rootView, id);
			if (btnCapturePhoto == null) {
				break missingId;
			}

			id = R.id.cameraView;
			CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
			if (cameraView == null) {
				break missingId;
			}

			id = R.id.tv_cardShowRecognitionBox;
			TextView tvCardShowRecognitionBox = ViewBindings.findChildViewById(rootView, id);
			if (tvCardShowRecognitionBox == null) {
				break missingId;
			}

			id = R.id.tv_cardShowTipBottom;
			TextView tvCardShowTipBottom = ViewBindings.findChildViewById(rootView, id);
			if (tvCardShowTipBottom == null) {
				break missingId;
			}

			id = R.id.tv_cardShowTipTop;
			TextView tvCardShowTipTop = ViewBindings.findChildViewById(rootView, id);
			if (tvCardShowTipTop == null) {
				break missingId;
			}

			// No cast is made, so the root may be any View type.
			return new ActivityCardPhotoCaptureBinding(rootView, btnCapturePhoto, cameraView,
					tvCardShowRecognitionBox, tvCardShowTipBottom, tvCardShowTipTop);
		}
		// id still holds the lookup that broke out of the block. For example, if cameraView is
		// absent, the later text views are never searched and the message names cameraView's id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
