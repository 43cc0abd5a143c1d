/*
 * Binds the page-number text and the page list of the local PDF content layout, whose root is a
 * ConstraintLayout. Creation goes through inflate(), which inflates unattached, optionally adds
 * the result to parent, then calls bind(). bind() also works on a view inflated elsewhere. Views
 * not held here stay reachable only through getRoot().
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

import com.galravo.app.R;
import com.galravo.module_videoRecordBase.view.PdfLocalRecyclerView;

/**
 * Holds the page list and the page number of R.layout.layout_pdf_local (content of PdfLocalView).
 * The read note and button are looked up through getRoot().
 */
public final class LayoutPdfLocalBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView currentPage;

	@NonNull
	public final PdfLocalRecyclerView recyclerView;

	private LayoutPdfLocalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView currentPage,
			@NonNull PdfLocalRecyclerView recyclerView) {
		this.rootView = rootView;
		this.currentPage = currentPage;
		this.recyclerView = recyclerView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutPdfLocalBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attach set to false lets the root take layout params from parent
		// without being added; addView below is the only attach step.
		View root = inflater.inflate(R.layout.layout_pdf_local, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LayoutPdfLocalBinding bind(@NonNull View rootView) {
		int id;
		// Each lookup records its id before searching, so the exception after the block names
		// whichever of currentPage or recyclerView was missing first.
		missingId: {
			id = R.id.currentPage;
			TextView currentPage = ViewBindings.findChildViewById(rootView, id);
			if (currentPage == null) {
				break missingId;
			}

			id = R.id.recyclerView;
			PdfLocalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// The cast requires the layout's top view to be a ConstraintLayout.
			return new LayoutPdfLocalBinding((ConstraintLayout) rootView, currentPage, recyclerView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
