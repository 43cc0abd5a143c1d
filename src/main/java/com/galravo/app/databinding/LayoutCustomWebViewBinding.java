/*
 * Binds the progress bar, two text views and the web view that the custom web view layout merges
 * into an existing parent. inflate() must receive a parent because the layout's views go straight
 * into it. bind() then finds all four views under that same parent and keeps the parent as the
 * root. A missing view stops binding with the resource name of the first id not found.
 */
package com.galravo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galravo.app.R;
import com.galravo.module_base.view.CustomWebView;

import java.util.Objects;

/**
 * Holds the four views of R.layout.layout_custom_web_view. The root is the parent they were
 * merged into.
 */
public final class LayoutCustomWebViewBinding implements ViewBinding {
	@NonNull
	private final View rootView;

	@NonNull
	public final ProgressBar pbProgress;

	@NonNull
	public final TextView refreshLayout;

	@NonNull
	public final TextView reloadLayout;

	@NonNull
	public final CustomWebView webView;

	private LayoutCustomWebViewBinding(@NonNull View rootView, @NonNull ProgressBar pbProgress,
			@NonNull TextView refreshLayout, @NonNull TextView reloadLayout, @NonNull CustomWebView webView) {
		this.rootView = rootView;
		this.pbProgress = pbProgress;
		this.refreshLayout = refreshLayout;
		this.reloadLayout = reloadLayout;
		this.webView = webView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutCustomWebViewBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		Objects.requireNonNull(parent, "parent");
		// With a non-null parent this two-argument call attaches the inflated views to parent, so
		// the parent itself is the root handed to bind().
		inflater.inflate(R.layout.layout_custom_web_view, parent);
		return bind(parent);
	}

	@NonNull
	public static LayoutCustomWebViewBinding bind(@NonNull View rootView) {
		int id;
		// id always holds the id of the lookup in progress, so breaking out of this block reports
		// exactly the first view that was absent; lookups run in field order and stop at the first
		// miss.
		missingId: {
			id = R.id.pb_progress;
			ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
			if (pbProgress == null) {
				break missingId;
			}

			id = R.id.refreshLayout;
			TextView refreshLayout = ViewBindings.findChildViewById(rootView, id);
			if (refreshLayout == null) {
				break missingId;
			}

			id = R.id.reloadLayout;
			TextView reloadLayout = ViewBindings.findChildViewById(rootView, id);
			if (reloadLayout == null) {
				break missingId;
			}

			id = R.id.webView;
			CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			return new LayoutCustomWebViewBinding(rootView, pbProgress, refreshLayout, reloadLayout, webView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
