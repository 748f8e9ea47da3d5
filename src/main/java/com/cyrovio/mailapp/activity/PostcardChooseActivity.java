/*
 * Hosts a web page for choosing a postcard, exposes a JavaScript bridge to that page, and runs the
 * image pick-and-crop steps that end by opening PostcardCompose in DIY mode. onActivityResult
 * chains the steps by request code. Code 1 crops photoFile into a new captureFile, and code 2
 * crops an image picked by URI into photoFile. Code 3 passes the cropped file path to
 * PostcardCompose, and code 5 finishes this screen once PostcardCompose returns OK. photoFile and
 * captureFile carry paths between these callbacks, and they are saved and restored with the
 * instance state so the chain survives the activity being recreated.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.ImageCropUtils;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.io.File;

public class PostcardChooseActivity extends K9Activity 
{
	String accountUuid;
	WebView webView;
	View pageView;
	private NavigationActionBar actionBar;
	private TextView nextButtonText;
	private Context mContext;
	/**
	 * Created during construction, so it already exists when onCreate registers it as the
	 * PostCardImageChoose JavaScript interface.
	 */
	private JsImageChooserBridge jsImageChooser = new JsImageChooserBridge(PostcardChooseActivity.this);
	
	public static void start(Context context, String accountUuid)
	{    
		Intent intent = new Intent(context, PostcardChooseActivity.class);
        intent.putExtra("account", accountUuid);
        context.startActivity(intent);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // activityNum is fixed at 1, so the outer switch always takes case 1 and dispatch really
        // happens on requestCode.
        final int activityNum = 1;
        switch (activityNum)
        {
            case 1:
            {
                // A cancelled or failed step drops both pending files, so a later result cannot
                // reuse paths from an abandoned attempt.
                if (resultCode != RESULT_OK)
                {
                    photoFile = null;
                    captureFile = null;
                    return;
                }
                
                switch (requestCode)
				{
					case 3:
					{
	                    // Prefers captureFile, which only request 1 creates, over photoFile, the
	                    // crop target of request 2; either path goes to PostcardCompose with the
	                    // DIY flag set.
	                    if (captureFile != null)
						{
	                        PostcardCompose.start(this, 5, accountUuid, captureFile.getPath(), true);
						}
	                    else if (photoFile != null)
	                    {
	                    	PostcardCompose.start(this, 5, accountUuid, photoFile.getPath(), true);
	                    }
	                    else
						{
	                    	photoFile = null;
						}						
	                    break;
					}
                    case 2:
                    {
                        if (data != null)
                        {
                            String imgPath = MailUtils.getPathFromUri(mContext, data.getData());
                            if (imgPath == null)
                            {
                                return;
                            }
                            File imgFile = new File(imgPath);
                            // Crops the chosen image to 528 by 528 into photoFile, so photoFile
                            // must already name a target file when this result arrives.
                            ImageCropUtils.startCrop(this, Uri.fromFile(imgFile), Uri.fromFile(photoFile), 528, 528);
                        }
                        break;
                    }
                    
                    case 1:
                    {
                        // A fresh temp name such as postcard_<millis>.jpg keeps repeated attempts
                        // from overwriting an earlier crop output.
                        captureFile = new File(StorageDirs.getTmpDir(), "postcard_" +
						System.currentTimeMillis() + ".jpg");
                        ImageCropUtils.startCrop(this, Uri.fromFile(photoFile), 
                        		Uri.fromFile(captureFile), 528, 528);
                        break;
                    }
                    case 5:
                    {
                    	// PostcardCompose.sendPostcard sets RESULT_OK before finishing, so this
                    	// closes the chooser once a postcard has been handed off for sending.
                    	finish();
                    	break;
                    }
				}
                break;
            }
        }
    }
    
    @Override
    public void onBackPressed()
    {
    	// Back first walks the page's own history and leaves the activity only when the WebView
    	// has nothing to go back to.
    	if (webView != null && webView.canGoBack())
		{
    		webView.goBack();
		}
    	else
		{
    		super.onBackPressed();
		}
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mContext = this;
        Intent intent = getIntent();
        // May be null if the caller left out the extra; it is passed on unchanged to
        // PostcardCompose, which falls back to the default account.
        String accountUuid = intent.getStringExtra("account");
        this.accountUuid = accountUuid;
		setContentView(R.layout.postcard_choose);
		//set title and actionbar
		actionBar = (NavigationActionBar) findViewById(R.id.actionBar);
		actionBar.setNavText(mContext.getResources().getString(R.string.send_new_postcard_action));
		actionBar.setBackMode(true);
		actionBar.addRightButton(new ChooseActionBarListener(this, this, R.drawable.ic_header_menu_send_preview));
		actionBar.getBackBtn().setOnClickListener(new CompanionClickListener(this));
		//init webview
		webView = (WebView) findViewById(R.id.choose_webview);
		// JavaScript must be on for the page to call the bridge added below, and caching is off so
		// the page is fetched fresh on every load.
		WebSettings ws = webView.getSettings();
		ws.setDefaultTextEncodingName("utf-8");
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new ChooseWebViewClient(PostcardChooseActivity.this));
		webView.addJavascriptInterface(jsImageChooser, "PostCardImageChoose");
		webView.loadUrl("https://webmail.example/w2/mingxinpian/index1.html");
        pageView = findViewById(R.id.container_view);
        this.nextButtonText = (TextView) findViewById(R.id.next_button_text);
        this.nextButtonText.setOnClickListener(new NextClickListener(this));
    }
	
	boolean hasPhotoPending = false;
	File photoFile = null;
	File captureFile = null;
    private static final String PHOTO_FILE_URL = "photo_file_url";
    private static final String PHOTO_CAPTURE_FILE_URL = "photo_capture_file_url";
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
    	super.onRestoreInstanceState(savedInstanceState);
    	// getString gives null for a key that was never saved, and isEmpty treats that as absent,
    	// so the field keeps its current value.
    	String fileUrl = savedInstanceState.getString(PHOTO_FILE_URL);
    	if (!TextUtils.isEmpty(fileUrl))
		{
    		photoFile = new File(fileUrl);
		}
    	String captureFileUrl = savedInstanceState.getString(PHOTO_CAPTURE_FILE_URL);
    	if (!TextUtils.isEmpty(captureFileUrl))
		{
    		captureFile = new File(captureFileUrl);
		}
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    	if (photoFile != null)
		{
    		outState.putString(PHOTO_FILE_URL, photoFile.getPath());
		}
    	if (captureFile != null)
		{
    		outState.putString(PHOTO_CAPTURE_FILE_URL, captureFile.getPath());
		}
    }
}
