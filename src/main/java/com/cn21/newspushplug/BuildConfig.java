package com.cn21.newspushplug;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
