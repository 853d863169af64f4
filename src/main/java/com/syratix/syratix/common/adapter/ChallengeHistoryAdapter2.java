/*
 * Binds a list of ChallengeHistory records to rows that show a date, a time, a signed points value
 * and a type code, reusing row views through a holder kept in each view's tag. The adapter keeps
 * its own list reference and overrides getCount, getItem and getPosition to read it, so calling
 * setChallengeLIst and then notifyDataSetChanged changes what is shown. getView colours rows
 * alternately and gives the last row its own drawable. It then reads createdOn twice: formatDate,
 * with its month-name and ordinal-suffix helpers, builds an HTML date, and a SimpleDateFormat
 * parse and reformat gives the time.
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

import app.model.ChallengeHistory;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.SyratixConstants;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChallengeHistoryAdapter2 extends ArrayAdapter<ChallengeHistory> {

    private final String TAG = ChallengeHistoryAdapter2.class.getSimpleName();
    private Context context;
    private int layoutId;

    /**
     * Backs getCount, getItem and getPosition in place of the list ArrayAdapter keeps from the
     * constructor; setChallengeLIst changes only this field.
     */
    private ArrayList<ChallengeHistory> jsonResChallengeHistoryVOs;

    private int height = 0;

    public int getHeight() {
        return height;
    }

    /**
     * The list must be an ArrayList because of the cast below; the same object goes to both super
     * and the field, so at first the two share it.
     */
    public ChallengeHistoryAdapter2(Context context, int resource,
                                    List<ChallengeHistory> jsonResChallengeHistoryVOs) {
        super(context, resource, jsonResChallengeHistoryVOs);
        this.context = context;
        layoutId = resource;
        this.jsonResChallengeHistoryVOs = (ArrayList<ChallengeHistory>) jsonResChallengeHistoryVOs;

    }

    /**
     * Holds the four TextViews looked up once for each inflated row; it is stored as the row's tag
     * so recycled rows skip findViewById.
     */
    static class ChallengeHistoryViewHolder {
        TextView txtDate;
        TextView txtTime;
        TextView txtPoints;
        TextView txtType;
    }

    @Override
    public int getCount() {
        return jsonResChallengeHistoryVOs.size();
    }

    @Override
    public ChallengeHistory getItem(int position) {
        return jsonResChallengeHistoryVOs.get(position);
    }

    @Override
    public int getPosition(ChallengeHistory item) {
        // indexOf compares with equals, so it returns the first matching index for duplicates and
        // -1 when the item is absent.
        return jsonResChallengeHistoryVOs.indexOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChallengeHistoryViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            viewHolder = new ChallengeHistoryViewHolder();

            viewHolder.txtDate = (TextView) convertView
                    .findViewById(R.id.txtDate);
            viewHolder.txtTime = (TextView) convertView
                    .findViewById(R.id.txtTime);
            viewHolder.txtPoints = (TextView) convertView
                    .findViewById(R.id.txtPoints);
            viewHolder.txtType = (TextView) convertView
                    .findViewById(R.id.txtType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChallengeHistoryViewHolder) convertView.getTag();
        }

        // set custom fonts to ui elements
        FontManager.overrideFonts(context, viewHolder.txtDate,
                SyratixConstants.BRANDON_REGULAR);
        // Fonts are reapplied on every bind, for new and recycled rows alike; txtType is not given
        // a font here.
        FontManager.overrideFonts(context, viewHolder.txtTime,
                SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, viewHolder.txtPoints,
                SyratixConstants.BRANDON_REGULAR);

        // The background is set on every call, so a recycled row never keeps the colour of its
        // earlier position. With three rows, row 0 gets light_grey, row 1 white, and row 2 is the
        // last even row, so it gets the grey two-edge drawable.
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
            ChallengeHistory history = jsonResChallengeHistoryVOs.get(position);
            String createdOn = history.getCreatedOn();
            int factorType = history.getFactorType();

            long points = history.getPoints();
            // points of factor type 9 are shown as negative
            if (factorType == 9) {
                points = points * -1;
            }

            // The default-locale integer format adds grouping, so 1500 points of factor type 9
            // show as "-1,500" in a US locale.
            String pointsValue = NumberFormat.getIntegerInstance().format(points);

            viewHolder.txtPoints.setText("" + pointsValue);

            viewHolder.txtType.setText(history.getFactorTypeCode());
            String changedDate = formatDate(createdOn);
            // Html.fromHtml is needed because formatDate wraps the day suffix in sup tags.
            viewHolder.txtDate.setText(Html.fromHtml(changedDate));

            Date time = null;

            // This pattern relies on the same layout that formatDate slices by position: month at
            // characters 5 to 7 and day at 8 to 10.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                time = formatter.parse(createdOn);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat new_sdf = new SimpleDateFormat("HH:mm:ss");
            // If the parse fails, time stays null and the time field is set to BLANK_STRING
            // instead of keeping text from a recycled row.
            String mTime = SyratixConstants.BLANK_STRING;
            if (time != null) {
                mTime = new_sdf.format(time);
            }

            viewHolder.txtTime.setText(mTime);
        }
        return convertView;
    }

    /**
     * Slices the month and day by fixed index, so a non-blank createdOn needs at least 10
     * characters and digits in those places; otherwise substring or parseInt throws. For example,
     * month "03" and day "02" become "Mar 2" followed by the STRING_ND suffix. Null or
     * BLANK_STRING input returns BLANK_STRING.
     */
    public String formatDate(String createdOn) {

        String month = "", day = "";
        String changedDate = SyratixConstants.BLANK_STRING;
        if (createdOn != null && !createdOn.equals(SyratixConstants.BLANK_STRING)) {
            month = createdOn.substring(5, 7);
            day = createdOn.substring(8, 10);
            if (day.charAt(0) == '0') {
                day = day.substring(1);
            }
            month = appendMonth(month);
            changedDate = month + ' ' + day;
            changedDate += getDayNumberSuffix(Integer.parseInt(day));
        }
        return changedDate;
    }

    /**
     * 11 to 13 are checked first because their last digit would otherwise choose ST, ND or RD. For
     * example, 21 % 10 = 1 gives STRING_ST, while 12 gives STRING_TH.
     */
    private String getDayNumberSuffix(int day) {
        String dayNo = "";
        if (day >= 11 && day <= 13) {
            dayNo = "<sup>" + SyratixConstants.STRING_TH + "</sup>";
        } else {
            switch (day % 10) {
                case 1:
                    dayNo = "<sup>" + SyratixConstants.STRING_ST + "</sup>";
                    break;
                case 2:
                    dayNo = "<sup>" + SyratixConstants.STRING_ND + "</sup>";
                    break;
                case 3:
                    dayNo = "<sup>" + SyratixConstants.STRING_RD + "</sup>";
                    break;
                default:
                    dayNo = "<sup>" + SyratixConstants.STRING_TH + "</sup>";
            }
        }
        return dayNo;
    }

    /**
     * parseInt accepts the leading zero, so "03" maps to case 3. Values outside 1 to 12 give
     * BLANK_STRING, and non-digits throw NumberFormatException.
     */
    private String appendMonth(String month) {

        switch (Integer.parseInt(month)) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "July";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default:
                month = SyratixConstants.BLANK_STRING;
        }

        return month;
    }


    /**
     * Only this adapter's overrides follow the new list; call notifyDataSetChanged afterwards so
     * the attached list view asks for a new count and new views.
     */
    public void setChallengeLIst(ArrayList<ChallengeHistory> jsonResChallengeHistoryVOs) {
        this.jsonResChallengeHistoryVOs = jsonResChallengeHistoryVOs;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Type 1 prefixes "+" and type 2 prefixes "-" to the points. Types 0 and 3 to 5 show "--", and
     * any other type leaves the TextView's text as it was.
     */
    private void setCoins(int type, TextView txtPoints, int points) {
        String pointStr = SyratixConstants.BLANK_STRING;

        switch (type) {
            case 0:
                pointStr = "--";
                txtPoints.setText(pointStr);
                break;
            case 1:
                pointStr = "+" + points;
                txtPoints.setText(pointStr);
                break;
            case 2:
                pointStr = "-" + points;
                txtPoints.setText(pointStr);
                break;
            case 3:
            case 4:
            case 5:
                pointStr = "--";
                txtPoints.setText(pointStr);
                break;
            default:
                break;
        }

    }

    /**
     * Maps status 0 to 5 onto drawables, with 3 and 5 sharing decline; other values leave the
     * current image in place.
     */
    private void setStatusImg(int status, ImageView imgStatus) {

        switch (status) {
            case 0:
                imgStatus.setImageResource(R.drawable.pending);
                break;
            case 1:
                imgStatus.setImageResource(R.drawable.won);
                break;
            case 2:
                imgStatus.setImageResource(R.drawable.lost);
                break;
            case 3:
                imgStatus.setImageResource(R.drawable.decline);
                break;
            case 4:
                imgStatus.setImageResource(R.drawable.tie);
                break;
            case 5:
                imgStatus.setImageResource(R.drawable.decline);
                break;
            default:
                break;
        }

    }
}
