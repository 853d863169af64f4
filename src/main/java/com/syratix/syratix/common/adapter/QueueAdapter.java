/*
 * Binds loan entries (LoanParams) to list rows showing name, town and state, payment type with its
 * month and year, total and paid amounts, an avatar loaded with Picasso and a paid progress bar.
 * getView inflates a row once, keeps its views in a holder tagged on the row and then rebinds
 * every field on each call, because recycled rows keep the state of their previous entry. The
 * amounts are strings that may contain commas, so they are stripped before any numeric use. The
 * whichList value passed at construction decides whether the first row can be clicked.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.model.LoanParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class QueueAdapter extends BaseAdapter {
    private final String TAG = QueueAdapter.class.getSimpleName();

    private Context context;
    private int layoutId;
    private ArrayList<LoanParams> listItems;
    /**
     * Compared without case against SyratixConstants.STRING_QUEUE in isEnabled to decide whether
     * row 0 is clickable.
     */
    private String whichList;

    public QueueAdapter(Context context, int layoutId, ArrayList<LoanParams> listItems, String whichList) {
        this.context = context;
        this.layoutId = layoutId;
        this.listItems = listItems;
        this.whichList = whichList;
    }


    static class QueueViewHolder {
        TextView txtName;
        TextView txtStatus;
        TextView txtAmount;
        TextView txtCityState;
        TextView txtFunded;
        TextView txtTotalTitle;
        TextView txtTotalAmount;
        TextView txtPaidTitle;
        TextView txtPaidAmount;
        ImageView imgAvatar;
        ImageView imgPaid;
        ProgressBar progressBar;
        ProgressBar barPaid;
    }

    /**
     * Sets the paid bar to the paid share of the loan amount, as a percentage. If either amount is
     * missing or not numeric, the exception is caught and the bar is hidden instead.
     */
    private void setWidthOfBar(QueueViewHolder viewHolder, LoanParams loanParams) {
        double loanAmount = 0;
        double paidAmount = 0;
        double widthOfBar = 0;

        try {
            String stAmount = loanParams.getLoan_amount();
            stAmount = stAmount.replace(",", "");

            String stPaidAmount = loanParams.getLoan_paid();
            stPaidAmount = stPaidAmount.replace(",", "");

            loanAmount = Double.parseDouble(stAmount);
            paidAmount = Double.parseDouble(stPaidAmount);

            // Commas are removed first, so a loan of "1,000" with "250" paid gives 25.0, and the
            // bar shows 25 of 100. A zero loan amount does not throw, because double division
            // yields Infinity or NaN before the int cast.
            widthOfBar = (paidAmount * 100) / loanAmount;
            viewHolder.barPaid.setVisibility(View.VISIBLE);
            viewHolder.barPaid.setMax(100);
            viewHolder.barPaid.setProgress((int) widthOfBar);
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The amounts could not be read, so the bar is hidden
        viewHolder.barPaid.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getCount() {
        // A null listItems is caught here and reported as an empty list.
        int total = 0;
        try {
            total = listItems.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return total;
    }


    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an id does not follow its item when the list changes.
        return i;
    }


    @Override
    public boolean isEnabled(int position) {

        // For the queue list every row is clickable; for any other whichList value row 0 is
        // disabled and all later rows are enabled.
        if (whichList.equalsIgnoreCase(SyratixConstants.STRING_QUEUE)){
            return true;
        }
        else if (position == 0) {
           return false;
        }

        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueueViewHolder holder = null;

        // Only a new row has its views looked up; a recycled row takes its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new QueueViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_queue_fullname);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_queue_funded_title);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txt_queue_funded_amount);
            holder.txtCityState = (TextView) convertView.findViewById(R.id.txtCityState);
            holder.txtFunded = (TextView) convertView.findViewById(R.id.txtFunded);
            holder.txtTotalTitle = (TextView) convertView.findViewById(R.id.txt_queue_total_title);
            holder.txtTotalAmount = (TextView) convertView.findViewById(R.id.txt_queue_total_amount);
            // txtPaidTitle and txtPaidAmount use the same ids as txtStatus and txtAmount, so each
            // pair refers to one view, and text set through either name overwrites the other.
            holder.txtPaidTitle = (TextView) convertView.findViewById(R.id.txt_queue_funded_title);
            holder.txtPaidAmount = (TextView) convertView.findViewById(R.id.txt_queue_funded_amount);

            holder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_queue);
            holder.imgPaid = (ImageView) convertView.findViewById(R.id.img_queue_paid);
            holder.progressBar = convertView.findViewById(R.id.progressBarEditProfile);
            holder.barPaid = convertView.findViewById(R.id.progressbar_paid);
            convertView.setTag(holder);
        } else {
            holder = (QueueViewHolder) convertView.getTag();
        }

        final QueueViewHolder thisHolder = holder;

        LoanParams loanParams = listItems.get(position);
        holder.txtName.setText(loanParams.getFull_name());

        // Town and state are shown only when both are present; otherwise the field is cleared so a
        // recycled row does not keep an older location.
        if(loanParams.getHome_town() != null && loanParams.getHome_state() != null) {
            holder.txtCityState.setText(String.format(Locale.US, "%s, %s", loanParams.getHome_town(), loanParams.getHome_state()));
        } else {
            holder.txtCityState.setText("");
        }

        // The paid date is read as year-month-day and shown after the payment type as month and
        // two-digit year. If it cannot be parsed, only the payment type is shown.
        if (loanParams.getPaidDate() != null) {
            Date formattedDate = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                formattedDate = sdf.parse(loanParams.getPaidDate());

                holder.txtFunded.setText(String.format(Locale.US, "%s %s", loanParams.getPaymentType(), DateFormat.format("M/yy", formattedDate)));
            }
            catch (ParseException e){
                holder.txtFunded.setText(String.format(Locale.US, "%s", loanParams.getPaymentType()));
            }
        } else {
            holder.txtFunded.setText("");
        }

        // A status that is not an integer makes parseInt throw out of getView, since nothing here
        // catches it.
        int loanStatus = Integer.parseInt(loanParams.getLoan_status());

        // Status 2 with a paid amount above zero shows the fully-paid title and paid amount and
        // hides the total pair; any other case shows both the total pair and the "Raised So Far"
        // pair. Both branches set every visibility, so recycled rows are fully reset.
        if (loanStatus == 2 && Double.parseDouble(loanParams.getLoan_paid().replace(",", "")) > 0) {
            holder.txtPaidTitle.setText(SyratixConstants.MESSAGE_FULLY_PAID_$);
            holder.txtPaidAmount.setText( "$ " + loanParams.getLoan_paid() + SyratixConstants.BLANK_STRING);
            holder.txtPaidAmount.setVisibility(View.VISIBLE);
            holder.txtPaidTitle.setVisibility(View.VISIBLE);
            holder.txtTotalTitle.setVisibility(View.INVISIBLE);
            holder.txtTotalAmount.setVisibility(View.INVISIBLE);
        } else {
            holder.txtTotalTitle.setText("Total");
            holder.txtTotalAmount.setText("$ " + loanParams.getLoan_amount() + SyratixConstants.BLANK_STRING);

            holder.txtPaidTitle.setText("Raised So Far");
            holder.txtPaidAmount.setText("$ " + loanParams.getLoan_paid() + SyratixConstants.BLANK_STRING);

            holder.txtTotalTitle.setVisibility(View.VISIBLE);
            holder.txtTotalAmount.setVisibility(View.VISIBLE);
            holder.txtPaidTitle.setVisibility(View.VISIBLE);
            holder.txtPaidAmount.setVisibility(View.VISIBLE);
        }

        // The paid badge is hidden on every bind, whatever the entry.
        holder.imgPaid.setVisibility(View.INVISIBLE);
        // A non-blank image path is added to a fixed base and passed through
        // SyratixConstants.serverUrl; a blank path cancels any pending Picasso load on this view
        // and shows the app icon.
        if (!loanParams.getImage_url().equalsIgnoreCase(SyratixConstants.BLANK_STRING)) {
            String url = SyratixConstants.serverUrl("https://api.trivia.example/app/" + loanParams.getImage_url());

            holder.progressBar.setVisibility(View.VISIBLE);
            Picasso.get().load(url)
                    .error(R.drawable.playstore_icon)
                    .placeholder(R.drawable.playstore_icon)
                    .into(holder.imgAvatar, new Callback() {
                        // Both outcomes hide the spinner. thisHolder is the final copy of holder
                        // that the anonymous class needs to capture.
                        @Override
                        public void onSuccess() {
                            thisHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            thisHolder.progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Cancelling first stops an older request for a recycled row from finishing later and
            // replacing the default icon.
            Picasso.get().cancelRequest(holder.imgAvatar);
            holder.imgAvatar.setImageDrawable(null);
            Drawable draw = context.getResources().getDrawable(R.drawable.playstore_icon);
            holder.imgAvatar.setBackground(draw);
            holder.progressBar.setVisibility(View.GONE);
        }

        // Runs after the text is bound; it sets the bar's visibility as well as its progress.
        setWidthOfBar(holder, loanParams);

        // Fonts are reapplied on every bind, not only when the row is inflated.
        FontManager.overrideFonts(context, holder.txtName, SyratixConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtStatus, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtAmount, SyratixConstants.BRANDON_REGULAR);

        FontManager.overrideFonts(context, holder.txtTotalAmount, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtTotalTitle, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtPaidAmount, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtPaidTitle, SyratixConstants.BRANDON_REGULAR);

        FontManager.overrideFonts(context, holder.txtCityState, SyratixConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtFunded, SyratixConstants.BRANDON_REGULAR);

        return convertView;
    }
}
