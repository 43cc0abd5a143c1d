/*
 * Holds a row's ViewBinding and uses its root as the item view; subclasses read the binding typed
 * as B and fill it in loadPageImage.
 */
package com.galravo.module_base.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 持有条目 ViewBinding 的 ViewHolder，getBinding 按第二个类型参数返回。
 */
public abstract class BaseRVHolder<T, B extends ViewBinding> extends RecyclerView.ViewHolder {

    private final ViewBinding binding;

    public BaseRVHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The binding is stored as ViewBinding and narrowed here unchecked; a mismatch with B only
     * shows up as a ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public B getBinding() {
        return (B) binding;
    }

    /**
     * 绑定条目，由 BaseRVAdapter.onBindViewHolder 调用。
     */
    protected void loadPageImage(@NonNull T item, int position) {
    }
}
