/*
 * Shows one tab of the product picker: when its view is created it asks
 * InsuranceProductListQueryHelper for products of one policy type and one main/additional kind.
 * The helper's success callback filters the returned list by the tab type into mProductList, which
 * the inner adapter reads to draw rows. Tapping a row hands that InsuranceProduct to the
 * ItemOperationListener set by the host; the listener must be set for clicks to have any effect.
 * Failure shows a toast, and a login timeout asks the host activity for its dialog when it is a
 * StBaseActivity.
 */
package com.galravo.module_orderCreatePaper.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StToastUtil;
import com.galravo.module_base.activity.StBaseActivity;
import com.galravo.module_orderCreatePaper.base.entity.InsuranceProduct;
import com.galravo.module_orderCreatePaper.base.helper.InsuranceProductListQueryHelper;
import com.galravo.module_orderCreatePaper.base.listener.IInsuranceProductListQueryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择主险/附加险页的一个标签页：按保单类型与主/附加险查询产品列表，
 * 标签类型为 0（全部）时显示全部产品，否则只显示 productType 与标签类型相同的产品。
 */
public class InsuranceDetailListFragment extends Fragment {
    /**
     * Argument keys written by Invoke and read back in queryProductList; both sides must use these
     * same constants.
     */
    private static final String KEY_TAB_TYPE = "tabType";
    private static final String KEY_INSURANCE_TYPE = "insuranceType";
    private static final String KEY_PRODUCT_TYPE = "productType";

    /**
     * The one list the adapter reads; it is refilled in place on each successful query, so the
     * adapter never needs a new list reference.
     */
    private final List<InsuranceProduct> mProductList = new ArrayList<>();
    private ProductAdapter mAdapter;
    /**
     * Stays null until the host calls setItemOperationListener; row taps are ignored while it is
     * null.
     */
    private ItemOperationListener mItemOperationListener;

    /**
     * @param tabType       标签类型，0 为全部
     * @param insuranceType 1 自保件，2 非自保件
     * @param productType   1 主险，2 附加险
     */
    public static InsuranceDetailListFragment Invoke(int tabType, int insuranceType, int productType) {
        // Values go into the fragment arguments rather than fields, so the framework restores them
        // when it recreates the fragment.
        InsuranceDetailListFragment fragment = new InsuranceDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TAB_TYPE, tabType);
        bundle.putInt(KEY_INSURANCE_TYPE, insuranceType);
        bundle.putInt(KEY_PRODUCT_TYPE, productType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setItemOperationListener(ItemOperationListener itemOperationListener) {
        this.mItemOperationListener = itemOperationListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_paper_insurance_detail_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_insurance_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is attached before the query starts, so onSuccess always has an adapter to
        // notify.
        mAdapter = new ProductAdapter();
        recyclerView.setAdapter(mAdapter);
        queryProductList();
    }

    private void queryProductList() {
        // requireArguments throws IllegalStateException when the fragment was built without Invoke
        // and has no arguments.
        Bundle bundle = requireArguments();
        // Captured as final so the anonymous listener can use it for filtering once the result
        // arrives.
        final int tabType = bundle.getInt(KEY_TAB_TYPE);
        InsuranceProductListQueryHelper.config(requireContext())
                .addListener(new IInsuranceProductListQueryListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<InsuranceProduct> insuranceProductList) {
                        // Cleared first so a repeated query replaces the rows instead of appending
                        // duplicates.
                        mProductList.clear();
                        for (InsuranceProduct product : insuranceProductList) {
                            // Example: tabType 0 keeps every product; tabType 2 keeps a product
                            // whose productType is "2" and drops "1" or null, because
                            // String.valueOf(2) is "2".
                            if (tabType == 0 || String.valueOf(tabType).equals(product.getProductType())) {
                                mProductList.add(product);
                            }
                        }
                        // Whole-list refresh, since both removals and additions may have happened.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(long code, String msg) {
                        // getContext is null once the fragment is detached, so the toast is
                        // skipped rather than shown with a null context.
                        if (getContext() != null) {
                            StToastUtil.showShort(getContext(), msg);
                        }
                    }

                    @Override
                    public void onLoginTimeout() {
                        // instanceof is false for a null activity, so a detached fragment or a
                        // host of another type gets no dialog.
                        if (getActivity() instanceof StBaseActivity) {
                            ((StBaseActivity) getActivity()).showLoginTimeoutDialog();
                        }
                    }
                })
                .queryInsuranceProductList(bundle.getInt(KEY_INSURANCE_TYPE), bundle.getInt(KEY_PRODUCT_TYPE));
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated without attaching; RecyclerView attaches them itself.
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paper_insurance_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
            InsuranceProduct product = mProductList.get(position);
            holder.tv_product_name.setText(product.getProductName());
            holder.tv_product_type_name.setText(product.getProductTypeName());
            // A new click listener is set on every bind, so a recycled row always reports the
            // product of its current position.
            holder.itemView.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onItemClick(product);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the filtered list, so it is zero until the first successful query.
            return mProductList.size();
        }
    }

    /**
     * Looks up both text views once per row view, so binding does not search the view tree again.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_product_name;
        private final TextView tv_product_type_name;

        ProductViewHolder(View itemView) {
            super(itemView);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_type_name = itemView.findViewById(R.id.tv_product_type_name);
        }
    }

    /**
     * Implemented by the host screen to learn which product the user picked on this tab.
     */
    public interface ItemOperationListener {
        /**
         * 选中一个产品
         */
        void onItemClick(InsuranceProduct product);
    }
}
