/*
 * Pager adapter over a fixed list of prebuilt views. Each page adds its view to the container and
 * returns that same view as the page key, so isViewFromObject is an identity check and destroyItem
 * removes the same view.
 */
package com.bririzo.ehp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 每页一个给定的 View
 */
public class CagegoryViewPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public CagegoryViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page is attached only while instantiated and is
        // detached again in destroyItem.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
