/*
 * One page of the chat bottom entrances. It reads the full shared list but shows only the slice
 * that starts at pageIndex * pageSize, up to pageSize items. Each cell is built in code as a 48dp
 * icon above a label, and taps go to the listener set by setOnItemClick.
 */
package com.bririzo.ehp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.ehp.model.ChatBottomEntranceBean;

import java.util.List;

/**
 * 聊天底部入口的一页：图标，下面是名字
 */
public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceHolder> {

    public interface OnEntranceItemClickListener {
        void onEntranceItemClick(ChatBottomEntranceBean entrance);
    }

    private final Context context;
    private final List<ChatBottomEntranceBean> entrances;
    /**
     * Zero-based page number. Together with pageSize it gives this page's offset into entrances.
     */
    private final int pageIndex;
    private final int pageSize;
    private OnEntranceItemClickListener listener;

    public EntranceAdapter(Context context, List<ChatBottomEntranceBean> entrances, int pageIndex, int pageSize) {
        this.context = context;
        this.entrances = entrances;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setOnItemClick(OnEntranceItemClickListener listener) {
        this.listener = listener;
    }

    static class EntranceHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        EntranceHolder(LinearLayout item, ImageView icon, TextView name) {
            super(item);
            this.icon = icon;
            this.name = name;
        }
    }

    @Override
    public EntranceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // 48dp is converted to pixels. At density 3 this gives a 144 px icon in a 288 px tall
        // cell.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size * 2));
        ImageView icon = new ImageView(context);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setTextColor(0xff333333);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new EntranceHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(EntranceHolder holder, int position) {
        // For example, with pageSize 8, pageIndex 1 and position 2, this reads entrances.get(10).
        final ChatBottomEntranceBean entrance = entrances.get(pageIndex * pageSize + position);
        holder.icon.setImageResource(entrance.getIconResId());
        holder.name.setText(entrance.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (listener != null) {
                    listener.onEntranceItemClick(entrance);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The last page may be short. With 10 entrances, pageSize 8 and pageIndex 1, the count is
        // min(8, 10 - 8) = 2.
        return Math.min(pageSize, entrances.size() - pageIndex * pageSize);
    }
}
