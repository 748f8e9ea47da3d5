package com.cyrovio.mailapp.backup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson TypeToken that carries ArrayList<BackupEntry> for reading JSON; the manager field is only
 * stored.
 */
class EntryListReadType extends TypeToken<ArrayList<BackupEntry>> {
  
  final BackupManager manager;

  EntryListReadType(BackupManager manager) {
    super();
    this.manager = manager;
  }
  
}
