/*
 * Shows the folders of one mail account as a list for picking a move target. onCreate reads the
 * account uuid, message reference, current and selected folder names and three option flags from
 * the intent. It then attaches a FolderListAdapter and asks MessagingController to list the
 * account's folders, with MailboxListener receiving the results.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.activity.MessageReference;

public class ChooseFolderActivity extends BaseActivity{
	MessageReference messageRef;
    Account account;
    
    String currentFolder;
    String selectedFolder;
    
    NavigationActionBar navBar;
    ListView listView;  

	FolderListAdapter folderAdapter;
    
    ChooseFolderHandler folderHandler = new ChooseFolderHandler(this);
    
    String folderFilter = null;
    
    /**
     * These three flags keep their defaults unless the matching intent extra is present.
     */
    boolean showCurrent = true;
    boolean showOptionNone = false;
    boolean displayableOnly = false;
    

    private FolderListFilter<String> folderCallback = null;

    Account.FolderMode folderMode; 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.choose_folder_list);
        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("com.cyrovio.mailapp.ChooseFolder_account");
        // `account` is dereferenced below at `account.getFolderDisplayMode()`, so the caller must pass an account
        // uuid that resolves here.
        account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
        messageRef = intent.getParcelableExtra("com.cyrovio.mailapp.ChooseFolder_message");
        currentFolder = intent.getStringExtra("com.cyrovio.mailapp.ChooseFolder_curfolder");
        selectedFolder = intent.getStringExtra("com.cyrovio.mailapp.ChooseFolder_selfolder");
        
        // Only whether the extra exists matters, not its value. Any string for showcurrent turns
        // showCurrent off, and any string for the other two turns their flag on.
        String show = intent.getStringExtra("com.cyrovio.mailapp.ChooseFolder_showcurrent");
        if(show!=null){
        	showCurrent = false;
        }
        show = intent.getStringExtra("com.cyrovio.mailapp.ChooseFolder_showOptionNone");
        if(show!=null){
        	showOptionNone = true;
        }
        show = intent.getStringExtra("com.cyrovio.mailapp.ChooseFolder_showDisplayableOnly");
        if(show!=null){
        	displayableOnly = true;
        }
        
        // An empty string replaces a missing current folder, so the field is never null after
        // onCreate.
        if(currentFolder==null){
        	currentFolder = "";
        }
        
        
        listView = (ListView) findViewById(ResourceIds.choose_folder_list);
        listView.setFastScrollEnabled(true);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        
        navBar = (NavigationActionBar) this.findViewById(ResourceIds.navigation_bar);
        navBar.setNavText(getResources().getString(R.string.move_to_action));
        navBar.getBackBtn().setOnClickListener(new BackClickListener(this));

        folderAdapter = new FolderListAdapter(this);
        listView.setAdapter(folderAdapter);
        	
        folderMode = account.getFolderDisplayMode();
        
        // mailboxListener is a field initialised at construction, so it is already set when passed
        // here even though it is declared further down.
        com.melletix.k9.controller.MessagingController.getInstance(getApplication()).listFolders(account, false, mailboxListener);

        listView.setOnItemClickListener(new FolderItemClickListener(this));
        
    }

	
    private com.melletix.k9.controller.MessagingListener mailboxListener = new MailboxListener(this);
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

}
