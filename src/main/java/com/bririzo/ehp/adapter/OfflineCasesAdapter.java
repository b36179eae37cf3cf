/*
 * One grid that mixes two lists. Positions below the image count show images through
 * ImageAdapter2.imageCell, and the rest show PDF names in text cells. Each setter replaces its
 * list and refreshes the grid.
 */
package com.bririzo.ehp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.ehp.model.PatientDisesaeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下病历：先是图片，再是 PDF（显示文件名）
 */
public class OfflineCasesAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Both lists start empty so the adapter can be attached before any data arrives.
     */
    private List<String> imageList = new ArrayList<>();
    private List<PatientDisesaeBean.FileVO> pdfList = new ArrayList<>();

    public OfflineCasesAdapter(Context context) {
        this.context = context;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setPdfList(List<PatientDisesaeBean.FileVO> pdfList) {
        this.pdfList = pdfList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList.size() + pdfList.size();
    }

    @Override
    public Object getItem(int position) {
        // For example, with 3 images and 2 PDFs, position 4 maps to pdfList.get(1).
        return position < imageList.size() ? imageList.get(position) : pdfList.get(position - imageList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle image cells only into image positions and text cells
        // only into PDF positions.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < imageList.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < imageList.size()) {
            return ImageAdapter2.imageCell(context, convertView, imageList.get(position));
        }
        // The instanceof check still guards the reuse, so a view of the wrong kind is replaced
        // with a new TextView.
        TextView pdf = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        pdf.setLayoutParams(new AbsListView.LayoutParams(size, size));
        pdf.setGravity(Gravity.CENTER);
        pdf.setBackgroundColor(0xffffe0b2);
        pdf.setTextColor(0xff333333);
        pdf.setTextSize(12);
        pdf.setText(pdfList.get(position - imageList.size()).getName());
        return pdf;
    }
}
