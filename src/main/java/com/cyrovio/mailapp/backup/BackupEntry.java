package com.cyrovio.mailapp.backup;

/**
 * One scheduled reminder. time is epoch milliseconds at which it becomes due.
 */
public class BackupEntry {
  public long time;
  // -1: reminder not shown yet, 1: reminder shown
  public int state;
  final transient BackupManager manager;

  public BackupEntry(BackupManager manager) {
    super();
    this.manager = manager;
  }
  
}
