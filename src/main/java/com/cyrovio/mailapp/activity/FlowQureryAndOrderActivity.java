/*
 * Shows remaining and total data flow from intent extras as a circular progress ring, a coloured
 * and animated percentage text, and order and cancel buttons. onCreate resolves the account from
 * ACCOUNT_UUID or falls back to the default, converts the totals and draws the progress. When a
 * PROVINCE_ID is present, it starts a ProvinceFlowQueryTask on the application's executor with a
 * FlowQueryCallback listener. It then calls YJDGManager.CheckApiOrder with the number from
 * GetMdnByImsiUtil, reporting to a FlowApiCallback.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cn21.android.utils.GetMdnByImsiUtil;
import com.cn21.android.utils.ProvinceFlowQueryTask;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailapi.flow.FlowQueryTask;
import com.cyrovio.mailapp.view.CustomCircleProgressView;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.ct.yjdg.manager.YJDGManager;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import java.util.concurrent.Executor;

/**
 * Shows the data flow usage and the order options.
 */

public class FlowQureryAndOrderActivity extends K9Activity {
  private NavigationActionBar navBar;

  private CustomCircleProgressView progressView;
  private TextView totalText;
  private TextView usedText;
  TextView percentText;
  Button orderButton;
  Button cancelButton;

  private int totalFlowGb;
  private int usedFlowGb;
  private int mProgress;		//百分比

  Account mAccount;

  /**
   * Whole units left after integer division of the remaining amount by 1024; it also decides
   * whether the percentage animation runs.
   */
  int fullGb;
  int unusedRemainder;
  int lastStatus = -3;
  /**
   * Stays -1 when the intent has no PROVINCE_ID, which skips the province query.
   */
  int provinceId = -1;

  FlowQueryTask flowQueryTask = null;

  @Override
  public void onCreate(Bundle saved) {
    super.onCreate(saved);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.flow_inquiry_and_order_f2);

    Intent intent = getIntent();
    String uuid = intent.getStringExtra("ACCOUNT_UUID");
    if (uuid != null) {
      mAccount = Preferences.getPreferences(this).getAccount(uuid);
    } else {
      // no account uuid? use the default one
      mAccount = Preferences.getPreferences(this).getDefaultAccount();
    }

    // Example: FLOW_TOTAL 3000 and FLOW_USED 1000 give fullGb 2000/1024 = 1 and totalFlowGb
    // 3000/1024 = 2 by integer division. usedFlowGb then becomes 2 - 1 = 1, so the displayed total
    // and used always differ by exactly fullGb.
    totalFlowGb = intent.getIntExtra("FLOW_TOTAL", 0);
    usedFlowGb = intent.getIntExtra("FLOW_USED", 0);
    fullGb = (totalFlowGb - usedFlowGb) / 1024;
    totalFlowGb = totalFlowGb / 1024;
    usedFlowGb = totalFlowGb - fullGb;
    mProgress = intent.getIntExtra("FLOW_LEFT", 0);
    provinceId = intent.getIntExtra("PROVINCE_ID", -1);

    navBar = (NavigationActionBar) findViewById(R.id.last_flow_query);
    navBar.setTitle(getResources().getString(R.string.flow_inquiry_query_title));

    navBar.setBackButtonVisible(true);
    navBar.getLeftButton().setOnClickListener(new FlowBackClickListener(this));

    progressView = (CustomCircleProgressView) findViewById(R.id.progress_view);
    // FLOW_LEFT is read as a whole percentage. For example, 15 becomes 0.15 for the ring, and 15
    // is at most 20, so the text gets the low-left colour; values above 20 get orange.
    float percent = (float) mProgress / 100;
    progressView.setProgress(percent, true);

    totalText = (TextView) findViewById(R.id.flow_inquiry_value);
    totalText.setText(totalFlowGb + "");
    usedText = (TextView) findViewById(R.id.flow_query_date);
    usedText.setText(usedFlowGb + "");

    percentText = (TextView) findViewById(R.id.left_om_f2);


    if (percent * 100 <= 20) {
      percentText.setTextColor(getResources().getColor(R.color.om_f2_text_low_left));
    } else {
      percentText.setTextColor(getResources().getColor(R.color.orange));
    }

    // The animation runs for 2000 ms, and only when at least one whole unit remains.
    if (fullGb > 0) {
      PercentAnimation pa = new PercentAnimation(this);
      pa.setDuration(2000);
      percentText.startAnimation(pa);
    }

    orderButton = (Button) findViewById(R.id.bt_menu_f2);
    orderButton.setOnClickListener(new OrderClickListener(this));
    cancelButton = (Button) findViewById(R.id.bt_eff);
    cancelButton.setOnClickListener(new CancelClickListener(this));

    if (provinceId >= 0) {
      ProvinceFlowQueryTask task = new ProvinceFlowQueryTask(FlowQureryAndOrderActivity.this, getTaskTracker(), provinceId, mAccount);
      task.setListener(new FlowQueryCallback(this));
      Executor ex = ((Mail189App)getApplication()).getTaskExecutor();
      task.executeOnExecutor(ex, new Void[]{});
    }

    cancelButton.setVisibility(View.INVISIBLE);
    YJDGManager.CheckApiOrder(FlowQureryAndOrderActivity.this, GetMdnByImsiUtil.loadMdnInfo(FlowQureryAndOrderActivity.this), null, new FlowApiCallback(this));
  }
}
