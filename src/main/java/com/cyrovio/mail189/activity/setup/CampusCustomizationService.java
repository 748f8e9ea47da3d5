/*
 * An Android service that receives a mail address, an optional major account, a password and a
 * sync mode in intent extras. It either creates and saves a new mail account with fixed
 * IMAP-over-SSL and SMTP-over-SSL server settings, or updates a matching stored one.
 * onStartCommand normalizes the extras into fields, then configureAccount validates them, searches
 * the stored accounts and either builds a new account through configureIncoming, configureOutgoing
 * and applyDefaults or rewrites the existing account's sync interval and server URIs. Every path
 * through configureAccount ends in stopSelf, so each start handles one request. The account field
 * is the shared state that matching or creation sets and that all configure helpers modify.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Service;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.android.k9ext.MailApp.MailFetchType;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;
import com.melletix.k9.Account.FolderMode;
import com.melletix.k9.Account.Searchable;
import com.melletix.k9.Account.ShowPictures;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class CampusCustomizationService extends Service {
	
	private String accountEmail = null;
	private String majorAccount = null;
	private String password = null;
	/**
	 * Stays SYNC until an intent supplies a mode.
	 */
	private SyncMode syncMode = SyncMode.SYNC;
	
	private Account account = null;
	/**
	 * Never reassigned in this class, so configureIncoming is always given IMAP here.
	 */
	private StoreProtocol protocolType = StoreProtocol.IMAP;
	
	/* Regular expression */
	private static final Pattern ACCOUNT_PATTERN = Pattern.compile("[a-zA-Z0-9\\.\\_]{1,256}");
	
	@Override
	public IBinder onBind(Intent intent) {
		
		// Returning null makes the service start-only; it cannot be bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no extras, so the service stops at once.
		if (intent == null) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		accountEmail = intent.getStringExtra("mail189.intent.extra.ACCOUNT");
		if (accountEmail != null) {
			// Lowercased to match the lowercased stored addresses compared in configureAccount.
			accountEmail = accountEmail.toLowerCase();
		}
		majorAccount = intent.getStringExtra("mail189.intent.extra.MAJOR_ACCOUNT");
		password = intent.getStringExtra("mail189.intent.extra.PASSWORD");
		// When the extra is absent, the int 1 is passed to SyncMode.fromValue.
		syncMode = SyncMode.fromValue(intent.getIntExtra("mail189.intent.extra.SYNCMODE", 1));
		
		if (accountEmail != null && accountEmail.contains("@") == false) {
			// A bare user name gets a fixed default domain, so it can pass the address validator.
			accountEmail += "@189.cn";
		}
		
		configureAccount();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	protected void applyDefaults(String userName) {
		// Runs only for a newly built account before the caller saves it; it runs after
		// configureAccount set folder names, so the trash folder name set here replaces the
		// resource one.
		account.setIdleRefreshMinutes(24);
		account.setPushPollOnConnect(true); 
		account.setNotifySelfNewMail(true); 
		account.setDescription(account.getEmail());
		account.setNotifyNewMail(true); 
		account.setNotifySync(true); 
		account.setShowOngoing(true);
		account.setDisplayCount(25);
		account.setSaveAllHeaders(true);
		account.setReplyAfterQuote(false); 
		account.setSubscribedFoldersOnly(false); 
		account.setShowPictures(ShowPictures.ALWAYS); 
		account.setExpungePolicy("EXPUNGE_IMMEDIATELY");
		
		account.setInboxFolderName("INBOX"); 
		account.setChipColor(0xFFD5D5D5); 
		account.setSearchableFolders(Searchable.ALL);
		account.setCryptoApp("apg");
		
		account.setStripSignature(true); 
		account.setAutoExpandFolderName("INBOX");
		account.setMessageFormat(Account.MessageFormat.HTML);
		account.setDeletePolicy(2); 
		
		account.setSyncRemoteDeletions(true); 
		
		// Compared by enum name: the TCA fetch type gets a maximum auto-download size of 0, any
		// other type gets 1.
		if (Mail189App.getFetchType().name().equals(MailFetchType.TCA.name())) {
			
			account.setMaximumAutoDownloadMessageSize(0);
		}else {
			
			account.setMaximumAutoDownloadMessageSize(1);
		}
		// SYNC polls every 10 minutes and NO_SYNC uses -1; any other mode leaves the interval
		// unchanged.
		if (syncMode == SyncMode.SYNC) {
			
			account.setAutomaticCheckIntervalMinutes(10);
		}else if (syncMode == SyncMode.NO_SYNC) {
			
			account.setAutomaticCheckIntervalMinutes(-1);
		}
		account.setFolderDisplayMode(FolderMode.ALL);
		account.setFolderPushMode(FolderMode.ALL);
		
		// Look Signature from resources and set it
		account.setSignature(getString(R.string.default_signature));
		account.setSpamFolderName("垃圾箱");
		account.setTrashFolderName("已删除");
		account.setArchiveFolderName("存档邮件夹");
		account.setName(userName);
		
	}

	protected void configureAccount() {
		// Stops without touching any accounts when there is no network or the address or password
		// is unusable.
		if (isInputValid() == false) {
			
			stopSelf();
			return;
		}
		
		Account[] accounts = com.melletix.k9.Preferences.getPreferences(this).getAccounts();
		boolean allEmailExist = false;
		boolean majorEmailAcc = false;
		if (accounts != null && accounts.length != 0) {
			
			for (Account acc : accounts) {
				
				// Exact case-insensitive address match; the loop keeps going, so a later match can
				// replace account.
				if (acc.getEmail().toLowerCase().equals(accountEmail)) {
					
					account = acc;
					allEmailExist |= true;
				}
				if (accountEmail.contains("@189")) {
					String ma = majorAccount;
					if (TextUtils.isEmpty(ma)) {
						
						// Without a major account, the local part before '@' is used, so "abc@x"
						// gives "abc".
						ma = accountEmail.substring(0, accountEmail.indexOf("@") == -1 ? 0 : accountEmail.indexOf("@"));
					}
					// Compares with the major-account value stored for that address by
					// NetworkReporter.saveReportInfo; the break makes the first such match final.
					if (ma.equals(NetworkReporter.getReportInfo(getApplicationContext(), acc.getEmail()))) {
						
						account = acc;
						majorEmailAcc |= true;
						break;
					}
				}
			}
		}
		
		if (allEmailExist == false && majorEmailAcc == false) {
			
			account = com.melletix.k9.Preferences.getPreferences(this).newAccount(); 
			account.setName("");
			account.setEmail(accountEmail);
			
			try {
				
				String email = URLEncoder.encode(accountEmail, "UTF-8");
				String pwd = URLEncoder.encode(password, "UTF-8");
				String userInfo = email + ":" + pwd;
				// This URI only carries the encoded credentials until configureIncoming and
				// configureOutgoing overwrite the store and transport URIs.
				URI uri = new URI("placeholder", userInfo, "mail.189.cn", -1, null, null, null);
				account.setStoreUri(uri.toString());
				account.setTransportUri(uri.toString());
				
				account.setDraftsFolderName(getString(R.string.special_mailbox_name_drafts));
				account.setTrashFolderName(getString(R.string.special_mailbox_name_trash));
				account.setSentFolderName(getString(R.string.special_mailbox_name_sent));
				
				// configureOutgoing runs only if the incoming step succeeded; the account is saved
				// only when both succeed, otherwise the service just stops.
				boolean bRet = configureIncoming(protocolType, email, pwd);
				bRet = bRet && configureOutgoing(email, pwd);
				
				if (bRet)
				{
					applyDefaults(accountEmail);
					account.save(com.melletix.k9.Preferences.getPreferences(this));
					if (account.equals(com.melletix.k9.Preferences.getPreferences(this).getDefaultAccount())) {
						
						com.melletix.k9.Preferences.getPreferences(this).setDefaultAccount(account);
					}
					// Records the major account for this address so later starts can find it
					// through the lookup in the loop above.
					NetworkReporter.saveReportInfo(getApplicationContext(), account.getEmail(), majorAccount);
					Mail189App.onAccountChanged(this);
				
					// Folders are listed before the inbox syncs; a fixed bill folder is also
					// synced when that feature is enabled and the name contains "@189".
					com.melletix.k9.controller.MessagingController.getInstance(getApplication()).listFolders(account, true, null);
					com.melletix.k9.controller.MessagingController.getInstance(getApplication()).synchronizeMailbox(account, account.getInboxFolderName(), null, null);
					if (BaseXmlParser.isBillFolderEnabled() && account.getName().contains("@189")) {
						com.melletix.k9.controller.MessagingController.getInstance(getApplication()).synchronizeMailbox(account, "我的账单", null, null);
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				
				// In finally, so the service stops even after an exception.
				stopSelf();
			}
		}else {
			try {
				// Updates only when both the address match and the major-account match occurred;
				// any other mix of matches falls through to the toast.
				if (allEmailExist && majorEmailAcc) { // this account has already existed. Change its sync mode directly.
					if (account != null) {
						if (syncMode == SyncMode.SYNC) {
							
							// SYNC restores 10 minutes only when polling is off (negative), so a
							// positive interval the user chose is kept.
							if (account.getAutomaticCheckIntervalMinutes() < 0) {
								account.setAutomaticCheckIntervalMinutes(10);
							}
						}else if (syncMode == SyncMode.NO_SYNC) {
							
							account.setAutomaticCheckIntervalMinutes(-1);
						}
						
						String email = URLEncoder.encode(accountEmail, "UTF-8");
						String pwd = URLEncoder.encode(password, "UTF-8");
						String userInfo = "PLAIN:" + email + ":" + pwd;
						// Both URIs are rebuilt from the current password with the IMAP SSL host,
						// port and path.
						URI uri = new URI("imap+ssl", userInfo, "imap.189.cn", 993, "/", null, null);
						account.setStoreUri(uri.toString());
						account.setTransportUri(uri.toString());
						account.save(com.melletix.k9.Preferences.getPreferences(this));
						
						Mail189App.onAccountChanged(this);
						
						com.melletix.k9.controller.MessagingController.getInstance(getApplication()).listFolders(account, true, null);
						com.melletix.k9.controller.MessagingController.getInstance(getApplication()).synchronizeMailbox(account, account.getInboxFolderName(), null, null);
						if (BaseXmlParser.isBillFolderEnabled() && account.getEmail().contains("@189")) {
							com.melletix.k9.controller.MessagingController.getInstance(getApplication()).synchronizeMailbox(account, "我的账单", null, null);
						}
					}
				}else {
					// Only a long toast is shown; the matched account is left unchanged.
					Toast.makeText(getApplicationContext(), "该邮箱帐号已存在", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}finally {
				
				stopSelf();
			}
		}
    }
	
	protected void updateCredentials(String email, String password) {
        try {
            // Rebuilds the transport URI with the same scheme, host and port but new user info,
            // dropping any path, query or fragment; a null or empty URI is left alone and parse
            // errors are ignored.
            String oldUri = account.getTransportUri();
            if (oldUri == null || oldUri.length() == 0) {
                return;
            }
            URI oldURI = new URI(oldUri);

            URI newUri = new URI(oldURI.getScheme(), email + ":" + password, oldURI.getHost(), oldURI.getPort(), null, null,
                    null);
            account.setTransportUri(newUri.toString());
        } catch (URISyntaxException use) {
        }
    }
	
	protected boolean configureIncoming(StoreProtocol type, String email, String password) {
		
		boolean bRet = false;
		
		try {
			
			String checkWifi = "WIFI";
			String checkMobile = "MOBILE";
			boolean checkWifiStatus = true;
			boolean checkMobileStatus = true;
			String checkOther = "OTHER";
			boolean checkOtherStatus = true;
			
			String path = null;
			if (type == StoreProtocol.IMAP) {
				
				// Only IMAP gets a path; the POP3 URI is built with a null path.
				path = "/";
			}
			URI storeUri;
			
			if (type == StoreProtocol.IMAP)
			{
				// IMAP user info carries a "PLAIN:" auth prefix; the credentials arrive already
				// URL-encoded from configureAccount.
				String userInfo = "PLAIN:" + email + ":" + password;
				storeUri = new URI("imap+ssl", userInfo, "imap.189.cn", 993, path, null, null);
			}else {
				
				String userInfo = email + ":" + password;
				storeUri = new URI("pop3", userInfo, "pop.189.cn", 110, path, null, null);
			}
			
			account.setStoreUri(storeUri.toString());
			
			// Compression is turned on for all three network-type keys.
			account.setCompression(checkMobile, checkMobileStatus);
			account.setCompression(checkWifi, checkWifiStatus);
			account.setCompression(checkOther, checkOtherStatus);
			account.setSubscribedFoldersOnly(false);
			
			// Runs while the transport URI is still the placeholder, so it rewrites that URI's
			// user info; configureOutgoing then replaces the whole URI.
			updateCredentials(email, password);
			
			bRet = true;
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	protected boolean isInputValid() {
		boolean bInputValid = false;
		
		// Without active network info, the request is refused before the address is even checked.
		NetworkInfo networkInfo = NetworkReporter.getActiveNetworkInfo2(this);
		if (networkInfo != null)
		{
			com.melletix.k9.EmailAddressValidator emailValidator = new com.melletix.k9.EmailAddressValidator();
			// The address must pass the validator's address-only check and the password must be
			// non-empty; neither is trimmed.
			if (accountEmail != null && accountEmail.length() != 0 && emailValidator.isValidAddressOnly(accountEmail)) {
			 	if (password != null && password.length() != 0) {
			 		
			 		bInputValid = true;
				}
			} 
		}
		
		return bInputValid;
	}

	protected boolean configureOutgoing(String email, String password) {
        
		boolean bRet = false;
		try {
			// User info ends with the AUTOMATIC auth type; the transport uses SSL on port 465.
			String userInfo = email + ":" + password + ":" + "AUTOMATIC";
			URI transportUri = new URI("smtp+ssl", userInfo, "smtp.189.cn", 465, null, null, null);
			account.setTransportUri(transportUri.toString());
			// The result is false only when building the URI throws.
			bRet = true;
		} catch (Exception e) {
			bRet = false;
			e.printStackTrace();
		}
        
        return bRet;
    }
}
