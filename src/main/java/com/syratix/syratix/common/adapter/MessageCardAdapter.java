/*
 * Binds message cards to rows, with the title in the black font and the body in the regular font.
 * Count, item lookup, position lookup and binding all read the list field, which setNewData
 * replaces, rather than the list ArrayAdapter holds. Rows are recycled through a view holder in
 * the view's tag, so lookups and fonts are set up once per inflated row and only the texts are
 * rebound.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.data.api.model.message.MessageCard;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;

import java.util.List;

public class MessageCardAdapter extends ArrayAdapter<MessageCard> {

    private Context context;
    /**
     * Starts as the list given to the superclass; after setNewData it is a different list from the
     * one ArrayAdapter's own methods use.
     */
    private List<MessageCard> messageCardList;
    private int layoutId;


    public MessageCardAdapter(Context context, int layoutId, List<MessageCard> objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
        this.messageCardList = objects;
    }


    @Override
    public int getCount() {
        return messageCardList.size();
    }

    @Override
    public MessageCard getItem(int position) {
        return messageCardList.get(position);
    }

    @Override
    public int getPosition(MessageCard messageCard) {
        return messageCardList.indexOf(messageCard);
    }

    /**
     * @function getView()
     * @description This method will return the message card row view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageCardViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new MessageCardViewHolder();

            holder.txtTitle = convertView.findViewById(R.id.textMessageCardTitle);
            holder.txtBody = convertView.findViewById(R.id.textMessageCardBody);

            FontManager.overrideFonts(context, holder.txtTitle, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtBody, SyratixConstants.BRANDON_REGULAR);

            convertView.setTag(holder);

        } else {
            holder = (MessageCardViewHolder) convertView.getTag();
        }

        // An empty list gives a count of zero, so this only stops binding when no card exists.
        if (messageCardList.size() > 0) {
            MessageCard objMessageCard = messageCardList.get(position);

            holder.txtTitle.setText(String.valueOf(objMessageCard.getMessageTitle()));
            holder.txtBody.setText(objMessageCard.getMessageBody());
        }
        return convertView;
    }

    /**
     * @function setNewData
     * @description : This method replaces the message card list, clears the adapter and notifies it
     */
    public void setNewData(List<MessageCard> objects) {
        // Swapped before clear(), which empties only the list the base class holds; the
        // invalidation then tells attached views the old data no longer applies.
        this.messageCardList = objects;
        this.clear();
        notifyDataSetInvalidated();
    }


    static class MessageCardViewHolder {
        TextView txtTitle;
        TextView txtBody;
    }
}
