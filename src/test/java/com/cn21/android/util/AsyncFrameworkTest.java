/*
 * Checks AsyncFramework's lifecycle under Robolectric. onPreExecute runs on the calling main
 * thread, doInBackground on another thread, and onPostExecute back on the main looper. cancel
 * replaces onPostExecute with onCancelled whether the task was running or still queued.
 * RecordingTask blocks on a latch inside doInBackground so tests can act while it runs, and
 * deliver pumps the main looper because results come back as posted messages. The last test checks
 * that a RegisteredTask has left its TaskRegistry once it finishes.
 */
package com.cn21.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncFrameworkTest {

	/** Records the threads and callbacks of one run. */
	static class RecordingTask extends AsyncFramework<String, Void, String> {
		/**
		 * started tells the test that doInBackground has begun, and release lets it end; the
		 * 5-second await bounds a task that is never released.
		 */
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		/**
		 * Volatile because the worker writes it; the other fields are written on the main thread,
		 * which also runs the test.
		 */
		volatile Thread backgroundThread;
		Thread preThread;
		Thread postThread;
		String postResult;
		boolean cancelledCalled;
		int postCalls;

		@Override
		protected void onPreExecute() {
			preThread = Thread.currentThread();
		}

		@Override
		protected String doInBackground(String... params) {
			backgroundThread = Thread.currentThread();
			started.countDown();
			try {
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// cancel() interrupts the worker
			}
			// Returns the concatenation even after an interrupt or timeout, for example "a" and
			// "b" give "ab".
			return params[0] + params[1];
		}

		@Override
		protected void onPostExecute(String result) {
			postThread = Thread.currentThread();
			postResult = result;
			postCalls++;
		}

		@Override
		protected void onCancelled() {
			cancelledCalled = true;
		}
	}

	/** Runs the main looper until the task has delivered its result or the time is up. */
	private static void deliver(RecordingTask task) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Stops at either callback or after 5 seconds; each sleep gives the worker time to post
		// before the looper is idled.
		while (task.postCalls == 0 && !task.cancelledCalled && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void doInBackgroundRunsOffTheMainThreadAndPostExecuteOnIt() throws Exception {
		Thread main = Looper.getMainLooper().getThread();
		RecordingTask task = new RecordingTask();

		// execute returns the task itself.
		assertSame(task, task.execute("a", "b"));
		// onPreExecute has already run, synchronously inside execute.
		assertSame(main, task.preThread);
		assertTrue(task.started.await(5, TimeUnit.SECONDS));
		assertNotNull(task.backgroundThread);
		assertFalse(main == task.backgroundThread);
		task.release.countDown();

		deliver(task);
		assertEquals(1, task.postCalls);
		assertEquals("ab", task.postResult);
		assertSame(main, task.postThread);
		assertFalse(task.cancelledCalled);
		assertFalse(task.isCancelled());
	}

	@Test
	public void cancelWhileRunningDeliversOnCancelledInsteadOfPostExecute() throws Exception {
		RecordingTask task = new RecordingTask();
		task.executeOnExecutor(AsyncFramework.THREAD_POOL_EXECUTOR, "x", "y");
		assertTrue(task.started.await(5, TimeUnit.SECONDS));

		// This task is never released, so doInBackground can end only through cancel or the
		// 5-second timeout.
		task.cancel();
		assertTrue(task.isCancelled());

		deliver(task);
		assertTrue(task.cancelledCalled);
		assertEquals(0, task.postCalls);
		// onPostExecute never ran, so no result was stored.
		assertNull(task.postResult);
	}

	@Test
	public void cancelBeforeRunningSkipsDoInBackgroundAndDeliversOnCancelled() throws Exception {
		RecordingTask blocker = new RecordingTask();
		blocker.execute("1", "2");
		assertTrue(blocker.started.await(5, TimeUnit.SECONDS));
		// The serial executor holds the second task until the first ends.
		RecordingTask queued = new RecordingTask();
		queued.execute("3", "4");
		// Cancelled while still queued behind the blocker.
		queued.cancel();
		blocker.release.countDown();

		deliver(queued);
		assertTrue(queued.cancelledCalled);
		assertEquals(0, queued.postCalls);
		// Still null, which proves doInBackground never ran.
		assertNull(queued.backgroundThread);
		// The blocker is unaffected and delivers its result normally.
		deliver(blocker);
		assertEquals("12", blocker.postResult);
	}

	@Test
	public void registeredTaskLeavesItsRegistryWhenFinished() throws Exception {
		final TaskRegistry registry = new TaskRegistry();
		// A one-element array, so the anonymous subclass can write to a local.
		final boolean[] posted = new boolean[1];
		RegisteredTask<Void, Void, String> task = new RegisteredTask<Void, Void, String>(registry) {
			@Override
			protected String doInBackground(Void... params) {
				return "done";
			}

			@Override
			protected void onPostExecute(String result) {
				posted[0] = "done".equals(result);
			}
		};
		// register returns true for a task not yet held.
		assertTrue(registry.register(task));
		task.execute();
		long end = System.currentTimeMillis() + 5000;
		// Pumps the main looper until onPostExecute has seen the result, or for at most 5 seconds.
		while (!posted[0] && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(posted[0]);
		// unregister returns false once finish() has removed the task
		assertFalse(registry.unregister(task));
	}
}
