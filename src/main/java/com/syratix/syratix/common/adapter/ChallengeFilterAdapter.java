/*
 * Feeds a fixed array of challenge filter labels to an adapter-backed view, one TextView row per
 * label. Rows are recycled through a ViewHolder stored in the view tag. Every bind sets the label
 * text and reapplies the BRANDON_REGULAR font.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;

public class ChallengeFilterAdapter extends BaseAdapter{

    private Context context;
    private int layoutId;
    private String [] challengeFilters;
    private final String TAG = ChallengeFilterAdapter.class.getSimpleName();

    public ChallengeFilterAdapter(Context context, int layoutId, String [] challengeFilters){
        this.context = context;
        this.layoutId = layoutId;
        this.challengeFilters = challengeFilters;
    }

    		
    @Override
    public int getCount() {
        // Stays 0 when the array is null. Reading length then throws and is caught, so the view
        // shows no rows instead of crashing.
        int arrSize = 0;
        try {
              arrSize = challengeFilters.length;

        }catch (Exception e){
            Logger.e(TAG, "getCount: Exception");
            e.printStackTrace();
        }
        return arrSize;
    }

    @Override
    public Object getItem(int position) {
        // Both this and getItemId return the index itself, not the label, so a caller that wants
        // the text must index challengeFilters.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the layout root's own layout params are not resolved
            // against the view being filled.
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            holder.txtChallengeHistorySpinner = (TextView) convertView.findViewById(R.id.txtChallengeHistorySpinner);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookup runs only once
            // per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
         holder.txtChallengeHistorySpinner.setText(challengeFilters[position]);
        
        FontManager.overrideFonts(context, holder.txtChallengeHistorySpinner, SyratixConstants.BRANDON_REGULAR);

        return convertView;
    }

    static class ViewHolder
    {
        TextView txtChallengeHistorySpinner;
    }
}
