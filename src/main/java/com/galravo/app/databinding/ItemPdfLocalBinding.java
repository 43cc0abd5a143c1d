/*
 * Wraps one inflated page row of the local PDF list so callers reach its ImageView without
 * repeated lookups. inflate() builds the row and passes its root to bind(), which resolves the
 * image by id once and keeps both the root and the image in final fields for the life of the
 * binding.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galravo.app.R;

/**
 * Holds the page image of R.layout.item_pdf_local (one row of PdfLocalAdapter).
 */
public final class ItemPdfLocalBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView image;

	private ItemPdfLocalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
		this.rootView = rootView;
		this.image = image;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemPdfLocalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached so that parent still supplies layout params; attaching happens
		// separately, and only when attachToParent is true.
		View root = inflater.inflate(R.layout.item_pdf_local, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemPdfLocalBinding bind(@NonNull View rootView) {
		int id = R.id.image;
		ImageView image = ViewBindings.findChildViewById(rootView, id);
		// A layout without the image id fails here with the id's resource name instead of failing
		// later on a bare null.
		if (image == null) {
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		return new ItemPdfLocalBinding((ConstraintLayout) rootView, image);
	}
}
