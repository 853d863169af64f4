/*
 * Suggests contacts for an auto-complete field by matching the typed text against each contact's
 * name or phone. Filtering runs against mContacts, a copy taken at construction, so the clear()
 * and addAll() calls on the adapter never shrink the search pool. publishResults replaces the
 * adapter contents and the suggestions field together, and getView reads its rows from
 * suggestions. Picking a suggestion puts the phone number into the field, while a row click hands
 * the contact to the SelectListener.
 */
package com.syratix.syratix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.callback.SelectListener;
import app.log.Logger;
import app.model.Contact;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.FontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for Auto complete text view
 */

public class ContactSuggestionAdapter extends ArrayAdapter<Contact>
{

	List<Contact>			mContacts;
	HashMap<String, String>	mContactsName;

	private static final String			TAG				= ContactSuggestionAdapter.class.getSimpleName();
	private SelectListener  iOnPhoneClick;
	private ArrayList<Contact>	suggestions		= new ArrayList<Contact>();
	private LayoutInflater		layoutInflater;
	private Context				mContext;


	public ContactSuggestionAdapter(Context context, int textViewResourceId, List<String> objects,
		ArrayList<Contact> arrContact, SelectListener iOnPhoneClick)
	{
		super(context, textViewResourceId, arrContact);
		// objects only sets the copy's initial capacity; the contacts themselves come from
		// arrContact.
		mContacts = new ArrayList<Contact>(objects.size());
		mContacts.addAll(arrContact);
		mContactsName = new HashMap<String, String>();
		this.iOnPhoneClick = iOnPhoneClick;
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
									// When a suggestion is picked, the auto-complete field
									// receives the phone, not the name.
									return ((Contact) resultValue).getContactPhone();
								}

								@Override
								protected FilterResults performFiltering(CharSequence constraint)
								{
									FilterResults filterResults = new FilterResults();
									// A local list that shadows the field, so the background
									// filtering pass does not touch suggestions before
									// publishResults runs on the UI thread.
									ArrayList<Contact> suggestions = new ArrayList<Contact>();
									if (constraint != null)
									{
										for (Contact temp : mContacts)
										{

											// Matching ignores case and trims both sides; for
											// example, typing " AN" matches the name "Joanna". The
											// phone is checked only when the name misses, and the
											// contains() check keeps a contact from being added
											// twice.
											if (temp.getContactName().toLowerCase().trim()
												.contains(constraint.toString().toLowerCase().trim()))
											{
												if (!suggestions.contains(temp))
													suggestions.add(temp);
											}
											else
											{
												if (temp.getContactPhone().toLowerCase().trim()
													.contains(constraint.toString().toLowerCase().trim()))
												{
													if (!suggestions.contains(temp))
														suggestions.add(temp);
												}
											}
										}
										filterResults.values = suggestions;
										filterResults.count = suggestions.size();
									}
									// A null constraint returns results with count 0 and no
									// values, so publishResults empties the list.
									return filterResults;
								}

								@Override
								protected void publishResults(CharSequence constraint, FilterResults results)
								{
									clear();
									suggestions = (results != null && results.values != null)
										? (ArrayList<Contact>) results.values : new ArrayList<Contact>();

									if (results != null && results.count > 0)
									{
										addAll((ArrayList<Contact>) results.values);
									}
									else
									{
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
				view = layoutInflater.inflate(R.layout.adapter_challenge_friend_name_contact_item, null);
			}
			else
			{
				view = convertView;
			}
			TextView txtPhone = (TextView) view.findViewById(R.id.txt_email);
			TextView txtName = (TextView) view.findViewById(R.id.txt_ContactName);
			FontManager.overrideFonts(mContext, txtPhone, SyratixConstants.BRANDON_REGULAR);
			FontManager.overrideFonts(mContext, txtName, SyratixConstants.BRANDON_REGULAR);
			
			if (suggestions != null && suggestions.size() > 0)
			{

				// Indexes suggestions, which publishResults keeps equal to the adapter contents,
				// so the position lines up with the row.
				final Contact contact = suggestions.get(position);
				txtName.setText(contact.getContactName());
				txtPhone.setText(contact.getContactPhone());
				// A fresh listener is set on every bind, so a recycled row reports its current
				// contact.
				view.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						iOnPhoneClick.onSelected(contact);
					}
				});
			}
		}
		catch (Exception e)
		{
			Logger.e(TAG, "Error at inflating adapter");
			e.printStackTrace();
		}
		return view;
	}

}
