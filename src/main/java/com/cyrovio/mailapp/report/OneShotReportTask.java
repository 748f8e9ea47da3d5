/*
 * Deletes stale report messages through ReportMessageDao, once, on the application's third
 * executor. cancel only sets a flag that run checks at its start, so a run already past that check
 * finishes.
 */
package com.cyrovio.mailapp.report;

import com.cn21.android.util.CancellableRunnable;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.api.dao.ReportMessageDao;
import com.melletix.k9.K9;

public final class OneShotReportTask implements CancellableRunnable {
    boolean done;

    public boolean isDone() {
        return this.done;
    }

    @Override
    public void cancel() {
        this.done = true;
    }

    public void schedule() {
        ((Mail189App) K9.app).getThirdExecutor().execute(this);
    }

    @Override
    public void run() {
        // A task cancelled before it starts does nothing.
        if (this.isDone()) {
            return;
        }
        ReportMessageDao dao = new ReportMessageDao(Mail189App.app);
        dao.deleteStaleMessages();
    }
}
