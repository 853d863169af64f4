package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.log.Logger;
import app.model.Funder;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * @class : FunderAdapter
 * @description : This is FunderAdapter to populate different funders list view detail
 */
public class FunderAdapter extends ArrayAdapter<Funder> {

    private final String TAG = FunderAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    private ArrayList<Funder> fundersVOs;

    /**
     * @param context
     * @param layoutId
     * @param objects
     * @function : FunderAdapter
     * @description : This is FunderAdapter Constructor
     */
    public FunderAdapter(Context context, int layoutId, List<Funder> objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
        // Callers must pass an ArrayList, since any other List type throws ClassCastException
        // here. The superclass and this field then hold the same list object.
        this.fundersVOs = (ArrayList<Funder>) objects;
    }

    /**
     * @return : fundarVOs.size()
     * @function : getCount
     * @description : This method return size of list
     */
    @Override
    public int getCount() {
        return fundersVOs.size();
    }

    /**
     * @param fundarVO
     * @return : fundarVOs.indexOf(fundarVO)
     * @function : getPosition()
     * @description : This method return index position
     */
    @Override
    public int getPosition(Funder fundarVO) {
        return fundersVOs.indexOf(fundarVO);
    }

    /**
     * @param position
     * @param convertView
     * @param parent
     * @return : convertView
     * @function : getView()
     * @description : This method return objects of different funders list
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunderViewHolder holder;
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(layoutId,null);
            holder = new FunderViewHolder();
            holder.txtNameDetail = convertView.findViewById(R.id.txtFunderNameDetail);
            holder.txtFunderAmountDetail = convertView.findViewById(R.id.txtFunderAmountDetail);
            holder.txtIndex = convertView.findViewById(R.id.txt_funder_name_index);

            // Fonts are applied only when a row is first inflated. Recycled rows keep the
            // typefaces they already have.
            FontManager.overrideFonts(context, holder.txtNameDetail, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtFunderAmountDetail, SyratixConstants.BRANDON_REGULAR);
            convertView.setTag(holder);
        } else {
            holder = (FunderViewHolder) convertView.getTag();
        }

        Funder fundersVO = fundersVOs.get(position);

        // This logs every row bind with the funder's toString(), so every entry in the list must
        // be non-null.
        Logger.e(TAG, "Position : " + position + " " + fundersVO.toString());

        // Position is zero-based, so the row text is numbered from one: position 0 shows "1"
        // followed by STRING_DOT, and position 4 shows "5" followed by STRING_DOT.
        holder.txtIndex.setText(String.valueOf(position + 1) + SyratixConstants.STRING_DOT);
        holder.txtNameDetail.setText(" " + fundersVO.getNickname());
        // The amount is concatenated as is, with a leading space and a dollar sign and no number
        // formatting. An amount whose text form is 25 shows as " $25".
        holder.txtFunderAmountDetail.setText(" $" + fundersVO.getFunded_amount());

        return convertView;
    }

    static class FunderViewHolder {
        TextView txtName;
        TextView txtNameDetail;
        TextView txtFunderAmount;
        TextView txtFunderAmountDetail;
        TextView txtIndex;
    }

}
