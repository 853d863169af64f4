/*
 * Shows a list of IndividualPastResultVO records as rows with completion time, number, rank, team
 * score and up to three member names with their scores. getCount reads the list given to the
 * constructor. getView inflates a row once, caches its fifteen TextViews in a holder set as the
 * view's tag, and refills them on every call. The first member line comes from the result itself
 * and the next two come from its partner list. The getIndividualPastResultsVO field is overwritten
 * for each row as it is bound.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.IndividualPastResultVO;
import app.model.ResultLeaderBoardPartnerVO;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PastResultsAdapter extends BaseAdapter {

    private final String TAG = PastResultsAdapter.class
            .getSimpleName();

    private Context context;
    private int layoutId;
    /**
     * May be null, in which case getCount reports 0 and no rows are requested.
     */
    private ArrayList<IndividualPastResultVO> getIndividualPastResultsVOs;
    /**
     * Holds the record currently being bound; each getView call replaces it before reading any
     * values.
     */
    private IndividualPastResultVO getIndividualPastResultsVO;

    /**
     * Keeps the caller's list reference, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public PastResultsAdapter(Context context, int resource,
                              ArrayList<IndividualPastResultVO> getIndividualPastResultsVOs) {
        this.context = context;
        this.layoutId = resource;
        this.getIndividualPastResultsVOs = getIndividualPastResultsVOs;
    }

    /**
     * Holds the row's fifteen TextViews: label and value pairs for time, number, rank and team
     * score, one heading, and three name and score pairs.
     */
    static class PastResultsViewHolder {
        TextView txtPastResultsDateTime;
        TextView txtPastResultsDateTimeValue;
        TextView txtPastResultsSyratixNo;
        TextView txtPastResultsSyratixNoValue;
        TextView txtPastResultsRanking;
        TextView txtPastResultsRankingValue;
        TextView txtPastResultsTeamScore;
        TextView txtPastResultsTeamScoreValue;
        TextView txtPastResultsTeamMembersScores;
        TextView txtPastResultsUser1;
        TextView txtPastResultsUser1Point;
        TextView txtPastResultsUser2;
        TextView txtPastResultsUser2Point;
        TextView txtPastResultsUser3;
        TextView txtPastResultsUser3Point;
    }

    /**
     * Called only when a row is inflated; recycled rows keep the fonts already applied.
     */
    private void setTypeface(PastResultsViewHolder PastResultsViewHolder) {
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsDateTime,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsDateTimeValue,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsSyratixNo,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsSyratixNoValue,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsRanking,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsRankingValue,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsTeamScore,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsTeamScoreValue,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsTeamMembersScores,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsUser1,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsUser1Point,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsUser2,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsUser2Point,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsUser3,
                SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context,
                PastResultsViewHolder.txtPastResultsUser3Point,
                SyratixConstants.BRANDON_BLACK);
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows instead of a NullPointerException.
        int count = 0;
        try {
            if (getIndividualPastResultsVOs != null)
                count = getIndividualPastResultsVOs.size();
        } catch (Exception e) {
            Log.e(TAG, "getCount: " + "Exception");
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the record, so callers get an index
        // rather than a model object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so ids are not stable when the list changes order.
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row stays enabled, so taps and selection reach each position.
        return true;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PastResultsViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder = new PastResultsViewHolder();

            viewHolder.txtPastResultsDateTime = (TextView) convertView
                    .findViewById(R.id.txtPastResultsDateTime);
            viewHolder.txtPastResultsDateTimeValue = (TextView) convertView
                    .findViewById(R.id.txtPastResultsDateTimeValue);
            viewHolder.txtPastResultsSyratixNo = (TextView) convertView
                    .findViewById(R.id.txtPastResultsSyratixNo);
            viewHolder.txtPastResultsSyratixNoValue = (TextView) convertView
                    .findViewById(R.id.txtPastResultsSyratixNoValue);
            viewHolder.txtPastResultsRanking = (TextView) convertView
                    .findViewById(R.id.txtPastResultsRanking);
            viewHolder.txtPastResultsRankingValue = (TextView) convertView
                    .findViewById(R.id.txtPastResultsRankingValue);
            viewHolder.txtPastResultsTeamScore = (TextView) convertView
                    .findViewById(R.id.txtPastResultsTeamScore);
            viewHolder.txtPastResultsTeamScoreValue = (TextView) convertView
                    .findViewById(R.id.txtPastResultsTeamScoreValue);
            viewHolder.txtPastResultsTeamMembersScores = (TextView) convertView
                    .findViewById(R.id.txtPastResultsTeamMembersScores);
            viewHolder.txtPastResultsUser1 = (TextView) convertView
                    .findViewById(R.id.txtPastResultsUser1);
            viewHolder.txtPastResultsUser1Point = (TextView) convertView
                    .findViewById(R.id.txtPastResultsUser1Point);
            viewHolder.txtPastResultsUser2 = (TextView) convertView
                    .findViewById(R.id.txtPastResultsUser2);
            viewHolder.txtPastResultsUser2Point = (TextView) convertView
                    .findViewById(R.id.txtPastResultsUser2Point);
            viewHolder.txtPastResultsUser3 = (TextView) convertView
                    .findViewById(R.id.txtPastResultsUser3);
            viewHolder.txtPastResultsUser3Point = (TextView) convertView
                    .findViewById(R.id.txtPastResultsUser3Point);

            // Fonts and the selector background are set only here, at inflation, because a
            // recycled row already carries them.
            setTypeface(viewHolder);
            convertView.setBackgroundResource(R.drawable.transparent_rectangle_selector);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PastResultsViewHolder) convertView.getTag();
        }

        // set model object values to textviews
        String timeCompleted = null;
        Date time = null;

        // The list view only asks for positions below getCount, so this get stays within bounds.
        getIndividualPastResultsVO = getIndividualPastResultsVOs.get(position);
        timeCompleted = getIndividualPastResultsVO.getTime_completed();

        // kk reads hours 1 to 24; the output pattern also uses kk, so an hour of 0 prints as 24,
        // for example 24:30:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        try {
            time = sdf.parse(timeCompleted);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat new_sdf = new SimpleDateFormat("MM-dd-yy kk:mm:ss");
        // If parsing fails, the raw time_completed text is shown unchanged.
        String outputText = time != null ? new_sdf.format(time) : timeCompleted;
        // Prefixing BLANK_STRING turns each value into a String, so setText treats it as text; a
        // bare int would be taken as a string resource id.
        viewHolder.txtPastResultsDateTimeValue.setText(SyratixConstants.BLANK_STRING+outputText);
        viewHolder.txtPastResultsSyratixNoValue.setText(SyratixConstants.BLANK_STRING+getIndividualPastResultsVO.getSyratix_id());
        // The rank is shown after STRING_HASH, so a rank of 3 reads as STRING_HASH followed by 3.
        viewHolder.txtPastResultsRankingValue.setText(SyratixConstants.BLANK_STRING+SyratixConstants.STRING_HASH+ getIndividualPastResultsVO.getRank());
        viewHolder.txtPastResultsTeamScoreValue.setText(SyratixConstants.BLANK_STRING+getIndividualPastResultsVO.getTeam_score());

        // get ResultLeaderBoardPartnerVOs array list
        ArrayList<ResultLeaderBoardPartnerVO> getResultLeaderBoardPartnerVOs = getIndividualPastResultsVO
                .getResultLeaderBoardPartnersVOs();

        // The first name and score row belongs to the result's own user and is always filled.
        viewHolder.txtPastResultsUser1.setText(SyratixConstants.BLANK_STRING+getIndividualPastResultsVO
                .getUser_nickname()+SyratixConstants.STRING_COLON);
        // Index 0 of the partner list fills row 2 and index 1 fills row 3, which stays blank when
        // the list holds one partner.
        boolean hasSecondPartner = getResultLeaderBoardPartnerVOs.size() > 1;
        // The partner list must be non-null and hold at least one entry; otherwise get(0) throws
        // and the row cannot be drawn.
        viewHolder.txtPastResultsUser2
                .setText(SyratixConstants.BLANK_STRING+getResultLeaderBoardPartnerVOs.get(0)
                        .getUser_nickname()+SyratixConstants.STRING_COLON);
        viewHolder.txtPastResultsUser3
                .setText(hasSecondPartner ? SyratixConstants.BLANK_STRING+getResultLeaderBoardPartnerVOs.get(1)
                        .getUser_nickname()+SyratixConstants.STRING_COLON : SyratixConstants.BLANK_STRING);
        // Each score row takes the same source as the name row above it, with PTS_STRING appended.
        viewHolder.txtPastResultsUser1Point
                .setText(SyratixConstants.BLANK_STRING+ getIndividualPastResultsVO
                        .getGame_score()+SyratixConstants.PTS_STRING);
        viewHolder.txtPastResultsUser2Point
                .setText(SyratixConstants.BLANK_STRING+getResultLeaderBoardPartnerVOs.get(0)
                        .getGame_score()+SyratixConstants.PTS_STRING);
        viewHolder.txtPastResultsUser3Point
                .setText(hasSecondPartner ? SyratixConstants.BLANK_STRING+getResultLeaderBoardPartnerVOs.get(1)
                        .getGame_score()+SyratixConstants.PTS_STRING : SyratixConstants.BLANK_STRING);

        return convertView;
    }
}
