/*
 * Looks up the main account for a name in the background and fills the setup screen's account
 * field with it. It skips the query, or discards its result, once AccountInfoCallback has marked
 * account info as loaded under the same lock.
 */
package com.cyrovio.mail189.activity.setup;

import com.cn21.android.util.AsyncFramework;

class UserIdLookupTask extends AsyncFramework<Void, Void, String> {
	final M189AccountSetup setup;

	public UserIdLookupTask(final M189AccountSetup setup, final String name) {
		this.setup = setup;
		this.name = name;
	}

	private String name = null;

	@Override
	protected String doInBackground(Void... params) {
		// Skips the query when account info has already filled the form.
		synchronized (setup) {
			if (setup.accountInfoLoaded) {
				return null;
			}
		}
		return setup.queryMainAccount(name);
	}

	@Override
	protected void onPostExecute(final String userid) {
		synchronized (this) {
			if (isCancelled()) return;
		}
		// Checks again after the query, because the account info may have arrived while the lookup
		// ran.
		synchronized (setup) {
			if (setup.accountInfoLoaded) {
				return;
			}
		}
		if (userid != null) {
			setup.accountInput.setText(userid);
			if (setup.accountInput.isFocused()) {
				// Moves the cursor to the end only if the field has focus, as AccountInfoCallback
				// does.
				setup.accountInput.setSelection(userid.length());
			}
			// The result is also kept in setup.queriedMainAccount.
			setup.queriedMainAccount = userid;
		}
	}
}
