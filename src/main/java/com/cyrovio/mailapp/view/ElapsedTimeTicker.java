/*
 * Counts recording time on the record view as four digits shown as mm:ss, reposting itself each
 * second while recording is on.
 */
package com.cyrovio.mailapp.view;

class ElapsedTimeTicker implements Runnable {
    final MailRecordView recordView;

    ElapsedTimeTicker(MailRecordView recordView) {
        this.recordView = recordView;
    }

    public void start() {
        recordView.postDelayed(this, 1000);
    }

    public void stop() {
        recordView.removeCallbacks(this);
        // Once stopped, this instance never ticks again, even if start is called.
        stopped = true;
    }

    private boolean stopped;

    public void run() {
        if (recordView.recording && !stopped) {
            recordView.secOnes++;
            // For example, 09:59 carries through every digit to 10:00.
            if (recordView.secOnes == 10) {
                recordView.secTens++;
                recordView.secOnes = 0;
            }

            if (recordView.secTens == 6) {
                recordView.minOnes++;
                recordView.secTens = 0;
            }

            if (recordView.minOnes == 10) {
                recordView.minTens++;
                recordView.minOnes = 0;
            }

            recordView.timeText.setText("" + recordView.minTens + recordView.minOnes + ":" + recordView.secTens + recordView.secOnes);
            // The ticker is not reposted when recording is off, which ends the chain.
            start();
        }
    }
}
