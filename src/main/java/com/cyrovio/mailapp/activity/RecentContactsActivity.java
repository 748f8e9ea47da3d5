/*
 * Lists recent contacts for the account named in the "account" extra. LoadRecentContactsTask fills
 * recentContacts, which RecentContactsAdapter displays. The bottom "添加" button returns
 * selectedContacts under "resultContact" with RESULT_OK. The back button's listener is
 * RecentContactsBackClickListener.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.mailcontact.RecentContactInfo;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

import java.util.ArrayList;

public class RecentContactsActivity extends BaseActivity implements View.OnClickListener{
    NavigationActionBar navigationBar;
    protected ContactBottomActionBar bottomActionBar;
    private ListView contactList = null;
    RecentContactsAdapter contactAdapter = null;
    ArrayList<RecentContactInfo> recentContacts = null;
    ArrayList<RecentContactInfo> selectedContacts = null;
    Account account = null;
    
    public void initBars() {
        navigationBar = (NavigationActionBar)findViewById(ResourceIds.navigation_bar);
        navigationBar.setNavText("最近联系人");
        navigationBar.getBackBtn().setOnClickListener(new RecentContactsBackClickListener(this));
        
        bottomActionBar = (ContactBottomActionBar) findViewById(ResourceIds.contact_bottom_bar);
        bottomActionBar.setFirstText("添加", true);
        bottomActionBar.getFirstBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	// Every click finishes the activity, but only the first bottom button sets a result; other
    	// clicks leave the default result.
    	if (v.getId() == ResourceIds.contact_bottom_btn_first) {
    		Intent data = new Intent();
    		data.putExtra("resultContact", selectedContacts);
    		setResult(RESULT_OK, data);
    	}
    	finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.recent_contacts_layout);
        contactList = (ListView) findViewById(android.R.id.list);
        
        recentContacts = new ArrayList<RecentContactInfo>();
        // The adapter holds the same list instance that recentContacts refers to, so filling that
        // list changes what the adapter shows.
        contactAdapter = new RecentContactsAdapter(this, recentContacts);
        contactList.setAdapter(contactAdapter);
        
        final Intent intent = getIntent();
    	final String accountVal = intent.getStringExtra("account");
    	account = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getAccount(accountVal);
    	
    	initBars();
    	
    	// Loading starts after initBars on the app's single executor.
    	new LoadRecentContactsTask(this, getHelper(), true).executeOnExecutor(((Mail189App) K9.app).getSingleExecutor());
    }
}
