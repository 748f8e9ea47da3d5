/*
 * Only a constructor that takes a Context and creates a local Random.
 */
package com.cyrovio.mailapp;

import android.content.Context;

import java.util.Random;

public class QasReports {
	public QasReports(Context context) {
		Random rd = new Random();
	}
}
