package com.cyrovio.mailapp.backup;

import java.util.Comparator;

/**
 * Orders BackupEntry objects latest first: -1 when the left time is greater, 0 when equal, 1
 * otherwise. compare casts both arguments, so any other type throws ClassCastException.
 */
class EntryTimeComparator implements Comparator {
  
  final BackupManager owner;

  EntryTimeComparator(BackupManager owner) {
    super();
    this.owner = owner;
  }
  
  public int compareByTimeDesc(BackupEntry entry01, BackupEntry entry02) {
    if (entry01.time > entry02.time) {
      return -1;
    } else if (entry01.time == entry02.time) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareByTimeDesc((BackupEntry) lhs, (BackupEntry) rhs);
  }
  
}
