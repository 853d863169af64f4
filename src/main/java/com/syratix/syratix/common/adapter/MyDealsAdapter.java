/*
 * Shows a list of deal title strings, each row holding a title and a get-deal button. getView
 * reuses rows through a ButterKnife-filled ViewHolder and sets the title. Tapping the button
 * passes the row position to getDealDetails, which opens the deal detail screen through the
 * hosting CoreActivity's fragmentHelper.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.core.CoreActivity;

import java.util.ArrayList;

public class MyDealsAdapter extends BaseAdapter {

    private final String TAG = MyDealsAdapter.class.getSimpleName();

    private Context context;
    private int layoutId;
    private ArrayList<String> listItems;


    public MyDealsAdapter(Context context, int resource, ArrayList<String> objects) {
        this.context = context;
        this.layoutId = resource;
        this.listItems = objects;
    }

    @Override
    public int getCount() {
        // If the list is null, size() throws; the exception is caught and logged, the count stays
        // 0, and no rows are shown.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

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


        String dealTitle = listItems.get(position);
        holder.txtDealTitle.setText(dealTitle);
        // A new listener is set on every bind, so a recycled button opens the position of the row
        // it now shows.
        holder.btnGetDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDealDetails(position);
            }
        });

        FontManager.overrideFonts(context, holder.txtDealTitle, SyratixConstants.BRANDON_REGULAR);

        return convertView;
    }

    /**
     * ViewHolder class for deal title and get-deal button
     *
     */
    static class ViewHolder {
        @BindView(R.id.txt_deal_title)
        TextView txtDealTitle;
        @BindView(R.id.btn_get_deal)
        ImageButton btnGetDeal;
    }


    /**
     * Receives the row position as dealId, and does nothing unless the context is a CoreActivity.
     */
    private void getDealDetails(int dealId) {
        if (context instanceof CoreActivity) {
            CoreActivity coreActivity = (CoreActivity) context;
            coreActivity.fragmentHelper.loadDealDetailFragment(coreActivity, dealId);
        }

    }

}
