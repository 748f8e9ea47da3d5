/*
 * Picks a mail account whose email ends in a fixed domain suffix. The default account from
 * Preferences is tried first, and otherwise every account is scanned for the first one that is
 * enabled, available and matches. The second search also requires MailUtils.isChinaTelecomNumber
 * to accept the NetworkReporter report info for the address. Both searches return null when no
 * account qualifies.
 */
package com.cyrovio.mailapp.backup;

import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.MailUtils;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

public class AccountHelper {
  
  public static Account find189Account() {
    Account account = com.melletix.k9.Preferences.getPreferences(K9.app).getDefaultAccount();
    // The default account is returned without the enabled and available checks that the loop
    // applies to the other accounts.
    if (account == null || !account.getEmail().endsWith("@189.cn")) {
      for (Account acc : com.melletix.k9.Preferences.getPreferences(K9.app)
          .getAccounts()) {
        if (acc.isEnabled() && acc.isAvailable(K9.app) && acc.getEmail().endsWith("@189.cn")) {
          return acc;
        }
      }
      return null;
    }
    return account;
  }

  /**
   * Same search as find189Account, but every candidate must also have account info that
   * MailUtils.isChinaTelecomNumber accepts.
   */
  public static Account findReadyAccount189() {
    Account account = com.melletix.k9.Preferences.getPreferences(K9.app).getDefaultAccount();
    // The default account is skipped as soon as any one of the three tests fails, and the loop
    // then applies the same tests plus the enabled and available checks.
    if (account == null || !account.getEmail().endsWith("@189.cn")
        || !MailUtils.isChinaTelecomNumber(NetworkReporter.getReportInfo(K9.app, account.getEmail()))) {
      for (Account acc : com.melletix.k9.Preferences.getPreferences(K9.app)
          .getAccounts()) {
        if (acc.isEnabled() && acc.isAvailable(K9.app) && acc.getEmail().endsWith("@189.cn")
            && MailUtils.isChinaTelecomNumber(NetworkReporter.getReportInfo(K9.app, acc.getEmail()))) {
          return acc;
        }
      }
      return null;
    }
    return account;
  }

}
