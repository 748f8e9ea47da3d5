/*
 * Checks that a login added through CompAdd189Task is read back by AuthorizerFor189 with result 0,
 * the user id without its domain, and the same password. Robolectric is told the service package
 * is installed and that binding to the service action resolves to AccountAppService's binder. It
 * also calls onServiceConnected directly. The add and the read share one single-thread executor,
 * so they run one after the other on the same thread.
 */
package cn.com.chinatelecom.account.lib.for189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

import com.cn21.android.utils.CompAdd189Task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.telecom.AccountAppService;

/**
 * A 189 login written to the telecom account app (CompAdd189Task, as M189AccountSetup does) is
 * read back from it by AuthorizerFor189, over the AIDL binding to the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizerFor189Test {

	@Test
	public void addedAccountIsReadBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = AccountAppService.PACKAGE;
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = AccountAppService.PACKAGE;
		// Makes the package visible to package manager lookups by name.
		shadowOf(app.getPackageManager()).installPackage(pkg);
		Intent intent = new Intent(AccountAppService.ACTION).setPackage(AccountAppService.PACKAGE);
		AccountAppService service = Robolectric.setupService(AccountAppService.class);
		// Binding with this action and package now yields the binder from service.onBind.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(AccountAppService.PACKAGE, AccountAppService.class.getName()), service.onBind(intent));
		// Delivers the connection during bindService, with no looper to idle.
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);

		ExecutorService worker = Executors.newSingleThreadExecutor();
		new CompAdd189Task(app).executeOnExecutor(worker, "13312345678@189.cn", "secret189");
		// ApiFactory refuses the main thread, so the read runs on the worker too, after the add.
		final AuthorizerFor189 auth = new AuthorizerFor189(app);
		AccountInfoResult info = worker.submit(new Callable<AccountInfoResult>() {
			@Override
			public AccountInfoResult call() {
				return auth.getAccountInfo("device", "appSecret", "189mail");
			}
		}).get(10, TimeUnit.SECONDS);
		worker.shutdown();
		// Waits for the worker thread to finish before the asserts.
		assertTrue(worker.awaitTermination(10, TimeUnit.SECONDS));

		assertEquals(0, info.result);
		// The user id is the part of the added name before the at sign.
		assertEquals("13312345678", info.userID);
		assertEquals("secret189", info.password);
	}
}
