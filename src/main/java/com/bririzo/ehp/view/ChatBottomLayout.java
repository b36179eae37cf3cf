/*
 * A chat screen's bottom input bar that switches between a text row, a voice record panel, an
 * emoji keyboard and a paged grid of entrance items. The two-argument constructor inflates the
 * layout, then resolves the child views, fills the entrance list and wires listeners, in that
 * order. The toggle methods share visibility state: the record image view's selected flag follows
 * the record panel, and a boolean field tracks whether the entrance panel should be open. Taps on
 * an entrance item pass through each page's adapter to the listener set from outside.
 */
package com.bririzo.ehp.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.emoji.view.EmojiKeyboard;
import com.bririzo.ehp.R;
import com.bririzo.ehp.adapter.CagegoryViewPagerAdapter;
import com.bririzo.ehp.adapter.EntranceAdapter;
import com.bririzo.ehp.model.ChatBottomEntranceBean;
import com.bririzo.ehp.util.ScreenUtil;
import com.xiaocoder.android.fw.general.util.UtilInputMethod;
import com.xiaocoder.android.fw.general.util.UtilViewShow;

import java.util.ArrayList;
import java.util.List;

public class ChatBottomLayout extends FrameLayout {
    private Context mContext;
    private EntranceAdapter.OnEntranceItemClickListener mListener;
    private List<ChatBottomEntranceBean> homeEntrances;
    /**
     * Shared by every instance; in this class only bottomRecoder posts to it, to run the record
     * toggle 200 ms later.
     */
    public static Handler handler = new Handler();
    // 每页入口数
    public static final int HOME_ENTRANCE_PAGE_SIZE = 8;

    private ViewPager entranceViewPager;
    private IndicatorView entranceIndicatorView;
    private LinearLayout xc_id_chat_short_entrance_view;
    private EditText xc_id_chat_bottom_edittext_input;
    private ImageView xc_id_chat_right_change;
    private Button xc_id_chat_right_send_button;
    private ImageView xc_d_chat_bottom_recoder_imageview;
    private RelativeLayout xc_id_chat_bottom_recoder_layout;
    public RelativeLayout rl_text_input;
    private RecordVoiceButtonPlus xc_id_chat_bottom_recoder_button;
    private TextView xc_id_chat_bottom_recoder_button_texthint;
    private EmojiKeyboard emojiKeyboard;
    private ImageView emoji_icon;

