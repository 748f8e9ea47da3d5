/*
 * Reads every row of the device contacts data table, grouped by raw contact, builds Contact
 * objects through activity.fillContact and uploads them with ContactApiClient.addContacts in
 * batches. onPreExecute shows the progress UI, doInBackground does the query and upload, and
 * onPostExecute unregisters from the task registry and reports success or one of two failure
 * messages. The task registers itself with the TaskRegistry in its constructor and unregisters on
 * completion or cancel. The overwrite flag goes unchanged to every upload call. Failures are
 * caught and kept in error rather than thrown, so onPostExecute decides the outcome.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.mailcontact.api.ContactApiClient;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 功能： LocalContactImportActivity内部类
 */
class ContactBackupTask extends RegisteredTask<Void, Void, Void> {
    
    private boolean overwrite;

    final LocalContactImportActivity activity;

    private TaskRegistry callback;

    /**
     * Set by doInBackground on a caught failure or when nothing was found; onPostExecute treats
     * non-null as failure and the message "noContact" as the empty case.
     */
    private Exception error;

    /**
     * Registers with the registry right away, so the task is tracked from construction rather than
     * from execution.
     */
    public ContactBackupTask(LocalContactImportActivity activity,TaskRegistry callback,boolean overwrite) {
        super(callback);
        this.activity = activity;
        this.callback = callback;
        this.callback.register(this);
        this.overwrite = overwrite;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showBackupProgress();
    }

