package com.cn21.newspushplug;

public final class R {
}
