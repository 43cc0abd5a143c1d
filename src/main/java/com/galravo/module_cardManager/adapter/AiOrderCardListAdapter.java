/*
 * Binds a list of card entries to a RecyclerView as photo-capture rows, with two heading rows
 * placed between them. Index 0 of the list is always shown under the policyholder heading, and
 * every later index is shown under the insured heading. onCreateViewHolder and onBindViewHolder
 * both rely on getItemViewType marking adapter positions 0 and 2 as headings. Each content row
 * shows the saved front and back photos read from disk. Clicks are passed out through
 * ItemOperationListener with the list index and side, and the caller must then update the CardInfo
 * and refresh the adapter.
 */
package com.galravo.module_cardManager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galravo.app.R;
import com.galravo.base.listener.OnNonDoubleClickListener;
import com.galravo.base.util.StImageUtil;
import com.galravo.module_cardManager.entity.CardInfo;

import java.io.File;
import java.util.List;

/**
 * 投保人/被保人信息适配器
 */
public class AiOrderCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up at the next
     * bind.
     */
    private List<CardInfo> cardInfoList;

    /**
     * Stays null until setItemOperationListener is called; until then the click handler does
     * nothing.
     */
    private ItemOperationListener mItemOperationListener;

    private Context mContext;

    public AiOrderCardListAdapter(Context context, List<CardInfo> list) {
        cardInfoList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 刷新身份信息拍照内容
     */
    private void refreshItemContent(ItemContentViewHolder holder, int pos) {
        // pos is an index into cardInfoList, already converted from the adapter position by
        // onBindViewHolder.
        CardInfo cardInfo = cardInfoList.get(pos);
        // Only idType "0" gets the ID-card backgrounds and a hidden warning; any other type,
        // including null, gets generic backgrounds and shows the warning.
        if (cardInfo.isIdCard()) {
            holder.tvWarnInfo.setVisibility(View.GONE);
            holder.ivBgIdFront.setBackgroundResource(R.drawable.bg_id_card_front);
            holder.ivBgIdBack.setBackgroundResource(R.drawable.bg_id_card_back);
        } else {
            holder.ivBgIdFront.setBackgroundResource(R.drawable.bg_id_front);
            holder.ivBgIdBack.setBackgroundResource(R.drawable.bg_id_back);
            holder.tvWarnInfo.setVisibility(View.VISIBLE);
        }

        // Only the policyholder and insured roles set the label and warning text; any other role
        // type leaves whatever text a recycled holder last showed.
        if (cardInfo.getRoleType() == CardInfo.ROLE_TYPE_APPLICANT) {
            holder.tvRoleName.setText(String.format("投保人：%s", cardInfo.getRoleName()));
            holder.tvWarnInfo.setText(String.format("*检测到投保人%s证件为非身份证，请销售人员注意核实证件信息。", cardInfo.getRoleName()));
        } else if (cardInfo.getRoleType() == CardInfo.ROLE_TYPE_INSURED) {
            // A null or empty guardian name means the row is the insured person. Otherwise the row
            // is the guardian, and the GONE below overrides the visibility chosen by the card-type
            // check above.
            if (TextUtils.isEmpty(cardInfo.getGuardianName())) {
                holder.tvRoleName.setText(String.format("被保人：%s", cardInfo.getRoleName()));
                holder.tvWarnInfo.setText(String.format("*检测到被保人%s证件为非身份证，请销售人员注意核实证件信息。", cardInfo.getRoleName()));
            } else {
                holder.tvRoleName.setText(String.format("被保人%s的监护人：%s", cardInfo.getRoleName(), cardInfo.getGuardianName()));
                holder.tvWarnInfo.setText(String.format("*检测到被保人%s的监护人%s证件为非身份证，请销售人员注意核实证件信息。", cardInfo.getRoleName(), cardInfo.getGuardianName()));
                holder.tvWarnInfo.setVisibility(View.GONE);
            }
        }

        // A side counts as photographed only if the path is non-empty and the file still exists,
        // so a path to a deleted file is treated as no photo.
        boolean isExistedIdFront = !TextUtils.isEmpty(cardInfo.getIdCardFrontPath())
                && new File(cardInfo.getIdCardFrontPath()).exists();
        boolean isExistedIdBack = !TextUtils.isEmpty(cardInfo.getIdCardBackPath())
                && new File(cardInfo.getIdCardBackPath()).exists();
        // Each side offers exactly one action: the background can be tapped to capture only when
        // there is no photo, and the delete icon is shown only when there is one.
        holder.ivBgIdFront.setEnabled(!isExistedIdFront);
        holder.ivDeleteIdFront.setVisibility(isExistedIdFront ? View.VISIBLE : View.GONE);
        holder.ivBgIdBack.setEnabled(!isExistedIdBack);
        holder.ivDeleteIdBack.setVisibility(isExistedIdBack ? View.VISIBLE : View.GONE);

        //处理正面图显示
        if (!isExistedIdFront) {
            // Clearing the bitmap stops a recycled holder from showing the previous row's image.
            holder.ivIdFront.setImageBitmap(null);
            holder.ivIdFront.setVisibility(View.GONE);

        } else {
            // If decoding yields null the preview is hidden, but the delete icon stays visible
            // because the file exists.
            Bitmap bitmap = StImageUtil.imagePath2Bitmap(cardInfo.getIdCardFrontPath());
            holder.ivIdFront.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
            holder.ivIdFront.setImageBitmap(bitmap);
        }

        //处理反面图显示
        if (!isExistedIdBack) {
            holder.ivIdBack.setImageBitmap(null);
            holder.ivIdBack.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = StImageUtil.imagePath2Bitmap(cardInfo.getIdCardBackPath());
            holder.ivIdBack.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
            holder.ivIdBack.setImageBitmap(bitmap);
        }

        // New listeners are made on every bind so they hold the current list index. The boolean
        // picks the side, and the clicked view's id picks capture or delete.
        holder.ivBgIdFront.setOnClickListener(new CardOnNonDoubleClickListener(pos, true));
        holder.ivBgIdBack.setOnClickListener(new CardOnNonDoubleClickListener(pos, false));
        holder.ivDeleteIdFront.setOnClickListener(new CardOnNonDoubleClickListener(pos, true));
        holder.ivDeleteIdBack.setOnClickListener(new CardOnNonDoubleClickListener(pos, false));
    }

    /**
     * Counts one heading plus one row for the first entry, and a second heading only when insured
     * entries exist. For example, 0 entries give 0 items, 1 entry gives 2 items, and 3 entries
     * give 5 items: heading, policyholder, heading, insured, insured.
     */
    @Override
    public int getItemCount() {
        if (cardInfoList.isEmpty()) {
            return 0;
        } else if (cardInfoList.size() == 1) {
            return 2;
        } else {
            return cardInfoList.size() + 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemTitleViewHolder) {
            ItemTitleViewHolder itemTitleViewHolder = ((ItemTitleViewHolder) holder);
            // Heading text depends only on the position; 0 is the policyholder heading and 2 is
            // the insured heading.
            if (position == 0) {
                itemTitleViewHolder.tvTitle.setText(String.format("请拍摄投保人身份证件正反面"));
            } else if (position == 2) {
                itemTitleViewHolder.tvTitle.setText(String.format("请拍摄被保人身份证件正反面"));
            }
        } else if (holder instanceof ItemContentViewHolder) {
            // Maps adapter positions to list indices, skipping the headings: position 1 maps to
            // index 0, position 3 to index 1 and position 4 to index 2.
            int pos = (position == 1) ? 0 : position - 2;
            refreshItemContent((ItemContentViewHolder) holder, pos);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 is a heading; any other type is inflated as a content row.
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.listitem_id_card_manage_title, parent, false);
                return new ItemTitleViewHolder(view);

            case 1:
            default:
                view = mInflater.inflate(R.layout.listitem_id_card_manage_content, parent, false);
                return new ItemContentViewHolder(view);
        }
    }

    /**
     * Replaces any earlier listener. Clicks check it when they fire, so it can be set after
     * binding.
     */
    public void setItemOperationListener(ItemOperationListener listener) {
        mItemOperationListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 2 are headings. With a single entry getItemCount returns 2, so position
        // 2 is never asked for.
        if (position == 0 || position == 2) {
            return 0;
        } else {
            return 1;
        }
    }

    private static final class ItemTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        private ItemTitleViewHolder(View v) {
            super(v);
            initView();
        }

        private void initView() {
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Looks up all child views once per inflated row so that binding only updates them.
     */
    private static final class ItemContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * 角色名称
         */
        private TextView tvRoleName;

        /**
         * 拍摄身份证正面
         */
        private ImageView ivBgIdFront;

        /**
         * 拍摄身份证反面
         */
        private ImageView ivBgIdBack;

        /**
         * 身份证正面图
         */
        private ImageView ivIdFront;

        /**
         * 身份证反面图
         */
        private ImageView ivIdBack;

        /**
         * 正面删除按钮
         */
        private ImageView ivDeleteIdFront;

        /**
         * 反面删除按钮
         */
        private ImageView ivDeleteIdBack;

        /**
         * 识别为非身份证时的提醒语
         */
        private TextView tvWarnInfo;

        private ItemContentViewHolder(View v) {
            super(v);
            initView();
        }

        private void initView() {
            tvRoleName = itemView.findViewById(R.id.tv_roleName);
            ivBgIdFront = itemView.findViewById(R.id.iv_bgIdFront);
            ivBgIdBack = itemView.findViewById(R.id.iv_bgIdBack);
            ivIdFront = itemView.findViewById(R.id.iv_idFront);
            ivIdBack = itemView.findViewById(R.id.iv_idBack);
            ivDeleteIdFront = itemView.findViewById(R.id.iv_deleteIdFront);
            ivDeleteIdBack = itemView.findViewById(R.id.iv_deleteIdBack);
            tvWarnInfo = itemView.findViewById(R.id.tv_warnInfo);
        }
    }

    /**
     * 身份证拍照点击
     */
    private class CardOnNonDoubleClickListener extends OnNonDoubleClickListener {
        /**
         * An index into cardInfoList, not an adapter position.
         */
        private int position;

        /**
         * true 正面 false 反面
         */
        private boolean idFront;

        public CardOnNonDoubleClickListener(int position, boolean idFront) {
            this.position = position;
            this.idFront = idFront;
        }

        @Override
        public void onNonDoubleClick(View v) {
            // The view id decides capture versus delete, while the side comes from idFront set at
            // bind time. Clicks on any other view id are ignored.
            switch (v.getId()) {
                case R.id.iv_bgIdFront:
                case R.id.iv_bgIdBack:
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onIdPhotoCapture(position, idFront);
                    }
                    break;

                case R.id.iv_deleteIdFront:
                case R.id.iv_deleteIdBack:
                    if (mItemOperationListener != null) {
                        mItemOperationListener.onIdPhotoDelete(position, idFront);
                    }
                    break;
            }
        }
    }

    /**
     * Receives the list index and side. The adapter changes neither the list nor the files itself.
     */
    public interface ItemOperationListener {
        void onIdPhotoCapture(int pos, boolean isFront);

        void onIdPhotoDelete(int pos, boolean isFront);
    }
}
