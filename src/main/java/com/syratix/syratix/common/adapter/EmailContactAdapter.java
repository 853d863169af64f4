/*
 * Offers auto-complete suggestions from a list of strings. They are kept as a private copy in
 * mContacts, so clearing the adapter while publishing results does not shrink the pool. The filter
 * collects every string containing the typed text, ignoring case and surrounding spaces.
 * publishResults then swaps those matches into both the adapter and the suggestions field that
 * getView reads.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.log.Logger;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Auto complete text view
 */

public class EmailContactAdapter extends ArrayAdapter<String>
{

	List<String>			mContacts;

	private static final String TAG			= EmailContactAdapter.class.getSimpleName();
	private ArrayList<String>	suggestions	= new ArrayList<String>();
	private LayoutInflater		layoutInflater;
	private Context				mContext;

	public EmailContactAdapter(Context context, int textViewResourceId, List<String> objects)
	{
		super(context, textViewResourceId, objects);
		// A copy is needed because the superclass holds objects itself and publishResults clears
		// it.
		mContacts = new ArrayList<String>(objects.size());
		mContacts.addAll(objects);
		layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}

	@Override
	public Filter getFilter()
	{
		return mFilter;
	}

	private Filter	mFilter	= new Filter()
							{
								@Override
								public String convertResultToString(Object resultValue)
								{
									return resultValue.toString();
								}

								@Override
								protected FilterResults performFiltering(CharSequence constraint)
								{
									FilterResults filterResults = new FilterResults();
									ArrayList<String> matches = new ArrayList<String>();
									if (constraint != null)
									{
										for (String temp : mContacts)
										{
											// Both sides are lowercased and trimmed, so typing
											// "SMITH " matches "j.smith". There is no duplicate
											// check, so a string listed twice is suggested twice.
											if (temp.toLowerCase().trim()
												.contains(constraint.toString().toLowerCase().trim()))
											{
												matches.add(temp);
											}
										}
										filterResults.values = matches;
										filterResults.count = matches.size();
									}
									// With a null constraint the results carry count 0 and no
									// values, so publishResults empties the list.
									return filterResults;
								}

								@Override
								protected void publishResults(CharSequence constraint, FilterResults results)
								{
									clear();
									if (results != null && results.count > 0)
									{
										suggestions = (ArrayList<String>) results.values;
										addAll(suggestions);
									}
									else
									{
										suggestions = new ArrayList<String>();
										addAll(suggestions);
									}

									notifyDataSetChanged();
								}
							};

	@Override
	public View getView(int position, View convertView, ViewGroup parrent)
	{
		View view = null;
		try
		{
			if (convertView == null)
			{
				view = layoutInflater.inflate(R.layout.adapter_challenge_friend_email_contact_item, null);
			}
			else
			{
				view = convertView;
			}
			TextView txtName = (TextView) view.findViewById(R.id.txt_email);
			FontManager.overrideFonts(mContext, txtName, SyratixConstants.BRANDON_REGULAR);
			// Guards the index against a suggestions list shorter than the adapter. When the check
			// fails, the row keeps whatever text it already had.
			if (suggestions != null && suggestions.size() > 0 && position < suggestions.size())
				txtName.setText(suggestions.get(position));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.e(TAG, "Error at inflating adapter");
		}
		return view;
	}

}
