/*
 * Fills the rows of a challenge history list, one per ChallengeWithUser, showing the opponent, the
 * coin result, a status icon and the last-updated date. getView reuses row views through
 * ViewHolder and paints alternating backgrounds. It passes each row's winner flag to both setCoins
 * and setStatusImg, so the text and the icon come from the same code. The date goes through
 * formatDate, which builds HTML with a superscript day suffix that getView renders with
 * Html.fromHtml. Rows come from the list field; setChallengeLIst can replace that list, and
 * notifyDataSetChanged then redraws the rows.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model.ChallengeWithUser;
import app.model.ChallengeData;
import app.model.UserProfile2;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;

import java.util.ArrayList;
import java.util.List;

public class ChallengeHistoryAdapter extends ArrayAdapter<ChallengeWithUser> {

    private final String TAG = ChallengeHistoryAdapter.class.getSimpleName();

    private Context context;
    private int layoutId;
    private ArrayList<ChallengeWithUser> jsonResChallengeHistoryVOs;

    public ChallengeHistoryAdapter(Context context, int resource, List<ChallengeWithUser> objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutId = resource;
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here. At first the field and the base adapter hold the same list
        // object.
        this.jsonResChallengeHistoryVOs = (ArrayList<ChallengeWithUser>) objects;
    }

    @Override
    public int getCount() {
        // The count comes from the field, so after setChallengeLIst it follows the new list.
        return jsonResChallengeHistoryVOs.size();
    }

    /**
     * Reads characters 5–6 as the month and 8–9 as the day, so the input must be at least 10
     * characters long with the year first. Shorter input throws StringIndexOutOfBoundsException,
     * and non-digits throw NumberFormatException. Null or blank input returns the blank string.
     * Example: month characters 03 and day characters 01 give Mar and day 1, so the result is "Mar
     * 1" followed by STRING_ST inside sup tags.
     */
    public String formatDate(String dateString) {

        String finalDate = SyratixConstants.BLANK_STRING;
        String day, month;

        if (dateString != null && !dateString.equals(SyratixConstants.BLANK_STRING)) {
            month = dateString.substring(5, 7);
            day = dateString.substring(8, 10);

            // Drops a leading zero so that day 09 displays as 9.
            if (day.charAt(0) == '0') {
                day = day.substring(1);
            }

            month = appendMonth(month);
            // The suffix depends on the numeric day; for example, 22 % 10 = 2 picks STRING_ND.
            day = day + getDayNumberSuffix(Integer.parseInt(day));
            finalDate = month + " " + day;
        }
        return finalDate;
    }

    /**
     * Days 11, 12 and 13 are checked first because their last digit would otherwise pick st, nd or
     * rd. They return STRING_TH with no sup wrapper, while every other day gets its suffix inside
     * sup tags.
     */
    private String getDayNumberSuffix(int day) {
        String daySuffix = SyratixConstants.BLANK_STRING;

        if (day >= 11 && day <= 13) {
            daySuffix = SyratixConstants.STRING_TH;
            return daySuffix;
        }
        switch (day % 10) {
            case 1:
                daySuffix = String.format("<sup>%s</sup>", SyratixConstants.STRING_ST);
                break;
            case 2:
                daySuffix = String.format("<sup>%s</sup>", SyratixConstants.STRING_ND);
                break;
            case 3:
                daySuffix = String.format("<sup>%s</sup>", SyratixConstants.STRING_RD);
                break;
            default:
                daySuffix = String.format("<sup>%s</sup>", SyratixConstants.STRING_TH);
        }
        return daySuffix;
    }

    /**
     * Maps a two-digit month string to its short name. A value outside 1 to 12 gives the blank
     * string, and a non-numeric string throws NumberFormatException.
     */
    private String appendMonth(String month) {

        String monthName = SyratixConstants.BLANK_STRING;

        switch (Integer.parseInt(month)) {
            case 1:
                monthName = "Jan";
                break;
            case 2:
                monthName = "Feb";
                break;
            case 3:
                monthName = "Mar";
                break;
            case 4:
                monthName = "Apr";
                break;
            case 5:
                monthName = "May";
                break;
            case 6:
                monthName = "Jun";
                break;
            case 7:
                monthName = "July";
                break;
            case 8:
                monthName = "Aug";
                break;
            case 9:
                monthName = "Sep";
                break;
            case 10:
                monthName = "Oct";
                break;
            case 11:
                monthName = "Nov";
                break;
            case 12:
                monthName = "Dec";
                break;
            default:
                break;
        }

        return monthName;
    }

    @Override
    public ChallengeWithUser getItem(int position) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException.
        return jsonResChallengeHistoryVOs.get(position);
    }

    @Override
    public int getPosition(ChallengeWithUser item) {
        // Matching relies on ChallengeWithUser.equals. An item not in the list gives -1.
        return jsonResChallengeHistoryVOs.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated and its four child views are looked up once, then the holder is
        // stored as the row's tag. A recycled row gets its holder back from the tag, so every row
        // passed in must come from this adapter. Inflating with a null parent means the root's
        // layout parameters are not applied.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            viewHolder.txtUser = (TextView) convertView.findViewById(R.id.txtUser);
            viewHolder.txtCoins = (TextView) convertView.findViewById(R.id.txtCoins);
            viewHolder.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Fonts are applied again on every bind, to new and recycled rows alike.
        FontManager.overrideFonts(context, viewHolder.txtDate, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, viewHolder.txtUser, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, viewHolder.txtCoins, SyratixConstants.BRANDON_REGULAR);

        // Even positions are light grey and odd positions white, but the last row gets a selector
        // drawable of its shade instead. For example, in a 5-row list position 4 is even and last,
        // so it gets the grey drawable.
        if (position % 2 == 0) {
            if (position == jsonResChallengeHistoryVOs.size() - 1) {
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_two_edge_rectangle_selector));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
            }
        } else {
            if (position == jsonResChallengeHistoryVOs.size() - 1) {
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.white_two_edge_rectangle_selector));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

        }

        if (jsonResChallengeHistoryVOs.size() > 0) {
            ChallengeWithUser challengeHistoryVO = jsonResChallengeHistoryVOs.get(position);
            // Both getChallengeData and getUserInfo are used without a null check, so each item
            // must carry both.
            ChallengeData challengeData = challengeHistoryVO.getChallengeData();
            UserProfile2 userProfile2 = challengeHistoryVO.getUserInfo();

            String userName = userProfile2.getUserNickname();
            String userEmail = userProfile2.getUserEmail();
            String userPhone;


            // Display friend name, email or phone on screen
            if ((userName != null) && !userName.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
                viewHolder.txtUser.setText(userProfile2.getUserNickname());
            } else if ((userEmail != null) && !userEmail.equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
                viewHolder.txtUser.setText(userProfile2.getUserEmail());
            } else {
                // Get user phone
                userPhone = userProfile2.getUserPhone();
                // Reached when the nickname and the email are both null or blank; the phone is
                // shown as it comes.
                viewHolder.txtUser.setText(userPhone);
            }

            // One flag drives both the coins and the icon; for example, flag 2 with credit 50
            // shows -50 and the lost image.
            int coinsResult = challengeData.getWinnerFlag();
            setCoins(coinsResult, viewHolder.txtCoins, challengeData.getCredit());
            setStatusImg(coinsResult, viewHolder.imgStatus);
            String lastUpdateDate = challengeData.getLastUpdated();

            // formatDate returns HTML markup for the suffix, which is why the text goes through
            // Html.fromHtml.
            lastUpdateDate = formatDate(lastUpdateDate);
            viewHolder.txtDate.setText(Html.fromHtml(lastUpdateDate));
        }
        return convertView;
    }

    /**
     * Status 1 shows plus the credit and 2 shows minus the credit; 0, 3, 4 and 5 show "--". Any
     * other status returns before setText, so the view keeps whatever text it already had.
     */
    private void setCoins(int status, TextView textView, int gwCoins) {
        String coinResultText = "--";
        switch (status) {
            case 0:
                coinResultText = "--";
                break;
            case 1:
                coinResultText = "+" + gwCoins;
                break;
            case 2:
                coinResultText = "-" + gwCoins;
                break;

            case 3:
            case 4:
            case 5:
                coinResultText = "--";
                break;
            default:
                return;
        }

        textView.setText(coinResultText);
    }

    // Set images of the previous challenges
    private void setStatusImg(int status, ImageView imageView) {


        // Uses the same codes as setCoins: 0 pending, 1 won, 2 lost, 4 tie, and both 3 and 5 show
        // decline. Other values leave the image unchanged.
        switch (status) {

            case 0:
                imageView.setImageResource(R.drawable.pending);
                break;
            case 1:
                imageView.setImageResource(R.drawable.won);
                break;
            case 2:
                imageView.setImageResource(R.drawable.lost);
                break;
            case 3:
                imageView.setImageResource(R.drawable.decline);
                break;

            case 4:
                imageView.setImageResource(R.drawable.tie);
                break;
            case 5:
                imageView.setImageResource(R.drawable.decline);
                break;
            default:
                break;
        }

    }

    /**
     * Replaces only this field, not the base adapter's list; callers call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setChallengeLIst(ArrayList<ChallengeWithUser> jsonResChallengeHistoryVOs) {
        this.jsonResChallengeHistoryVOs = jsonResChallengeHistoryVOs;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {

        TextView txtDate;
        TextView txtUser;
        TextView txtCoins;
        ImageView imgStatus;
    }

}