    public ChatBottomLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * initWidgets must run after inflation so the ids resolve, and initData must run before init
     * because init sizes the pager from homeEntrances.
     */
    public ChatBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 通过系统方式来实例化资源文件
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bar_bottom_chat_new, this, true);
        this.mContext = context;
        initWidgets();
        initData();
        init();
    }

    public ChatBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

    }

    /**
     * May be set after construction: each page's click callback reads mListener at click time and
     * does nothing while it is null.
     */
    public void setOnEntranceItemClickListener(EntranceAdapter.OnEntranceItemClickListener listener) {
        mListener = listener;
    }

    public void initWidgets() {
        xc_id_chat_short_entrance_view = (LinearLayout) findViewById(R.id.xc_id_chat_short_entrance_view);

        entranceViewPager = (ViewPager) findViewById(R.id.main_home_entrance_vp);

        entranceIndicatorView = (IndicatorView) findViewById(R.id.main_home_entrance_indicator);

        xc_id_chat_bottom_edittext_input = (EditText) findViewById(R.id.xc_id_chat_bottom_edittext_input);
        xc_id_chat_right_change = (ImageView) findViewById(R.id.xc_id_chat_right_change);
        xc_id_chat_right_send_button = (Button) findViewById(R.id.xc_id_chat_right_send_button);
        xc_d_chat_bottom_recoder_imageview = (ImageView) findViewById(R.id.xc_d_chat_bottom_recoder_imageview);
        xc_id_chat_bottom_recoder_layout = (RelativeLayout) findViewById(R.id.xc_id_chat_bottom_recoder_layout);
        rl_text_input = (RelativeLayout) findViewById(R.id.rl_text_input);
        xc_id_chat_bottom_recoder_button = (RecordVoiceButtonPlus) findViewById(R.id.xc_id_chat_bottom_recoder_button);
        xc_id_chat_bottom_recoder_button_texthint = (TextView) findViewById(R.id.xc_id_chat_bottom_recoder_button_texthint);

        emoji_icon = (ImageView) findViewById(R.id.emoji_icon);
        emojiKeyboard = (EmojiKeyboard) findViewById(R.id.chat_emoji);
    }

    public EditText getXc_id_chat_bottom_edittext_input() {
        return xc_id_chat_bottom_edittext_input;
    }

    public Button getXc_id_chat_right_send_button() {
        return xc_id_chat_right_send_button;
    }

    public ImageView getXc_d_chat_bottom_recoder_imageview() {
        return xc_d_chat_bottom_recoder_imageview;
    }

    public RelativeLayout getXc_id_chat_bottom_recoder_layout() {
        return xc_id_chat_bottom_recoder_layout;
    }

    public LinearLayout getXc_id_chat_short_entrance_view() {
        return xc_id_chat_short_entrance_view;
    }

    public RecordVoiceButtonPlus getXc_id_chat_bottom_recoder_button() {
        return xc_id_chat_bottom_recoder_button;
    }

    public TextView getXc_id_chat_bottom_recoder_button_texthint() {
        return xc_id_chat_bottom_recoder_button_texthint;
    }

    public EmojiKeyboard getEmojiKeyboard() {
        return emojiKeyboard;
    }

    public ImageView getEmoji_icon() {
        return emoji_icon;
    }

    /**
     * Hides the emoji keyboard first, then swaps the record panel and text row. The second isShown
     * check reads the new state, so the record icon ends up selected exactly when the panel is now
     * shown.
     */
    public void onSmallRecordButtonClick() {
        UtilViewShow.setGone(false, getEmojiKeyboard());
        if (getXc_id_chat_bottom_recoder_layout().isShown()) {
            UtilViewShow.setGone(false, getXc_id_chat_bottom_recoder_layout());
            UtilViewShow.setGone(true, rl_text_input);
        } else {
            UtilViewShow.setGone(true, getXc_id_chat_bottom_recoder_layout());
            UtilViewShow.setGone(false, rl_text_input);
        }
        if (getXc_id_chat_bottom_recoder_layout().isShown()) {
            getXc_d_chat_bottom_recoder_imageview().setSelected(true);
        } else {
            getXc_d_chat_bottom_recoder_imageview().setSelected(false);
        }
    }

    /**
     * Sets the entrance panel at once, with no keyboard handling or delay, and keeps the flag in
     * step so the next toggle flips from this state.
     */
    public void setShortEntranceShowState(boolean b) {
        shortEntranceShowState = b;
        xc_id_chat_short_entrance_view.setVisibility(shortEntranceShowState ? View.VISIBLE : View.GONE);
    }

    /**
     * Read by the delayed runnable in changeShortEntranceShowState, so a later toggle can cancel a
     * pending show.
     */
    private boolean shortEntranceShowState = false;

    /**
     * Closes the record panel and toggles the emoji keyboard; the record icon is cleared because
     * the record panel is now gone.
     */
    private void onSmallEmojiButtonClick() {
        UtilViewShow.setGone(false, getXc_id_chat_bottom_recoder_layout());
        if (getEmojiKeyboard().isShown()) {
            UtilViewShow.setGone(false, getEmojiKeyboard());
        } else {
            UtilViewShow.setGone(true, getEmojiKeyboard());
        }
        getXc_d_chat_bottom_recoder_imageview().setSelected(false);
    }

    /**
     * List order sets grid order, filled row by row across the four columns.
     */
    private void initData() {
        homeEntrances = new ArrayList<>();

        homeEntrances.add(new ChatBottomEntranceBean("图片", R.mipmap.icon_caht_bottom_add_img));
        homeEntrances.add(new ChatBottomEntranceBean("相机", R.mipmap.icon_caht_bottom_add_camera));
        homeEntrances.add(new ChatBottomEntranceBean("病历", R.mipmap.icon_caht_bottom_add_bingli));
        homeEntrances.add(new ChatBottomEntranceBean("常用语", R.mipmap.icon_caht_bottom_use_word));

        homeEntrances.add(new ChatBottomEntranceBean("处方", R.mipmap.icon_caht_bottom_add_chufang));
    }

    private void init() {
        emojiKeyboard.bindEditText(getXc_id_chat_bottom_edittext_input());
        xc_id_chat_right_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeShortEntranceShowState();
            }
        });
        // Swaps the change button for the send button once the text holds anything other than
        // whitespace; for example "  " trims to length 0, so the change button stays visible.
        xc_id_chat_bottom_edittext_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                boolean isSendBtnIsEnable = s.toString().trim().length() > 0;
                xc_id_chat_right_change.setVisibility(isSendBtnIsEnable ? View.GONE : View.VISIBLE);
                xc_id_chat_right_send_button.setVisibility(isSendBtnIsEnable ? View.VISIBLE : View.GONE);
            }
        });
        // The soft keyboard is hidden first so it does not overlap the emoji keyboard as it opens.
        getEmoji_icon().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilInputMethod.hiddenInputMethod(getContext());
                onSmallEmojiButtonClick();
            }
        });

        // 入口的ViewPager占一个屏幕宽度的1/2
        LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidthPx(mContext) / 2f));
        // Pager height is half the screen width, for example 540 px on a 1080 px wide screen.
        entranceViewPager.setLayoutParams(vpParams);
        // 每一页的RecyclerView
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // 计算页数
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / HOME_ENTRANCE_PAGE_SIZE);
        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // Inflated against the pager with attachToRoot false so layout attributes resolve but
            // the page adapter decides when to add the view.
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            recyclerView.setLayoutParams(vpParams);
            // 布局管理器是GridLayoutManager，一行4个
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // 设置每一页的数据
            EntranceAdapter adapter = new EntranceAdapter(mContext, homeEntrances, i, HOME_ENTRANCE_PAGE_SIZE);
            adapter.setOnItemClick(new EntranceAdapter.OnEntranceItemClickListener() {
                @Override
                public void onEntranceItemClick(ChatBottomEntranceBean entrance) {
                    if (mListener != null) {
                        mListener.onEntranceItemClick(entrance);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            pageViews.add(recyclerView);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(pageViews);
        entranceViewPager.setAdapter(adapter);

        // 多于一页时显示指示器，并为其预留高度
        entranceIndicatorView.setVisibility(entranceViewPager.getAdapter().getCount() > 1 ? View.VISIBLE : View.GONE);
        // Extra height reserved for the indicator; on a 1080 px wide screen two pages give 540 +
        // 70 = 610 px, one page gives 540 px.
        float searchHeight = entranceViewPager.getAdapter().getCount() > 1 ? 70f : 0f;
        LinearLayout.LayoutParams homeEntranceViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenWidthPx(mContext) / 2f + searchHeight));
        xc_id_chat_short_entrance_view.setLayoutParams(homeEntranceViewParams);

        // Sets the indicator from the pager's current state; the page listener below keeps it in
        // step on swipes.
        entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
        entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
        // 页面改变监听
        entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    /**
     * Always returns to the text row with the record panel closed, then flips the flag. Opening
     * hides the soft keyboard and shows the panel 200 ms later; the runnable checks the flag
     * again, so a second tap within that delay keeps the panel closed. Closing hides the panel at
     * once and opens the soft keyboard on the input field.
     */
    private void changeShortEntranceShowState() {
        getXc_d_chat_bottom_recoder_imageview().setSelected(false);
        rl_text_input.setVisibility(View.VISIBLE);
        xc_id_chat_bottom_recoder_layout.setVisibility(View.GONE);
        shortEntranceShowState = !shortEntranceShowState;
        if (shortEntranceShowState) {
            UtilInputMethod.hiddenInputMethod(getContext());
            xc_id_chat_short_entrance_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shortEntranceShowState) {
                        xc_id_chat_short_entrance_view.setVisibility(View.VISIBLE);
                    }
                }
            }, 200);
        } else {
            xc_id_chat_short_entrance_view.setVisibility(View.GONE);
            UtilInputMethod.openInputMethod(xc_id_chat_bottom_edittext_input, getContext());
        }
    }

    /**
     * Marks the record icon selected and hides the soft keyboard, then toggles the panel after 200
     * ms. The toggle sets the icon's selection again from the panel's new visibility, so if the
     * panel was already open it closes and the selection is cleared.
     */
    public void bottomRecoder() {
        getXc_d_chat_bottom_recoder_imageview().setSelected(true);
        UtilInputMethod.hiddenInputMethod(ChatBottomLayout.this.getContext());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatBottomLayout.this.onSmallRecordButtonClick();
            }
        }, 200);
    }

    public View getRl_text_input() {
        return rl_text_input;
    }
}
