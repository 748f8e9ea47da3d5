/*
 * Worker thread that shows a toast saying storage is full and the app cannot start. It prepares
 * its own Looper because Toast needs one, and loop() keeps the thread alive afterwards.
 */
package com.cyrovio.mailapp.activity;

import android.os.Looper;
import android.widget.Toast;

class StartFailedToastThread extends Thread {
    final ClientIntroducePage page;

    StartFailedToastThread(ClientIntroducePage clientIntroducePage) {
        this.page = clientIntroducePage;
    }

    public void run() {
        Looper.prepare();
        Toast.makeText(this.page.getApplicationContext(), "空间已满，应用无法启动", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
