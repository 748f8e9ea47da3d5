/*
 * Receives a search query with its type code, and notice that a search has ended.
 */
package com.cyrovio.mailapp.fragment;

public interface SearchCallback {

	public void onSearch(String query, int type);

	public void onSearchFinished();

}
