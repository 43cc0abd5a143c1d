package com.galravo.module_orderCreatePaper.newOrder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.constants.GlobalConfig;
import com.galravo.constants.bean.InsuredBaseInformationConfig;
import com.galravo.module_launcher.app.MainApplication;
import com.galravo.module_orderCreatePaper.base.bean.ApplicantAndInsuredInformationTypeBean;
import com.galravo.module_orderCreatePaper.base.bean.InsuredPersonInformationBean;
import com.galravo.module_orderCreatePaper.base.bean.PaperOrderInformationBean;
import com.galravo.stpickerview.view.OptionsPickerView;
import com.galravo.stpickerview.view.TimePickerView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one order's form as a single list: base info, salesman, applicant, then one card per
 * insured person. The type codes 0 to 3 drive both the view type and which bean a row binds.
 */
public class PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MAX_ADD_INSURED_PERSON_NUMBER = 10;
    private ItemOperationListener mItemOperationListener;
    private OptionsPickerView<String> mOptionsPickerView;
    private TimePickerView mTimePickerView;
    private final GlobalConfig globalConfig = MainApplication.getGlobalConfig();

    private final Map<String, TextWatcher> mTextWatcherMap = new HashMap<>();

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final PaperOrderInformationBean paperOrderInformationBean;
    private final List<ApplicantAndInsuredInformationTypeBean> applicantAndInsuredInformationTypeBeanList;
    /**
     * Number of rows before the first insured card. It is counted once in the constructor, so
     * every insured card must come after all the other rows, and no non-insured row may be added
     * later.
     */
    private int itemCountsWithOutInsuredList = 0;
    public PaperNewAiOrderCustomerInfoInputApplicantAndInsuredInformationAdapter(Context pContext, PaperOrderInformationBean pPaperOrderInformationBean, List<ApplicantAndInsuredInformationTypeBean> pApplicantAndInsuredInformationTypeBeanList) {
        this.mContext = pContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.paperOrderInformationBean = pPaperOrderInformationBean;
        this.applicantAndInsuredInformationTypeBeanList = pApplicantAndInsuredInformationTypeBeanList;
        //注: 0 -> baseInformation 1 -> Salesman Information(other) 2 -> applicant information 3 insuredPerson information
        for (int i = 0, n = pApplicantAndInsuredInformationTypeBeanList.size(); i < n; i++) {
            if (pApplicantAndInsuredInformationTypeBeanList.get(i).getType() != 3) {
                itemCountsWithOutInsuredList++;
            }
        }


    }



    /**
     * Appends to both the order's insured list and the row list. The new type-3 row lands at the
     * end, so the insured-index offset still holds.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addInsuredPerson() {
        paperOrderInformationBean.getInsuredPersonInformationBeans().add(new InsuredPersonInformationBean());
        InsuredPersonInformationBean tInsuredPersonInformationBean = paperOrderInformationBean.getInsuredPersonInformationBeans().get(paperOrderInformationBean.getInsuredPersonInformationBeans().size() - 1);
        applicantAndInsuredInformationTypeBeanList.add(new ApplicantAndInsuredInformationTypeBean(3, tInsuredPersonInformationBean));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return applicantAndInsuredInformationTypeBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        //注: 0 -> baseInformation 1 -> Salesman Information(other) 2 -> applicant information 3 insuredPerson information
        return applicantAndInsuredInformationTypeBeanList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on the view type matching the holder made in onCreateViewHolder
        // for the same code.
        int type = getItemViewType(position);
        ApplicantAndInsuredInformationTypeBean bean = applicantAndInsuredInformationTypeBeanList.get(position);

        switch (type) {
            case 0:
                ((BaseInformationViewHolder) holder).setData(bean.getBaseInformationBean());
                break;
            case 1:
                ((SalesmanViewHolder) holder).setData(bean.getSalesmanInformationBean());
                break;
            case 2:
                ((ApplicantViewHolder) holder).setData(bean.getApplicantInformationBean());
                break;
            case 3:
                ((InsuredPersonViewHolder) holder).setData(bean.getInsuredPersonInformationBean());
                break;
            // Unknown types get a base-information holder when created but are never bound here.
            default:
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //注: 0 -> baseInformation 1 -> Salesman Information(other) 2 -> applicant information 3 insuredPerson information
        switch (viewType) {
            case 0:
                //base
                return new BaseInformationViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_order_base, parent, false));
            case 1:
                return new SalesmanViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_salesman, parent, false));
            case 2:
                return new ApplicantViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_applicant, parent, false));
            case 3:
                return new InsuredPersonViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_insured, parent, false));
            // Any unknown type falls back to the base-information layout, so an unexpected code
            // never leaves the list without a holder.
            default:
                return new BaseInformationViewHolder(mInflater.inflate(R.layout.item_new_paper_custom_input_order_base, parent, false));
        }

    }


    /**
     * pPosition is the index in the insured list, not the adapter position. With 3 leading rows,
     * insured index 1 removes list entry 4. Both lists must stay parallel, or the wrong card is
     * dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeInsuredPerson(int pPosition) {
        paperOrderInformationBean.getInsuredPersonInformationBeans().remove(pPosition);
        applicantAndInsuredInformationTypeBeanList.remove(pPosition + itemCountsWithOutInsuredList);
        notifyDataSetChanged();
    }

    public void setItemOperationListener(ItemOperationListener pItemOperationListener) {
        this.mItemOperationListener = pItemOperationListener;
    }

    /**
     * For the applicant, position is the adapter row. For an insured person, it is the insured
     * index, shifted by the leading row count to reach the row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateApplicantJob(boolean pIsApplicant, String value, int position) {
        if (pIsApplicant) {
            paperOrderInformationBean.getApplicantInformationBean().setApplicantJob(value);
            applicantAndInsuredInformationTypeBeanList.get(position).getApplicantInformationBean().setApplicantJob(value);
        } else {
            paperOrderInformationBean.getInsuredPersonInformationBeans().get(position).setInsuredJob(value);
            applicantAndInsuredInformationTypeBeanList.get(position + itemCountsWithOutInsuredList).getInsuredPersonInformationBean().setInsuredJob(value);
        }
        notifyDataSetChanged();
    }


    /**
     * Callbacks for the host screen. Positions passed to it follow the same indexing as
     * removeInsuredPerson and updateApplicantJob.
     */
    public interface ItemOperationListener {
        void onButtonNextStepClick();

        void onItemPrepareToRemove(int pPosition);

        void onJobSelectedButtonClick(boolean pIsApplicant, int pPosition);

    }


    private class InsuredPersonViewHolder extends RecyclerView.ViewHolder {
        private final InsuredBaseInformationConfig insuredBaseInformationConfig = globalConfig.getInsuredBaseInformationConfig();
        private boolean isReadToChange = false;

    }


}
