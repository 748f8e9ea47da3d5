package com.cyrovio.mailapp.activity;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * {@link Filter} for the items of an {@link ArrayAdapter}. The query string is
 * converted to lowercase and split on the space character; an item is included
 * in the result if its lowercase string representation contains any of the words.
 * An empty query returns all items.
 * </p>
 */
public class FolderListFilter<T> extends Filter {
	/**
	 * Snapshot of the adapter's items, taken on the first filter pass only. Later passes filter
	 * this snapshot, because publishResults replaces the adapter's contents.
	 */
	private ArrayList<T> allItems;
	private ArrayAdapter<T> adapter;

	public FolderListFilter(ArrayAdapter<T> baseAdapter) {
		super();
		adapter = baseAdapter;
	}

	@Override
	protected FilterResults performFiltering(final CharSequence constraint) {
		final FilterResults result = new FilterResults();
		ArrayList<T> values;

		if (allItems == null) {
			int arrayLength = adapter.getCount();
			allItems = new ArrayList<T>(arrayLength);
			for (int i = 0; i < arrayLength; i++) {
				allItems.add(adapter.getItem(i));
			}
		}

		if (constraint != null && constraint.length() != 0) {
			// Split on single spaces. A double space yields an empty word, and contains("") is
			// true, so every item then matches.
			final String[] words = constraint.toString().toLowerCase().split(" ");
			final int wordCount = words.length;

			final ArrayList<T> allItems = this.allItems;
			final int count = allItems.size();

			final ArrayList<T> newItems = new ArrayList<T>();

			for (int i = 0; i < count; i++) {
				final T item = allItems.get(i);
				final String test = item.toString().toLowerCase();

				// An item is added on its first matching word; the break keeps it from being added
				// twice.
				for (int j = 0; j < wordCount; j++) {
					if (test.contains(words[j])) {
						newItems.add(item);
						break;
					}
				}
			}

			values = newItems;
		} else {
			// The result is a copy, so the published list and the snapshot are never the same
			// list.
			values = new ArrayList<T>(allItems);
		}

		result.values = values;
		result.count = values.size();

		return result;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(final CharSequence constraint, final FilterResults results) {
		// Notification stays off during clear and add, giving one notifyDataSetChanged at the end.
		// The finally block turns it back on even if an add throws.
		adapter.setNotifyOnChange(false);
		try {
			final List<T> newItems = (List<T>) results.values;

			adapter.clear();
			if(newItems != null) {
				for (T addItem : newItems) {
					if(addItem != null) {

						adapter.add(addItem);
					}
				}
			} else {
				Log.w("k9", "FolderListFilter.publishResults - null search-result ");
			}

			adapter.notifyDataSetChanged();
		} finally {
			adapter.setNotifyOnChange(true);
		}
	}

}
