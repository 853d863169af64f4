/*
 * Shows each invitee's name and email ID in a row, reading items from the list held by
 * ArrayAdapter itself, so the base class's add, remove and clear change what is shown. A view
 * holder kept in the row's tag lets recycled rows skip the view lookups.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Invitee;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;

import java.util.List;

/**
 * @class : InviteeAdapter
 * @description : This class is adapter for invite contacts
 */
public class InviteeAdapter extends ArrayAdapter<Invitee> {

    public InviteeAdapter(Context context, int resource, List<Invitee> objects) {
        super(context, resource, objects);
    }

    /**
     * @function getView()
     * @description This method will return list view object
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteeViewHolder objViewHolder = null;
        if (convertView == null) {
            objViewHolder = new InviteeViewHolder();

            // This fixed row layout is inflated whatever resource id the constructor received;
            // that id is only handed to the superclass.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.lst_item_invitee_row, null);
            objViewHolder.txtName = convertView.findViewById(R.id.txtName);
            objViewHolder.txtEmailID = convertView.findViewById(R.id.txtEmailID);

            convertView.setTag(objViewHolder);

        } else {
            objViewHolder = (InviteeViewHolder) convertView.getTag();
        }

        objViewHolder.txtName.setText(getItem(position).getName());
        objViewHolder.txtEmailID.setText(getItem(position).getEmailID());

        // Fonts are reapplied on every bind, recycled rows included.
        FontManager.overrideFonts(getContext(), objViewHolder.txtName, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(getContext(), objViewHolder.txtEmailID, SyratixConstants.BRANDON_BLACK);

        return convertView;
    }

    public static class InviteeViewHolder {
        public TextView txtName;
        public TextView txtEmailID;
    }
}
