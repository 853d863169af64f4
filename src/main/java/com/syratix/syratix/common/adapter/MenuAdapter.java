package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;

/**
 * @class : MenuAdapter
 * @description : This Adapter is used for Populating list in overlapping layout screen
 */
public class MenuAdapter extends BaseAdapter {

    private final String TAG = MenuAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    private String[] listItems;
    private String whichList;
    private String dailyAward;

    /**
     * @param context  : Context
     * @param layoutId : Layout Id
     * @param objects  : list object
     * @function : MenuAdapter()
     * @description : This method holds and initializes the different list view component
     */
    public MenuAdapter(Context context, int layoutId, String[] objects, String whichList) {
        this.context = context;
        this.layoutId = layoutId;
        this.listItems = objects;
        this.whichList = whichList;
    }

    /**
     * @return length of list
     * @function : getCount
     * @description : This method return size of list
     */

    @Override
    public int getCount() {
        int count = 0;
        try {
            // A null array throws here. The exception is caught and logged, so the menu shows zero
            // rows instead of crashing.
            count = listItems.length;
        } catch (Exception e) {
            Logger.e(TAG, "getCount: Exception");
            e.printStackTrace();
        }
        return count;
    }

    /**
     * @function : getItem
     * @description : This method return position
     */
    @Override
    public Object getItem(int i) {
        // This returns the position, not the label. Callers that need the text must read their own
        // array.
        return i;
    }

    /**
     * @function : getItemId
     * @description : This method return position
     */

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * @param position
     * @param convertView
     * @param parent
     * @return : convertView
     * @function : getView()
     * @description : This method the set text and return layout view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new MenuViewHolder();

            holder.txtLbl = convertView.findViewById(R.id.txtLbl);
            holder.txtLblDetail = convertView.findViewById(R.id.txtLblDetail);
            holder.lnrListRoot = convertView.findViewById(R.id.lnrListRoot);
            holder.txtUnreadCount = convertView.findViewById(R.id.txt_pending_count);

            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.txtLbl.setText(listItems[position]);

        // The count is read from preferences on every bind. When the value is missing, the default
        // of -1 keeps the badge hidden, because only positive counts are shown.
        int unreadCount = SharedPrefUtils.getSharedPrefInteger(context, SyratixConstants.PREF_UNREAD_NOTIFICATION, -1);

        // The label match is exact and case-sensitive. Every other label hides the badge, which
        // also clears a badge left on a recycled row.
        if (listItems[position].equals("Challenges") && unreadCount > 0) {
            // Concatenation turns the count into text. An int passed alone to setText would be
            // taken as a string resource id.
            holder.txtUnreadCount.setText(unreadCount + SyratixConstants.BLANK_STRING);
            holder.txtUnreadCount.setVisibility(View.VISIBLE);
        } else
            holder.txtUnreadCount.setVisibility(View.GONE);

        // whichList must be non-null. Account lists are start-aligned at 16sp, with the logout
        // item in light orange and others in light black. Other lists are centred at 14sp with the
        // detail label hidden.
        if (whichList.equalsIgnoreCase(SyratixConstants.STRING_ACCOUNT_LIST)) {
            holder.lnrListRoot.setGravity(Gravity.START);
            // setTextSize(float) uses scaled pixels, so the sizes follow the user's font scale
            // setting.
            holder.txtLbl.setTextSize(16.0f);
            if (listItems[position].equalsIgnoreCase(SyratixConstants.STRING_LOGOUT))
                holder.txtLbl.setTextColor(context.getResources().getColor(R.color.light_orange));
            else
                holder.txtLbl.setTextColor(context.getResources().getColor(R.color.light_black));
        } else {
            holder.lnrListRoot.setGravity(Gravity.CENTER);
            holder.txtLblDetail.setGravity(Gravity.CENTER);
            holder.txtLbl.setTextSize(14.0f);
            holder.txtLbl.setTextSize(14.0f);
            holder.txtLblDetail.setVisibility(View.GONE);
        }

        FontManager.overrideFonts(context, holder.txtLbl, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtLblDetail, SyratixConstants.BRANDON_BLACK);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        whichList.equalsIgnoreCase(SyratixConstants.STRING_ACCOUNT_LIST);
        return true;
    }

    /**
     * @function : setDailyAwards
     * @description : This method sets daily award
     */

    public void setDailyAwards(String desc) {
        this.dailyAward = desc;

    }

    static class MenuViewHolder {
        TextView txtLbl;
        TextView txtLblDetail;
        TextView txtUnreadCount;
        LinearLayout lnrListRoot;
    }
}
