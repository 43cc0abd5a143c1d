/*
 * Bridges RecyclerView to BaseRVHolder. onCreateViewHolder hands creation to the subclass's
 * createDataViewHolder. onBindViewHolder turns the adapter position into an item through
 * positionToItem and passes item and position to the holder's loadPageImage. Subclasses supply the
 * data source, including the item count, since the base reports none.
 */
package com.galravo.module_base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 基于 ViewBinding 的列表适配器。子类创建 BaseRVHolder 并把位置换成条目，绑定时交给 holder 的 loadPageImage。
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRVHolder<T, ?>> {

    /**
     * 把列表位置换成条目
     */
    protected abstract T positionToItem(int position);

    /**
     * 创建条目 holder
     */
    public abstract BaseRVHolder<T, ? extends ViewBinding> createDataViewHolder(ViewGroup parent, int viewType);

    /**
     * The inflater comes from the parent's context, so inflated rows use that context's theme and
     * resources.
     */
    protected LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    @NonNull
    @Override
    public BaseRVHolder<T, ?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRVHolder<T, ?> holder, int position) {
        // loadPageImage declares the item @NonNull, so positionToItem must return an item for
        // every position below getItemCount.
        holder.loadPageImage(positionToItem(position), position);
    }

    /**
     * 基类没有数据，子类按自己的数据源返回条目数。
     */
    @Override
    public int getItemCount() {
        // With 0, RecyclerView asks for no rows, so nothing is created or bound until a subclass
        // overrides this.
        return 0;
    }
}
