/*
 * Binds sponsor spin rewards to list rows showing the sponsor name, expiry date, total spins and
 * remaining spins, plus a spin button whose state depends on expiry and remaining count. getView
 * inflates a row once, keeps its views and fonts in a holder tagged on the row, and attaches one
 * shared click listener to every spin button. That listener finds the hosting Activity by
 * unwrapping the context, shows the loading view and opens the spinner fragment for a sponsor
 * reward. Any exception there is reported to Crashlytics. Queries and setNewData use the adapter's
 * own sponsorRewardList instead of ArrayAdapter's storage.
 */
package com.syratix.syratix.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.RewardedType;
import app.sponsor.SponsorSpin;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;
import com.syratix.syratix.common.Util.FragmentNavigator;
import com.syratix.syratix.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SponsorRewardAdapter extends ArrayAdapter<SponsorSpin> {
    private Context context;
    private int layoutId;
    private List<SponsorSpin> sponsorRewardList;

    public SponsorRewardAdapter(Context context, int layoutResourceId, List<SponsorSpin> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutId = layoutResourceId;
        this.sponsorRewardList = listItems;
    }

    /**
     * Caches one row's value labels, caption labels, stamps and spin button so recycled rows skip
     * the lookups and font setup.
     */
    static class SponsorRewardViewHolder {
        TextView txtSponsorName;
        TextView txtExpireDate;
        TextView txtSpinsRemaining;
        TextView txtSpinTotal;
        ImageView imgSpinner;

        TextView txtSpinsRemainingText;
        TextView txtExpireDateText;
        TextView txtSpinTotalText;

        TextView txtExpiredStamp;
        TextView txtCompleteStamp;
    }

    @Override
    public int getCount() {
        // Counts sponsorRewardList, so the count follows setNewData even after clear() has emptied
        // ArrayAdapter's store.
        return sponsorRewardList.size();
    }

    @Override
    public SponsorSpin getItem(int i) {
        return sponsorRewardList.get(i);
    }

    @Override
    public int getPosition(SponsorSpin sponsorReward) {
        return sponsorRewardList.indexOf(sponsorReward);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SponsorRewardViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(layoutId, null);

            holder = new SponsorRewardViewHolder();
            holder.txtSponsorName = (TextView)v.findViewById(R.id.textViewSponsorName);
            holder.txtExpireDate = (TextView)v.findViewById(R.id.textViewExpiresDate);
            holder.txtSpinsRemaining = (TextView)v.findViewById(R.id.textViewSpinsRemaining);
            holder.txtSpinTotal = (TextView)v.findViewById(R.id.textViewSpinTotal);

            holder.imgSpinner = v.findViewById(R.id.imageViewSpin);
            // Every row shares the same listener, which does not read the row's position, so each
            // button opens the same spinner screen.
            holder.imgSpinner.setOnClickListener(onClick);

            FontManager.overrideFonts(context, holder.txtSponsorName, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtExpireDate, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(context, holder.txtSpinsRemaining, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtSpinTotal, SyratixConstants.BRANDON_REGULAR);

            holder.txtSpinsRemainingText = (TextView)v.findViewById(R.id.textViewSpinsRemainingText);
            holder.txtExpireDateText = (TextView)v.findViewById(R.id.textViewExpiresText);
            holder.txtSpinTotalText = (TextView)v.findViewById(R.id.textViewRewardText);

            holder.txtExpiredStamp = (TextView)v.findViewById(R.id.textViewExpiredStamp);
            holder.txtCompleteStamp = (TextView)v.findViewById(R.id.textViewCompleteStamp);

            FontManager.overrideFonts(context, holder.txtSpinsRemainingText, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtExpireDateText, SyratixConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(context, holder.txtSpinTotalText, SyratixConstants.BRANDON_REGULAR);

            FontManager.overrideFonts(context, holder.txtExpiredStamp, SyratixConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtCompleteStamp, SyratixConstants.BRANDON_BLACK);
            v.setTag(holder);
        }
        else
            holder = (SponsorRewardViewHolder)v.getTag();

        // Guards sponsorRewardList.get(position) for the case where the count and the list
        // disagree, such as an empty list.
        if (sponsorRewardList.size() > 0) {
            SponsorSpin sponsorSpin = sponsorRewardList.get(position);

            // Remaining spins are total minus used, so 5 total with 3 used leaves 2; overuse gives
            // zero or a negative number, which counts as complete below.
            int theRemainingSpins = sponsorSpin.getSpinTotal() - sponsorSpin.getSpinCount();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // String.valueOf shows a null name as the text "null" instead of throwing.
            holder.txtSponsorName.setText(String.valueOf(sponsorSpin.getSponsorName()));
            holder.txtExpireDate.setText(sdf.format(sponsorSpin.getExpireDate()));
            holder.txtSpinTotal.setText(String.format(Locale.US, "%d Super Spins", sponsorSpin.getSpinTotal()));
            holder.txtSpinsRemaining.setText(String.format(Locale.US, "%d", theRemainingSpins));

            // An expired reward with spins left gets the expired stamp and a dimmed, disabled
            // button. One with no spins left gets the complete stamp, whether or not it has
            // expired. Only an unexpired reward with spins left is enabled at full opacity. Every
            // branch sets both stamps and the button, so recycled rows are reset.
            if ((sponsorSpin.isExpired()) && (theRemainingSpins > 0)){
                holder.imgSpinner.setEnabled(false);
                holder.imgSpinner.setAlpha(0.5f);
                holder.txtExpiredStamp.setVisibility(View.VISIBLE);
                holder.txtCompleteStamp.setVisibility(View.INVISIBLE);
            }
            else {
                if (theRemainingSpins <= 0) {
                    holder.imgSpinner.setEnabled(false);
                    holder.imgSpinner.setAlpha(0.5f);
                    holder.txtCompleteStamp.setVisibility(View.VISIBLE);
                    holder.txtExpiredStamp.setVisibility(View.INVISIBLE);
                }
                else {
                    holder.imgSpinner.setEnabled(true);
                    holder.imgSpinner.setAlpha(1.0f);
                    holder.txtExpiredStamp.setVisibility(View.INVISIBLE);
                    holder.txtCompleteStamp.setVisibility(View.INVISIBLE);
                }
            }
        }

        return v;
    }

    /**
     * Points the adapter at the new list, empties ArrayAdapter's own store, then invalidates so
     * the list view rebuilds its rows from sponsorRewardList.
     */
    public void setNewData(final List<SponsorSpin> theSponsorSpin) {
        this.sponsorRewardList = theSponsorSpin;
        this.clear();
        notifyDataSetInvalidated();
    }



    /**
     * Walks down the ContextWrapper chain until it reaches an Activity; returns null for a null
     * context or for a chain that ends without one.
     */
    private Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }

    /**
     * Created as a field initializer, so it exists before getView first attaches it. It reads the
     * adapter's context each time it runs.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no Activity found the click does nothing.
            final Activity activity = getActivity(context);

            if (activity != null) {
                try {
                    // The casts assume the Activity is a CoreActivity; any other Activity throws
                    // ClassCastException, which the catch below reports.
                    if(v.getId() == R.id.imageViewSpin) {
                        ((CoreActivity) activity).showLoadingView(true);

                        FragmentNavigator fn =
                                new FragmentNavigator((CoreActivity) activity);
                        fn.loadSpinnerFragment(activity, false, RewardedType.SponsorReward, 0);
                    }
                }
                catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    };
}
