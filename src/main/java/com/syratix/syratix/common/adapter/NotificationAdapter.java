/*
 * Shows a list of notification title strings. getView reuses rows through a ButterKnife-filled
 * ViewHolder, then sets each row's title text and font. Tapping anywhere on a row opens a
 * SponsorFreePlayDialog.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.core.CoreActivity;
import com.syratix.syratix.common.customcomponent.sponsor.SponsorFreePlayDialog;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    private final String TAG = NotificationAdapter.class.getSimpleName();

    private Context context;
    private int layoutId;
    private ArrayList<String> listItems;


    public NotificationAdapter(Context context, int resource, ArrayList<String> objects) {
        this.context = context;
        this.layoutId = resource;
        this.listItems = objects;
    }

    @Override
    public int getCount() {
        // If the list is null, size() throws; the exception is caught and logged, so the count
        // stays 0.
        int listSize = 0;
        try {
            listSize = listItems.size();
        } catch (Exception e) {
            Log.e(TAG, "getCount: Exception");
            e.printStackTrace();
        }
        return listSize;
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not ids from the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            // ButterKnife fills the holder's annotated fields once per new row; recycled rows take
            // the holder from the tag.
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String notificationTitle = listItems.get(position);
        holder.txtNotificationTitle.setText(notificationTitle);
        FontManager.overrideFonts(context, holder.txtNotificationTitle, SyratixConstants.BRANDON_REGULAR);

        // Every row opens the same dialog, whatever its position. The cast needs the adapter's
        // context to be a CoreActivity; any other context makes the tap throw ClassCastException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SponsorFreePlayDialog
                        .newInstance((CoreActivity) context)
                        .show();
            }
        });
        return convertView;
    }

    /**
     * ViewHolder class for Notification title and avatar
     *
     */
    static class ViewHolder {
        @BindView(R.id.txt_notification_title)
        TextView txtNotificationTitle;
        @BindView(R.id.img_notification)
        ImageView imgAvatar;
    }
}
