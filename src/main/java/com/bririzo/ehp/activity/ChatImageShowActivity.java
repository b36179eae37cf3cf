/*
 * Full-screen viewer that swipes through a list of image URLs, opening at a given index. showPic
 * copies the list into the intent and adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * activity. initWidgets reads the list back and builds one ImageView per page as the ViewPager
 * asks for it. A position counter is kept current by the page listener, and a long press saves
 * that page's image through ChatPhotoUtil.
 */
package com.bririzo.ehp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.util.ChatPhotoUtil;
import com.xiaocoder.android.fw.general.application.XCApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：左右滑动，从指定的一张开始（drawable://、file:// 和 http 地址都经图片加载器显示），长按存到相册
 */
public class ChatImageShowActivity extends DBActivity {

    /**
     * Extra key for the URL list; POSITION below holds the starting page index.
     */
    public static final String URLS = "urls";
    public static final String POSITION = "position";

    private ViewPager vp_images;
    private TextView tv_index;
    private List<String> urls;

    public static void showPic(Context context, int position, List<String> urls) {
        Intent intent = new Intent(context, ChatImageShowActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra needs one, while callers may
        // pass any List.
        intent.putStringArrayListExtra(URLS, new ArrayList<>(urls));
        intent.putExtra(POSITION, position);
        // Android requires a new-task flag when an activity is started from a non-activity
        // context, such as an application or a service.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_image_show);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        vp_images = getViewById(R.id.vp_images);
        tv_index = getViewById(R.id.tv_index);
        urls = getIntent().getStringArrayListExtra(URLS);
        vp_images.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its ImageView, so an identity check matches a view to its
                // page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                XCApplication.displayImage(urls.get(position), image);
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // position is captured per page, so each long press saves that page's own
                        // URL.
                        ChatPhotoUtil.saveFileToSystem(ChatImageShowActivity.this, urls.get(position));
                        return true;
                    }
                });
                // Added to the container here and removed in destroyItem, so only the pages the
                // ViewPager requests stay attached.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A missing POSITION extra starts at page 0; setCurrentItem clamps an out-of-range index
        // to the valid pages.
        vp_images.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        showIndex();
    }

    private void showIndex() {
        // The counter is 1-based: the third of five images reads 3/5.
        tv_index.setText((vp_images.getCurrentItem() + 1) + "/" + urls.size());
    }

    @Override
    public void listeners() {
        // Keeps the counter current on each page change after the first value set in initWidgets.
        vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
    }

    @Override
    public void onNetRefresh() {
    }
}
