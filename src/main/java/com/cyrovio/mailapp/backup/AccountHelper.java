package com.cyrovio.mailapp.backup;

import com.cn21.android.utils.AccountInfoUtils;
import com.cn21.android.utils.ValidityUtils;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

public class AccountHelper {
  
  public static Account find189Account() {
    Account account = com.melletix.k9.i.a(K9.t).f();
    if (account == null || !account.getEmail().endsWith("@189.cn")) {
      for (Account acc : com.melletix.k9.i.a(K9.t)
          .c()) {
        if (acc.aj() && acc.b(K9.t) && acc.getEmail().endsWith("@189.cn")) {
          account = acc;
          return account;
        }
      }
      return null;
    }
    return account;
  }

  /**
   * Same search as find189Account, but every candidate must also have account info that
   * ValidityUtils.isValid accepts.
   */
  public static Account findReadyAccount189() {
    Account account = com.melletix.k9.i.a(K9.t).f();
    if (account == null || !account.getEmail().endsWith("@189.cn")
        || !ValidityUtils.isValid(AccountInfoUtils.getAccountInfo(K9.t, account.getEmail()))) {
      for (Account acc : com.melletix.k9.i.a(K9.t)
          .c()) {
        if (acc.aj() && acc.b(K9.t) && acc.getEmail().endsWith("@189.cn")
            && ValidityUtils.isValid(AccountInfoUtils.getAccountInfo(K9.t, acc.getEmail()))) {
          account = acc;
          return account;
        }
      }
      return null;
    }
    return account;
  }

}
