/*
 * Backs a recipient autocomplete field. The Filter runs query off the UI thread, and
 * publishResults swaps the suggestion list on the UI thread and refreshes the rows. query merges
 * recent contacts with contacts from the account's database into one ordered list of Address
 * values. Each row shows the personal name, or the address when there is none, above the address.
 */
package com.cyrovio.mailapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.mailcontact.RecentContactInfo;
import com.cyrovio.mailapp.mailcontact.db.MailContactDBHelper;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.melletix.k9.mail.Address;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 收件人输入框的地址补全：按输入的文字在帐户的最近联系人和邮箱联系人里找（姓名或地址包含它），列出姓名和地址，
 * 选中的以 "姓名 <地址>" 填进输入框。
 */
public class RecipientSuggestAdapter extends BaseAdapter implements Filterable {
	private final Context context;
	private final String accountEmail;
	private final LayoutInflater inflater;
	private List<Address> suggestions = new ArrayList<Address>();

	public RecipientSuggestAdapter(Context context, String accountEmail) {
		// Each query opens its DAO with the application context rather than the context passed in.
		this.context = context.getApplicationContext();
		this.accountEmail = accountEmail;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.recipient_dropdown_item, parent, false);
		Address address = suggestions.get(position);
		((TextView) view.findViewById(R.id.text1)).setText(
				address.getPersonal() != null ? address.getPersonal() : address.getAddress());
		((TextView) view.findViewById(R.id.text2)).setText(address.getAddress());
		return view;
	}

	/** 最近联系人在前，同一地址只出现一次 */
	private List<Address> query(String key) {
		// Recent contacts match case-insensitively with US-locale lowering, so "Li" matches a
		// recent contact named "LILY" on any device locale.
		String lower = key.toLowerCase(Locale.US);
		// Keyed by lowercased address. Insertion order keeps recent contacts ahead of database
		// contacts and removes duplicates that differ only in case.
		LinkedHashMap<String, Address> found = new LinkedHashMap<String, Address>();
		MailContactDao dao = new MailContactDao(context, accountEmail);
		for (RecentContactInfo info : dao.loadRecentContacts(MailContactDBHelper.RECENTCONTACTS_TABLE)) {
			String email = info.getNumber();
			String name = info.getName();
			if (!TextUtils.isEmpty(email) && (email.toLowerCase(Locale.US).contains(lower)
					|| (name != null && name.toLowerCase(Locale.US).contains(lower)))) {
				// A later recent entry for the same address replaces the stored value but keeps
				// the position of the first one.
				found.put(email.toLowerCase(Locale.US), new Address(email, name));
			}
		}
		// The database search receives the key as typed and matches on its own. Its results only
		// add addresses that the recent list has not already supplied.
		List<ContactSummary> contacts = dao.queryContacts(ContactGroup.ALL_CONTACTS, key, false);
		if (contacts != null) {
			for (ContactSummary summary : contacts) {
				String email = summary.getPrimaryEmail();
				// Contacts without a primary email are skipped, just as recent entries with an
				// empty address are.
				if (!TextUtils.isEmpty(email) && !found.containsKey(email.toLowerCase(Locale.US))) {
					found.put(email.toLowerCase(Locale.US), new Address(email, summary.getLinkManName()));
				}
			}
		}
		return new ArrayList<Address>(found.values());
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// Null or empty input gives an empty list without querying. Input made only of
				// spaces trims to an empty key, which every address contains, so it lists every
				// recent contact that has an address.
				List<Address> list = TextUtils.isEmpty(constraint) ? new ArrayList<Address>()
						: query(constraint.toString().trim());
				results.values = list;
				results.count = list.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// A null result falls back to an empty list, so getCount and getItem never see
				// null.
				suggestions = results.values == null ? new ArrayList<Address>() : (List<Address>) results.values;
				// With no results the adapter is invalidated rather than reported as changed.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				// Puts the chosen Address into the field as its own string form.
				return resultValue.toString();
			}
		};
	}
}
