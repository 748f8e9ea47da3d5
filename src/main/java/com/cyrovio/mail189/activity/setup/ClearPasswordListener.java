/*
 * Empties the setup screen's password field when its view is clicked.
 */
package com.cyrovio.mail189.activity.setup;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener
{
	final M189AccountSetup setup;

	ClearPasswordListener(final M189AccountSetup setup) { this.setup = setup; }

	@Override
	public void onClick(final View v) { setup.passwordInput.setText(""); }
}
