/*
 * Screen that lists the account's contact groups for choosing and managing them. onCreate resolves
 * the account and registers a receiver for com.contact.modify broadcasts. It then binds the list
 * to an empty groups list and starts LoadGroupsTask on the single executor. A tap returns the
 * group's id to the caller as group_choose_id. A long press on an editable group opens a
 * rename/delete menu handled by GroupOptionListener. The receiver is unregistered in onDestroy.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MailContactGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
    private ListView listView = null;

    GroupListAdapter adapter;

    /**
     * GroupListAdapter gets this same list object, and click positions index into it, so the list
     * and the adapter must stay in step.
     */
    List<ContactGroup> groups = null;

    private View deleteBar = null;

    private ImageButton deleteButton = null;

    ContactManager manager = null;

    /**
     * Assigned at construction, before onCreate runs, from getHelper.
     */
    TaskRegistry loaderHelper = getHelper();

    private View backView = null;

    private TextView titleView = null;

    NavigationActionBar navBar;

    Account account = null;

    boolean canEdit = true;

    LoadingDialog progressDialog = null;

    private BroadcastReceiver receiver = new GroupModifyReceiver(this);

    /**
     * from must be an Activity, because it is cast in order to start the screen for a result with
     * request code 1.
     */
    public static void start(Context from, String accountUuid)
    {
        Intent intent = new Intent(from, MailContactGroupActivity.class);
        if (null != accountUuid)
        {
            intent.putExtra("AccountUuid", accountUuid);
        }

        ((Activity)from).startActivityForResult(intent, 1);
    }

    /**
     * msg becomes the dialog title and the body names the group at whichItem. Confirming hands
     * that group to GroupDeleteListener.
     */
    void showDeleteConfirm(String msg, int whichItem)
    {

        ContactGroup gep = groups.get(whichItem);
        Dialog deleteDialog = CloudDialogs.createMultiDialog(this, msg,
                "确定删除联系组“"+gep.getLinkManGroupName()+"”？",
                "确定", "取消", new GroupDeleteListener(this,gep));

        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCancelable(true);
    }

    /**
     * Exact, case-sensitive name match. Returns false while groups is null.
     */
    boolean hasGroupNamed(String groupName)
    {
        if (null != groups)
        {
            Iterator<ContactGroup> it = groups.iterator();
            while (it.hasNext())
            {
                ContactGroup gep = it.next();
                if (gep.getLinkManGroupName().equals(groupName))
                {
                    return true;
                }
            }

        }
        return false;
    }

    final LoadingDialog showProgress(String promotion)
    {
        progressDialog = CloudDialogs.createProgressDialog(MailContactGroupActivity.this, promotion);

        return progressDialog;
    }

    void openGroupEditor(String title, int whichItem)
    {
        GroupUtils.showStepDialog(this, title,whichItem, groups, account);
    }

    private void registerModifyReceiver()
    {
        Intent intent = getIntent();
        String accountUuid = intent.getStringExtra("AccountUuid");
        account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);

        IntentFilter actions = new IntentFilter();
        actions.addAction("com.contact.modify");

        registerReceiver(receiver, actions);
    }

    final void showRenameDialog(String title, int whichItem)
    {
        ContactGroup gep = groups.get(whichItem);

        // The edit field starts with the group's current name. 16 is passed to createEditDialog as
        // is.
        Dialog renameDialog = CloudDialogs.createEditDialog(this, title, gep.getLinkManGroupName(),
                16, null, null, new GroupRenameListener(this,gep));

        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.setCancelable(true);
    }

    private void initViews()
    {
        listView = (ListView)findViewById(R.id.contact_group_list);
        groups = new ArrayList<ContactGroup>();
        adapter = new GroupListAdapter(this, groups);
        listView.setAdapter(adapter);
        
        // Groups load asynchronously, so the list stays empty until LoadGroupsTask finishes.
        new LoadGroupsTask(this,loaderHelper).executeOnExecutor(((Mail189App)getApplicationContext()).getSingleExecutor(),new Void[0]);

        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        
        // action bar
        navBar = (NavigationActionBar)findViewById(R.id.navigation_bar);
        navBar.setNavText("分组管理");
        navBar.addRightButton(new CreateGroupDialog(this,getApplicationContext(), R.drawable.navigation_bar_add_btn));
        navBar.getBackBtn().setOnClickListener(new BackClickListener(this));
        
        deleteBar = findViewById(R.id.actionbar_del);
        deleteBar.setVisibility(View.VISIBLE);
        deleteButton = (ImageButton)findViewById(R.id.actionbar_del_btn);
        // The delete bar's button is reused as a create-group button with an add icon.
        deleteButton.setImageResource(R.drawable.contact_groups_add);
        deleteButton.setOnClickListener(new NewGroupClickListener(this));

        titleView = (TextView)findViewById(R.id.menu_more_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("分组管理");
        
        backView = findViewById(R.id.menu_morebar_back);
        backView.setOnClickListener(new FinishClickListener(this));

    }

    protected void dismissProgressDialog()
    {
        if (null != progressDialog && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_group_layout);

        // Runs before initViews, so account is resolved before any group dialog can use it.
        registerModifyReceiver();

        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the single registration in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int whichItem, long id)
    {
        Intent result = new Intent();
        // The tap position indexes groups directly. The chosen id is returned under
        // group_choose_id and the screen closes.
        result.putExtra("group_choose_id", groups.get(whichItem).getLinkManGroupID());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int whichItem, long id)
    {
        ContactGroup group = groups.get(whichItem);

        // Special groups get no menu: ids 2147483646, 2147483645 and -1, and any group with the
        // ungrouped name. Returning false leaves the press unconsumed.
        if (group.getLinkManGroupID() == 2147483646 || group.getLinkManGroupID() == -1
                || group.getLinkManGroupID() == 2147483645
                || "未分组".equals(group.getLinkManGroupName()))
            return false;

        final List<String> strs = new ArrayList<String>();
        strs.add("修改分组名称");
        strs.add("删除分组");

        Dialog optionDialog = CloudDialogs.createChooseDialog(MailContactGroupActivity.this, group.getLinkManGroupName(), true, strs,
                new GroupOptionListener(this,whichItem));

        optionDialog.setCanceledOnTouchOutside(false);
        optionDialog.setCancelable(true);

        // Returning true consumes the long press, so the list does not also deliver a click.
        return true;
    }

}
