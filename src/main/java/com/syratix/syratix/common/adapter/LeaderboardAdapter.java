/*
 * Binds leaderboard records to striped list rows, each showing a nickname, a US-formatted score,
 * an avatar loaded by Glide and a border and score colour chosen by queue type. getView inflates a
 * row once and keeps its views in a holder tagged on the row, so recycled rows skip the lookups
 * and font setup. Rank numbers appear only when the list holds more than 20 records. Count, item
 * and position queries read the adapter's own recordList rather than ArrayAdapter's storage, so
 * setNewData can swap that list in place.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.LeaderboardRecord;
import app.model.QueueType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.customcomponent.CircularImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class LeaderboardAdapter extends ArrayAdapter<LeaderboardRecord> {
    private Context context;
    private int layoutId;
    /**
     * Source of truth for getCount, getItem, getPosition and getView; setNewData replaces it,
     * while the list given to super stays ArrayAdapter's own copy.
     */
    private List<LeaderboardRecord> recordList;

    public LeaderboardAdapter(Context context, int layoutResourceId, List<LeaderboardRecord> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutId = layoutResourceId;
        this.recordList = listItems;
    }

    /**
     * Caches the child views of one inflated row so a recycled row is rebound without calling
     * findViewById again.
     */
    static class LeaderboardViewHolder {
        TextView txtPosition;
        TextView txtNickName;
        TextView txtQueueTotal;
        CircularImageView imgPlayer;
        RelativeLayout layoutImageBorder;
    }

    @Override
    public int getCount() {
        // Counts recordList, not ArrayAdapter's internal list, so the count follows setNewData
        // even after clear() has emptied the superclass store.
        return recordList.size();
    }

    @Override
    public LeaderboardRecord getItem(int i) {
        return recordList.get(i);
    }

    @Override
    public int getPosition(LeaderboardRecord leaderboardRecord) {
        return recordList.indexOf(leaderboardRecord);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LeaderboardViewHolder holder = null;

        // Lookups, fonts and the 14sp score size are applied only on first inflation and survive
        // recycling; anything set per record below must be set on every bind.
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(layoutId, null);

            holder = new LeaderboardViewHolder();

            holder.txtPosition = (TextView)v.findViewById(R.id.textQueueLeaderboardPosition);
            holder.txtNickName = (TextView)v.findViewById(R.id.textQueueLeaderboardNickName);
            holder.txtQueueTotal = (TextView)v.findViewById(R.id.textQueueLeaderboardScore);
            holder.imgPlayer = (CircularImageView)v.findViewById(R.id.imageQueueLeaderboardPlayer);
            holder.layoutImageBorder = (RelativeLayout)v.findViewById(R.id.layoutQueueLeaderboardPlayerBorder);

            FontManager.overrideFonts(context, holder.txtPosition, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtQueueTotal, SyratixConstants.BRANDON_BLACK);
            holder.txtQueueTotal.setTextSize(14);
            v.setTag(holder);
        }
        else
            holder = (LeaderboardViewHolder)v.getTag();

        // Rows alternate by position, so position 0 is light grey and position 1 is white; this is
        // reset on every bind because recycled rows carry their old colour.
        if (position % 2 == 0 ) {
            v.setBackgroundColor(ContextCompat.getColor(context,R.color.light_grey));
        } else {
            v.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }

        // Guards recordList.get(position) for the case where the count and the list disagree, such
        // as an empty list.
        if (recordList.size() > 0) {
            LeaderboardRecord leaderboardRecord = recordList.get(position);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 0.15f;
            layoutParams.gravity = Gravity.CENTER;

            // With 20 or fewer records the rank cell is blanked and narrowed to weight 0.03; with
            // more it shows a rank at weight 0.15. The params are replaced every time because a
            // recycled row may come from the other case.
            if (recordList.size() <= 20) {
                holder.txtPosition.setText("");
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.03f);
                holder.txtPosition.setLayoutParams(layoutParams);
            }
            else {
                // Ranks are 1-based, so position 0 shows "1" and position 24 shows "25".
                holder.txtPosition.setText(String.valueOf(position+1));
                holder.txtPosition.setLayoutParams(layoutParams);
            }

            holder.txtNickName.setText(leaderboardRecord.getUserNickname());
            // US grouping gives a fixed thousands separator whatever the device locale, so a total
            // of 12345 shows as "12,345".
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            String queueTotal = numberFormat.format(leaderboardRecord.getQueueFactorTotal());
            holder.txtQueueTotal.setText(queueTotal);

            // Disk caching is off, so each bind fetches the avatar again; the bear avatar fills
            // the view while it loads and also when the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_bear_avatar)
                    .error(R.drawable.img_bear_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(leaderboardRecord.getAvatarURL())
                    .apply(options)
                    .into(holder.imgPlayer);

            // The queue type picks the avatar border and score colour. Any type other than
            // NonCompetitive, Free or Competitive falls to the purple branch.
            if (QueueType.fromId(leaderboardRecord.getQueueType()).equals(QueueType.NonCompetitive)) {
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.orange_round_selector));
                holder.txtQueueTotal.setTextColor(context.getResources().getColor(R.color.light_orange));
            } else if (QueueType.fromId(leaderboardRecord.getQueueType()).equals(QueueType.Free)){
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.yellow_round_selector));
                // A Free record whose total is -1 shows an empty score and returns before a score
                // colour is set, so the row keeps whatever text colour it already had.
                if (leaderboardRecord.getQueueFactorTotal() == -1) {
                    holder.txtQueueTotal.setText("");
                    return v;
                }
                holder.txtQueueTotal.setTextColor(context.getResources().getColor(R.color.queue_yellow));
            } else if (QueueType.fromId(leaderboardRecord.getQueueType()).equals(QueueType.Competitive)) {
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.green_round_selector));
                holder.txtQueueTotal.setTextColor(context.getResources().getColor(R.color.competitive_green));
            } else {
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.purple_10k_round_selector));
                holder.txtQueueTotal.setTextColor(context.getResources().getColor(R.color.purple_10K));
            }
        }

        return v;
    }

    /**
     * Points the adapter at the new list, empties ArrayAdapter's own store, then invalidates so
     * the list view rebuilds its rows from recordList.
     */
    public void setNewData(List<LeaderboardRecord> items) {
        this.recordList = items;
        this.clear();
        notifyDataSetInvalidated();
    }
}
