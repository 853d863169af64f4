/*
 * Binds a list of team records to leaderboard rows, each showing a rank, a score, the player's and
 * two partners' nicknames and three circular avatars loaded with Glide. The list is kept in a
 * field that getCount, getItem, getPosition and getView all read, so setNewData can swap it
 * without touching the base adapter's own copy. Row views are recycled through a view holder
 * stored in the view's tag. View lookups and font setup therefore happen once per inflated row,
 * while text, stripe colour and images are rebound on every call.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.teamrecord.TeamRecord;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.customcomponent.CircularImageView;

import java.util.List;

public class GameRecordAdapter extends ArrayAdapter<TeamRecord> {

    private Context context;
    /**
     * Source for count, items and binding; it starts as the same list given to the superclass and
     * is replaced by setNewData.
     */
    private List<TeamRecord> gameRecordList;
    private int layoutId;


    public GameRecordAdapter(Context context, int layoutId, List<TeamRecord> objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
        this.gameRecordList = objects;
    }


    @Override
    public int getCount() {
        return gameRecordList.size();
    }

    /**
     * Overridden along with getCount and getPosition so every lookup uses the field, not the list
     * ArrayAdapter holds, which can differ after setNewData.
     */
    @Override
    public TeamRecord getItem(int position) {
        return gameRecordList.get(position);
    }

    @Override
    public int getPosition(TeamRecord teamRecord) {
        return gameRecordList.indexOf(teamRecord);
    }

    /**
     * @function getView()
     * @description This method will return the leaderboard row view for the team record
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameRecordViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new GameRecordViewHolder();

            holder.txtPosition = convertView.findViewById(R.id.textGameLeaderboardPosition);
            holder.txtNickName = convertView.findViewById(R.id.textNickName);
            holder.txtNickNamePartner1 = convertView.findViewById(R.id.textNickNamePartnerOne);
            holder.txtNickNamePartner2 = convertView.findViewById(R.id.textNickNamePartnerTwo);
            holder.txtScore = convertView.findViewById(R.id.textGameLeaderboardScore);
            holder.imgPlayer = convertView.findViewById(R.id.imageGameLeaderboardPlayer);
            holder.imgPartnerOne = convertView.findViewById(R.id.imageGameLeaderboardPartnerOne);
            holder.imgPartnerTwo = convertView.findViewById(R.id.imageGameLeaderboardPartnerTwo);

            // Fonts are set only when the row is first inflated; a recycled row keeps them through
            // its holder.
            FontManager.overrideFonts(context, holder.txtPosition, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickNamePartner1, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickNamePartner2, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtScore, SyratixConstants.BRANDON_BLACK);

            convertView.setTag(holder);

        } else {
            holder = (GameRecordViewHolder) convertView.getTag();
        }

        // The stripe is reset on every call because a recycled row keeps its last colour; even
        // positions are grey and odd ones white, so rows 0, 1, 2 come out grey, white, grey.
        if (position % 2 == 0)
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
        else
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // With an empty list getCount returns zero and no rows are requested; this check only
        // keeps binding off an empty list.
        if (gameRecordList.size() > 0) {
            TeamRecord objTeam = gameRecordList.get(position);

            // The rank shown comes from the record, not from the row position, which drives only
            // the stripe colour.
            holder.txtPosition.setText(String.valueOf(objTeam.getRankingNumber()));
            holder.txtNickName.setText(objTeam.getUserNickname());
            holder.txtNickNamePartner1.setText(objTeam.getPartner1UserNickname());
            holder.txtNickNamePartner2.setText(objTeam.getPartner2UserNickname());
            holder.txtScore.setText(String.valueOf(objTeam.getTeamScore()));

            // One options object serves all three loads: the bear avatar shows while loading and
            // on failure, nothing is written to the disk cache, and the loads run at high
            // priority.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.img_bear_avatar) //image placeholder
                    .error(R.drawable.img_bear_avatar) //image error
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);

            // Each load targets the holder's image view, so on a recycled row the new request
            // replaces the one made for the earlier record.
            Glide.with(context)
                    .load(objTeam.getAvatarURL())
                    .apply(requestOptions)
                    .into(holder.imgPlayer);

            Glide.with(context)
                    .load(objTeam.getPartner1AvatarURL())
                    .apply(requestOptions)
                    .into(holder.imgPartnerOne);

            Glide.with(context)
                    .load(objTeam.getPartner2AvatarURL())
                    .apply(requestOptions)
                    .into(holder.imgPartnerTwo);
        }
        return convertView;
    }

    /**
     * @function setNewData
     * @description : This method replaces the team record list, clears the adapter and notifies it
     */
    public void setNewData(List<TeamRecord> objects) {
        // The field is swapped before clear(), which empties the list ArrayAdapter itself holds;
        // notifyDataSetInvalidated then signals attached views that their current data is no
        // longer valid.
        this.gameRecordList = objects;
        this.clear();
        notifyDataSetInvalidated();
    }


    static class GameRecordViewHolder {
        TextView txtNickName;
        TextView txtScore;
        TextView txtPosition;
        CircularImageView imgPlayer;
        CircularImageView imgPartnerOne;
        CircularImageView imgPartnerTwo;
        TextView txtNickNamePartner1;
        TextView txtNickNamePartner2;

    }
}