    @Override
    protected Void doInBackground(Void... params) {
        ContactApiClient contactApi = ContactApiClient.create(activity.account);
        Contact contact = null;
        
        String displayName = null;
        String mobileNumber = null;
        String officeNumber = null;
        String email = null;
        String company = null;
        String info = null;
        
        Cursor cursor = null;
        String contactId = null;
        
        int count = 0;
        List<Contact> contacts = new ArrayList<Contact>();
        
        try
        {
            // The first Contact is created before the loop and is only replaced after it has been
            // added to the list, so a contact that fillContact rejects is reused for the next raw
            // contact.
            contact = new Contact(-1L);

            // Rows are sorted by raw_contact_id so all data rows of one raw contact arrive
            // together; the grouping below depends on that order.
            cursor = activity.getContentResolver().query(Data.CONTENT_URI,
                    new String[]{"raw_contact_id"
                            , Phone._ID, Phone.IS_PRIMARY, ContactsContract.Data.MIMETYPE,
                            ContactsContract.Data.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE,
                            Email.DATA, Organization.DATA, Note.NOTE}, null, null,
                    "raw_contact_id");
			/**根据字段“raw_contact_id”升序排列所有联系人的数据
			 * android.provider.ContactsContract.RawContactsEntity
			 * .CONTENT_ITEM_TYPE:vnd.android.cursor.item
			 * /raw_contact(仅包含RawContacts表中的数据)
			 * vnd.android.cursor.item/name(名字)
			 * android.provider.ContactsContract
			 * .CommonDataKinds.Phone.CONTENT_ITEM_TYPE
			 * :vnd.android.cursor.item/phone_v2(电话)
			 * android.provider.ContactsContract
			 * .CommonDataKinds.Note.CONTENT_ITEM_TYPE
			 * :vnd.android.cursor.item/note(备注)
			 * android.provider.ContactsContract
			 * .CommonDataKinds.Website.CONTENT_ITEM_TYPE
			 * :vnd.android.cursor.item/website(网站)
			 * android.provider.ContactsContract
			 * .CommonDataKinds.Organization.CONTENT_ITEM_TYPE
			 * :vnd.android.cursor.item/organization(组织)
			 * android.provider.ContactsContract
			 * .CommonDataKinds.Email.CONTENT_ITEM_TYPE
			 * :vnd.android.cursor.item/email_v2(电子邮件)
			 * android.provider.ContactsContract
			 * .CommonDataKinds.Event.CONTENT_ITEM_TYPE
			 * :vnd.android.cursor.item/contact_event(日程表事件)*/
            while (cursor.moveToNext()) {
                String rawContactId = cursor.getString(cursor.getColumnIndex("raw_contact_id"));
                // A change of raw_contact_id means the previous contact's rows are complete, so it
                // is handed to fillContact before the fields are reset. On the first row contactId
                // is null, so fillContact is called with all fields still null.
                if (contactId == null || !contactId.equals(rawContactId)) {
                    if (activity.fillContact(contact, displayName, email, mobileNumber,
                            officeNumber, company, info)) {
                        contacts.add(contact);
                        count++;
                        contact = new Contact(-1L);
                    }

                    // displayName is not reset here because every row overwrites it below.
                    contactId = rawContactId;
                    mobileNumber = null;
                    officeNumber = null;
                    email = null;
                    company = null;
                    info = null;
                }
                
                // Checked on each row, so a batch is sent as soon as the tenth contact has been
                // added.
                if(contacts.size()==10){
                    contactApi.addContacts(contacts, overwrite); 
                    contacts.clear();
                }

                String isPrimary = cursor.getString(cursor.getColumnIndex(Phone.IS_PRIMARY));
                String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                // The display name is taken from every row, so the last row of a group sets the
                // name used for that contact.
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                if (mimeType.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                	/**
					 * android.provider.ContactsContract.CommonDataKinds.Phone
					 * .TYPE_CUSTOM = 0;//自定义 Phone.TYPE_HOME = 1;//家庭
					 * Phone.TYPE_MOBILE= 2;//手机 Phone.TYPE_WORK = 3;//工作
					 * Phone.TYPE_FAX_WORK= 4;//工作传真
					 * Phone.TYPE_FAX_HOME= 5;//家庭传真
					 * Phone.TYPE_PAGER = 6;//传呼
					 * Phone.TYPE_OTHER= 7;//其他 Phone.TYPE_CALLBACK =
					 * 8;//回电号码 Phone.TYPE_CAR= 9;//车载电话
					 * Phone.TYPE_COMPANY_MAIN = 10;//公司总机
					 * Phone.TYPE_ISDN= 11;//ISDN Phone.TYPE_MAIN =
					 * 12;//总机 Phone.TYPE_OTHER_FAX = 13;//其他传真
					 * Phone.TYPE_RADIO= 14;// Phone.TYPE_TELEX =
					 * 15;// Phone.TYPE_TTY_TDD = 16;//TTY/TDD 电话
					 * Phone.TYPE_WORK_MOBILE= 17;//工作手机
					 * Phone.TYPE_WORK_PAGER = 18;//工作传呼
					 * Phone.TYPE_ASSISTANT = 19;//助理
					 * Phone.TYPE_MMS= 20;//彩信电话(MMS)
					 */
                    int phoneNumberType = cursor.getInt(cursor.getColumnIndex(Phone.TYPE));
                    // A later mobile row overwrites an earlier home number, and for repeated
                    // mobile or work rows the last one wins. Other phone types are ignored.
                    switch (phoneNumberType) {
                    case Phone.TYPE_MOBILE:
                        mobileNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                        break;
                    case Phone.TYPE_HOME:
                        // 家庭电话只在没有手机号码时使用
                        if (mobileNumber == null) {
                            mobileNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                        }
                        break;
                    case Phone.TYPE_WORK:
                        officeNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                        break;
                    }
                } else if (mimeType.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                    // With several email rows only the last is kept; the same holds for company
                    // and note.
                    email = cursor.getString(cursor.getColumnIndex(Email.DATA));
                } else if (mimeType.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                    company = cursor.getString(cursor.getColumnIndex(Organization.DATA));
                } else if (mimeType.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
                    info = cursor.getString(cursor.getColumnIndex(Note.NOTE));
                }
            }
            // The loop only completes a contact when the next id starts, so the final group is
            // filled here.
            if (activity.fillContact(contact, displayName, email, mobileNumber, officeNumber,
            		company, info)) {
            	contacts.add(contact);
                count++;
            }
            
            // count includes contacts already uploaded in batches, so this only fires when no
            // contact was accepted at all; an empty cursor, for example, gives 0.
            if(count==0){
                error = new Exception("noContact");
                return null;
            }
            // Sends the remainder below ten, e.g. 23 contacts go out as 10, 10 and 3.
            if(contacts.size()>0){
                contactApi.addContacts(contacts, overwrite);  
            }
        }
        catch (CancellationException e){
            // Each of the three caught types is stored in error and the method still returns null.
            e.printStackTrace();
            error = e;
        }
        catch (ContactResponseException e){
        	e.printStackTrace();
            error = e;
        } 
        catch (IOException e){
            e.printStackTrace();
            error = e;
        }
        finally
        {
            // The cursor is closed on every path, including the early return for no contacts.
            if (null != cursor)
            {
                cursor.close();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.callback.unregister(this);
        if (this.error != null) {
            // An exception without a message gets the generic failure text.
            String errorString = this.error.getMessage();
            if(errorString!=null && errorString.equals("noContact")){
                activity.showResult(false, "备份联系人失败，没有可备份的联系人！");
            }else{
                activity.showResult(false, "手机通讯录备份失败!请稍后重试。");
            }
        } else {
            // Success sets RESULT_OK for the caller and records the import time.
            activity.setResult(Activity.RESULT_OK);
            activity.showResult(true, "手机通讯录备份成功!");
            activity.updateLastImportTime();
        }

    }

    @Override
    public void cancel() {
        // Unregisters from the inherited registry before cancelling, matching the unregister done
        // in onPostExecute.
        if (this.registry != null) {
            this.registry.unregister(this);
        }
        super.cancel();
    }

}
