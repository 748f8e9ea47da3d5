package com.cyrovio.mailapp.backup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson TypeToken that carries ArrayList<BackupEntry> for writing JSON; the manager field is only
 * stored.
 */
class EntryListWriteType extends TypeToken<ArrayList<BackupEntry>> {
  
  final BackupManager manager;

  EntryListWriteType(BackupManager manager) {
    super();
    this.manager = manager;
  }
  
}
