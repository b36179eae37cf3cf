/*
 * Prescription drug list. Each row shows the name, the usage (or the remark when the usage is
 * blank), the quantity with its unit and the sale price. The editing flag is shared by all rows
 * and toggled by showEdtLinearLayout and hideEdtLinearLayout, which show or hide every row's
 * remove and edit-usage buttons. Button taps report the row position to the listener.
 */
package com.bririzo.ehp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.model.DrugBean;
import com.xiaocoder.android.fw.general.util.UtilString;

import java.util.List;

/**
 * 处方里的药品：名字、用法、数量、单价；编辑状态下显示删除和修改用法
 */
public class RecommendAdapter extends BaseAdapter {

    public interface RecommendAdapterOnClickListener {
        void OnRemoveClickListener(View v, int position);

        void OnEditUsageDataClickListener(View v, int position);
    }

    private final Context context;
    private final List<DrugBean> drugs;
    /**
     * One flag for the whole list. The show and hide methods refresh so every row picks up the
     * change.
     */
    private boolean editing;
    private RecommendAdapterOnClickListener listener;

    public RecommendAdapter(Context context, List<DrugBean> drugs) {
        this.context = context;
        this.drugs = drugs;
    }

    public void setRecommendAdapterOnClickListener(RecommendAdapterOnClickListener listener) {
        this.listener = listener;
    }

    public void showEdtLinearLayout() {
        editing = true;
        notifyDataSetChanged();
    }

    public void hideEdtLinearLayout() {
        editing = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drugs.size();
    }

    @Override
    public DrugBean getItem(int position) {
        return drugs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so everything below is set on every bind.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_recommend_drug, parent, false);
        DrugBean drug = drugs.get(position);
        ((TextView) row.findViewById(R.id.tv_drug_name)).setText(drug.getName());
        String usage = drug.getMedicineUsageBean().getUsages();
        ((TextView) row.findViewById(R.id.tv_drug_usage)).setText(UtilString.isBlank(usage) ? drug.getMedicineUsageBean().getBakUp() : usage);
        ((TextView) row.findViewById(R.id.tv_drug_quantity)).setText("x" + drug.getMedicineUsageBean().getQuantity()
                + UtilString.f(drug.getMedicineUsageBean().getQuantityUnit()));
        ((TextView) row.findViewById(R.id.tv_drug_price)).setText("¥" + drug.getSalePrice());
        // Visibility is set on each bind because a recycled row keeps the state of its previous
        // drug.
        row.findViewById(R.id.ll_drug_edit).setVisibility(editing ? View.VISIBLE : View.GONE);
        View remove = row.findViewById(R.id.tv_drug_remove);
        View edit = row.findViewById(R.id.tv_drug_edit_usage);
        // The drug is stored as a tag so a listener can read it from the clicked view.
        remove.setTag(drug);
        edit.setTag(drug);
        // New listeners replace the old ones on each bind, so a recycled row reports its current
        // position.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRemoveClickListener(v, position);
                }
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnEditUsageDataClickListener(v, position);
                }
            }
        });
        return row;
    }
}
