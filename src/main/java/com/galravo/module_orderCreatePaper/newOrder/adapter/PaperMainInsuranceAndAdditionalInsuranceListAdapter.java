package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.MainAndAdditionalInsuranceListTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.MainInsuranceInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;

import java.util.List;

public class PaperMainInsuranceAndAdditionalInsuranceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once when the class loads: 10 entries if multiple main insurances are supported,
     * otherwise 1.
     */
    private static final int MAX_ADD_MAIN_AND_ADDITIONAL_INSURANCE_NUMBER = MainApplication.getGlobalConfig().isSupportMultiMainInsurance() ? 10 : 1;
    private final LayoutInflater mInflater;
    private final List<MainAndAdditionalInsuranceListTypeBean> mainAndAdditionalInsuranceListTypeBeanList;
    private final PaperOrderInformationBean paperOrderInformationBean;
    /**
     * The number of type-0 title items is the offset between an adapter position and a
     * main-insurance index. With one title at position 0, adapter position 1 is index 0 and is
     * labelled "主险信息1". It is counted only once here, so all titles must come before the sections
     * and must not be added later.
     */
    private int itemCountsWithOutTitleAndButton;

    public PaperMainInsuranceAndAdditionalInsuranceListAdapter(Context mContext, PaperOrderInformationBean paperOrderInformationBean, List<MainAndAdditionalInsuranceListTypeBean> mainAndAdditionalInsuranceListTypeBeanList) {
        mInflater = LayoutInflater.from(mContext);
        this.paperOrderInformationBean = paperOrderInformationBean;
        this.mainAndAdditionalInsuranceListTypeBeanList = mainAndAdditionalInsuranceListTypeBeanList;
        // 计算标题类型（type 0）的Item数量
        for (MainAndAdditionalInsuranceListTypeBean mainAndAdditionalInsuranceListTypeBean : mainAndAdditionalInsuranceListTypeBeanList) {
            if (mainAndAdditionalInsuranceListTypeBean.getType() == 0) {
                this.itemCountsWithOutTitleAndButton += 1;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 0：标题，1：主险信息，2：按钮
        switch (viewType) {
            case 0:
                return new TitleViewHolder(mInflater.inflate(R.layout.item_main_and_additional_insurance_list_title, parent, false));
            case 1:
                return new SectionViewHolder(mInflater.inflate(R.layout.item_main_and_additional_insurance_list_section, parent, false));
            case 2:
                return new ButtonViewHolder(mInflater.inflate(R.layout.item_main_and_additional_insurance_list_button, parent, false));
            default:
                // Unknown types get a TitleViewHolder on another layout. onBindViewHolder binds
                // nothing for them.
                return new TitleViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_order_base, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                ((TitleViewHolder) holder).setData();
                break;
            case 1:
                ((SectionViewHolder) holder).setData();
                break;
            case 2:
                ((ButtonViewHolder) holder).setData();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mainAndAdditionalInsuranceListTypeBeanList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return mainAndAdditionalInsuranceListTypeBeanList.get(position).getType();
    }

    public List<MainInsuranceInformationBean> getList() {
        return paperOrderInformationBean.getMainInsuranceInformationBeans();
    }

    /**
     * Inserts just before the last item, so the button row (type 2) must stay last. Only the
     * display list changes here. The add-link visibility reads the bean's list instead.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addMainInsuranceList(MainInsuranceInformationBean mainInsuranceInformationBean) {
        mainAndAdditionalInsuranceListTypeBeanList.add(mainAndAdditionalInsuranceListTypeBeanList.size() - 1, new MainAndAdditionalInsuranceListTypeBean(1, mainInsuranceInformationBean));
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMainInsuranceList(int position, MainInsuranceInformationBean mainInsuranceInformationBean) {
        // The position is a main-insurance index and is shifted by the title count. For example,
        // with one title, index 0 replaces list item 1.
        mainAndAdditionalInsuranceListTypeBeanList.set(position + itemCountsWithOutTitleAndButton, new MainAndAdditionalInsuranceListTypeBean(1, mainInsuranceInformationBean));
        notifyDataSetChanged();
    }


    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        public void setData() {
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout cl_content;
        private final TextView tv_main_and_additional_insurance_title;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_content = itemView.findViewById(R.id.cl_content);
            tv_main_and_additional_insurance_title = itemView.findViewById(R.id.tv_main_and_additional_insurance_title);
        }

        private int getMainAndAdditionalListPosition() {
            // Worked out at call time rather than at bind time, so the index follows later
            // insertions and removals.
            return getBindingAdapterPosition() - itemCountsWithOutTitleAndButton;
        }

        @SuppressLint("SetTextI18n")
        private void setData() {
            tv_main_and_additional_insurance_title.setText("主险信息" + (getMainAndAdditionalListPosition() + 1));
            // Listeners are set again on every bind so that the recycled holder reports its
            // current index.
            cl_content.setOnClickListener(new OnNonDoubleClickListener() {
                @Override
                public void onNonDoubleClick(View v) {
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onItemClick(getMainAndAdditionalListPosition());
                    }
                }
            });

            cl_content.setOnLongClickListener(v -> {
                if (mItemOperationListener != null) {
                    mItemOperationListener.onItemPrepareToRemove(getMainAndAdditionalListPosition());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }

    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_add_main_and_additional_insurance;
        private final Button btn_next_step;

        /**
         * One listener serves both views and branches on the view id.
         */
        private final OnNonDoubleClickListener mButtonOnNonDoubleClickListener = new OnNonDoubleClickListener() {
            @Override
            public void onNonDoubleClick(View v) {
                int vId = v.getId();
                if (vId == R.id.tv_add_main_and_additional_insurance) {
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onButtonAddMainAndAdditionalInsuranceClick();
                    }
                } else if (vId == R.id.btn_next_step) {
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onButtonNextStepClick();
                    }
                }
            }
        };

        public ButtonViewHolder(View itemView) {
            super(itemView);
            tv_add_main_and_additional_insurance = itemView.findViewById(R.id.tv_add_main_and_additional_insurance);
            btn_next_step = itemView.findViewById(R.id.btn_next_step);
        }

        public void setData() {
            // The add link is hidden once the bean holds the maximum number of entries. With
            // multi-main support off, that happens after the first entry.
            tv_add_main_and_additional_insurance.setVisibility(
                    paperOrderInformationBean.getMainInsuranceInformationBeans().size() < MAX_ADD_MAIN_AND_ADDITIONAL_INSURANCE_NUMBER ? View.VISIBLE : View.GONE);
            tv_add_main_and_additional_insurance.setOnClickListener(mButtonOnNonDoubleClickListener);
            btn_next_step.setOnClickListener(mButtonOnNonDoubleClickListener);
        }
    }


    public interface ItemOperationListener {
        /**
         * 添加主险或附加险
         */
        void onButtonAddMainAndAdditionalInsuranceClick();

        /**
         * 下一步
         */
        void onButtonNextStepClick();

        /**
         * 选择主险或附加险
         *
         * @param position 所选Item的索引（已减去标题Item的数量）
         */
        void onItemClick(int position);

        /**
         * 准备删除主险或附加险
         *
         * @param position 所选Item的索引（已减去标题Item的数量）
         */
        void onItemPrepareToRemove(int position);

    }

    private ItemOperationListener mItemOperationListener;

    public void setItemOperationListener(ItemOperationListener mItemOperationListener) {
        this.mItemOperationListener = mItemOperationListener;
    }


    /**
     * 删除主险信息
     *
     * @param position 所选Item的索引（已减去标题Item的数量）
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeInsurance(int position) {
        // Both lists are shortened together so that display positions stay aligned with the bean's
        // entries. The display index is offset by the title count.
        paperOrderInformationBean.getMainInsuranceInformationBeans().remove(position);
        mainAndAdditionalInsuranceListTypeBeanList.remove(itemCountsWithOutTitleAndButton + position);
        notifyDataSetChanged();
    }

}
