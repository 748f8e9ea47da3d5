/*
 * Adapts a fixed array into a suggestion list and filters it by case-insensitive substring match.
 * The filter runs on a worker thread and scans the original values in array order. It stops once
 * maxMatch matches are collected; a negative maxMatch means no limit. publishResults swaps the
 * visible list on the UI thread. It reports a data change when something matched and invalidation
 * when nothing did. getView shows each item's toString in a TextView.
 */
package com.cn21.newspushplug.autoComplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索框的自动完成提示：列出包含已输入文字的关键词(不分大小写)，最多maxMatch条，maxMatch小于0时不限。
 */
public class SearchAdapter<T> extends BaseAdapter implements Filterable {

	private final LayoutInflater mInflater;
	private final int mResource;
	private final List<T> mOriginalValues;
	private List<T> mObjects;
	private final int maxMatch;
	private Filter mFilter;

	public SearchAdapter(Context context, int textViewResourceId, T[] objects, int maxMatch) {
		mInflater = LayoutInflater.from(context);
		mResource = textViewResourceId;
		// Arrays.asList wraps the caller's array without copying, so later writes to that array
		// show up in filtering. mObjects is a separate list that starts with every item.
		mOriginalValues = Arrays.asList(objects);
		mObjects = new ArrayList<T>(mOriginalValues);
		this.maxMatch = maxMatch;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given. The layout resource's root must be a TextView,
		// since the view is cast to one directly.
		View view = convertView != null ? convertView : mInflater.inflate(mResource, parent, false);
		((TextView) view).setText(getItem(position).toString());
		return view;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence prefix) {
					List<T> values = new ArrayList<T>();
					// A null or empty prefix gives a key that every string contains, so the first
					// maxMatch items are returned.
					String key = prefix == null ? "" : prefix.toString().toLowerCase();
					for (T value : mOriginalValues) {
						// The limit is checked before each item. With maxMatch 0 nothing is
						// returned; with maxMatch 2 the scan stops right after the second hit.
						if (maxMatch >= 0 && values.size() >= maxMatch) {
							break;
						}
						if (value.toString().toLowerCase().contains(key)) {
							values.add(value);
						}
					}
					FilterResults results = new FilterResults();
					results.values = values;
					results.count = values.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					mObjects = (List<T>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return mFilter;
	}
}
