/*
 * Grid adapter over image URLs. Every cell comes from the static imageCell, which
 * OfflineCasesAdapter also uses for its image cells.
 */
package com.bririzo.ehp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xiaocoder.android.fw.general.application.XCApplication;

import java.util.List;

/**
 * 图片网格：每格一张图
 */
public class ImageAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<String> urls;

    public ImageAdapter2(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return imageCell(context, convertView, urls.get(position));
    }

    /**
     * A convertView is reused only if it is an ImageView; otherwise a new one is made. Size, scale
     * type and background are set again on every call, so a recycled cell always ends up as a 72dp
     * centre-cropped square with a grey background before displayImage loads the URL into it.
     */
    static ImageView imageCell(Context context, View convertView, String url) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xffe0e0e0);
        XCApplication.displayImage(url, image);
        return image;
    }
}
