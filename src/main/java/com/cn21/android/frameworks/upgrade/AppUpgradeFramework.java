/*
 * Checks a server for a newer app build and downloads its APK, reporting each stage to an
 * UpgradeListener. startUpgrade posts the current version through requestUpgradeInfo and parses
 * the XML reply with parseUpgradeInfo. It skips the upgrade when the reply is empty or the
 * first-use grace period has not passed; otherwise it prompts the listener and downloads through
 * downloadFile into a resumable temp file, which it renames to the APK. notifyStep can park the
 * worker on an UpgradeLock until stopTask or cancel signals it, and cancel also shuts down the
 * HttpClient that createHttpClient records. Failures are rethrown without declaration and end with
 * a result of -1.
 */
package com.cn21.android.frameworks.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.android.utils.Base64Codec;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.StorageDirs;
import com.melletix.k9.K9;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * 获取客户端升级信息并下载升级安装包
 */
public class AppUpgradeFramework {
	
	public static final String BASE_DIR = K9.getAttachmentDefaultPath() + File.separator + "189mail" + File.separator;
    public static final String UPGRADE_DIR = BASE_DIR + "upgrade" + File.separator;

	/**
	 * Name templates: startUpgrade replaces {newVersionName} with regist_real_version, e.g. a real
	 * version of 7 gives setup_7.apk and temp_7.tmp.
	 */
	private String setupFileName = "setup_{newVersionName}.apk";

	private String tempFileName = "temp_{newVersionName}.tmp";

	private Context context;

	private String serverUrl;
	
	private String param;

	/**
	 * Client of the request in flight: set by createHttpClient, cleared in downloadFile's finally
	 * or by cancel(), always under this object's lock so only one side shuts it down.
	 */
	private HttpClient httpClient;

	// 0 初始状态, 2 提示升级, 3 下载中, 4 下载完成, 5 不需要升级
	private int status = 0;

	// 1 成功, -1 失败
	private int result = 1;

	/**
	 * Set only by cancel() and never cleared, so once it is true every later cancel check on this
	 * instance throws; volatile so the worker thread sees it without locking.
	 */
	private volatile boolean cancelled = false;
	private boolean completed = false;

	/**
	 * Append stream on the temp file, opened by startUpgrade and closed by downloadFile on success
	 * or by startUpgrade's finally otherwise.
	 */
	private OutputStream outputStream;
	private UpgradeListener listener;
	private UpgradeLock runner = new UpgradeLock(this);

	/**
	 * 通知升级结束
	 * 
	 * @param reason
	 *            升级结果
	 * @param exception
	 *            升级过程中发生的异常信息
	 */
	private void notifyListener(int reason, Object exception) {
		if (null != listener) {
			listener.notifyEvent(reason, exception);
		}
	}

	/**
	 * When handleEvent returns false and straight is true, the worker calls runner.await() until
	 * it is signalled; the check that follows turns a cancel() during that wait into
	 * UpUserCancelException. With no listener set, it neither waits nor checks for cancellation.
	 */
	private void notifyStep(int step, Object data, boolean straight)
			throws UpUserCancelException {
		if (null != listener) {

			if (!(listener.handleEvent(step, data))) {
				if (straight) {
					runner.await();
				}
			}

			if (isCancelled()) {
				throw new UpUserCancelException();
			}
		}
	}

	/**
	 * Returns null for a null stream or a missing root element. Each field takes the text of the
	 * first element with its tag anywhere under the root: an empty element gives "", and a missing
	 * one leaves the field untouched.
	 */
	protected final UpgradeInfo parseUpgradeInfo(InputStream inStream,
			String defaultEncoding) throws IOException,
			ParserConfigurationException, SAXException {

		UpgradeInfo upgradeInfo = null;
		if (null != inStream) {
			DocumentBuilderFactory docFact = DocumentBuilderFactory
					.newInstance();
			InputSource is = new InputSource(inStream);
			if (!TextUtils.isEmpty(defaultEncoding)) {
				is.setEncoding(defaultEncoding);
			}
			upgradeInfo = new UpgradeInfo(this);
			// A parsed reply always carries resultCode 1000, because no result element is read.
			upgradeInfo.resultCode = 1000;

			DocumentBuilder builder = docFact.newDocumentBuilder();
			Document doc = builder.parse(is);
			final Element root = doc.getDocumentElement();
			if (null != root) {
				Node node;
				NodeList nodes;

				nodes = root.getElementsByTagName("regist_version");
				node = nodes.item(0);
				if (null != node) {
					upgradeInfo.version = ((null == node.getFirstChild()) ? ""
							: node.getFirstChild().getNodeValue());
				}

				nodes = root.getElementsByTagName("regist_tips");
				node = nodes.item(0);
				if (null != node)
					upgradeInfo.tips = ((null == node.getFirstChild()) ? ""
							: node.getFirstChild().getNodeValue());

				nodes = root.getElementsByTagName("updatetime");
				node = nodes.item(0);
				if (null != node)
					upgradeInfo.updateTime = ((null == node.getFirstChild()) ? ""
							: node.getFirstChild().getNodeValue());

				nodes = root.getElementsByTagName("regist_real_version");
				node = nodes.item(0);
				if (null != node)
					upgradeInfo.realVersion = ((null == node.getFirstChild()) ? ""
							: node.getFirstChild().getNodeValue());

				/*
				 * 安装包大小
				 */
				nodes = root.getElementsByTagName("package_size");
				node = nodes.item(0);
				if (null != node) {
					// Long.valueOf throws NumberFormatException on non-numeric text, which fails
					// the whole upgrade.
					String temp = (null == node.getFirstChild()) ? "" : node
							.getFirstChild().getNodeValue();
					if ((null != temp) && temp != "")
						upgradeInfo.packageSize = Long.valueOf(temp);
				}

				/*
				 * 是否强制升级
				 */
				nodes = root.getElementsByTagName("optional");
				node = nodes.item(0);
				// optional keeps its constructor default of 1 when the element is missing or
				// empty.
				if (null != node) {
					String temp = (null == node.getFirstChild()) ? "" : node
							.getFirstChild().getNodeValue();
					if (!TextUtils.isEmpty(temp)) {
						upgradeInfo.optional = Integer.parseInt(temp);
					}
				}
			} else {
				upgradeInfo = null;
			}
		}
		return upgradeInfo;
	}

	protected final HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		return params;
	}

	private final HttpClient createHttpClient(final HttpParams params) {
		final HttpClient client = (params != null) ? new DefaultHttpClient(
				params) : new DefaultHttpClient();
		// The client is recorded under the lock so cancel() can shut it down while execute or a
		// read is blocked.
		synchronized (this) {
			httpClient = client;
		}
		return client;
	}

	protected HttpResponse executeGet(final String url,
			final HttpParams params, long start) {
		try {
			HttpResponse result = null;

			final HttpClient client = createHttpClient(params);
			final HttpGet request = new HttpGet(url);
			// start is the byte offset already on disk, e.g. 1000 sends Range bytes=1000-, so the
			// server returns only the rest.
			if (start != 0)
				request.addHeader("Range", "bytes=" + start + "-");

			result = client.execute(request);

			if (isCancelled()) {
				throw new UpUserCancelException();
			}

			return result;
		} catch (Throwable t) {
			// rethrow throws the original Throwable unchanged, so callers still see the checked
			// types, although none are declared.
			throw rethrow(t);
		}
	}

	/**
	 * length is the full size expected from the server, 0 when unknown. outputStream must already
	 * be open in append mode, positioned at start.
	 */
	protected void downloadFile(final String url, final long start,
			final long length) {
		InputStream inStream = null;
		try {
			status = 3;
			final HttpResponse response = executeGet(url, createHttpParams(), start);

			if (null != response) {
				final int code = response.getStatusLine().getStatusCode();
				if (code < 200 || code > 206) {
					throw new UpServerResponseException(code);
				}
				long offset = start;
				// A resumed request answered with a full body restarts the file: e.g. start 1000
				// with code 200 truncates the temp file to 0, so the body is not appended after
				// the old bytes.
				if (start != 0 && code != 206) {
					// 服务器未按Range返回，丢弃已下载的部分
					((FileOutputStream) outputStream).getChannel().truncate(0);
					offset = 0;
				}

				final HttpEntity entity = response.getEntity();
				inStream = entity.getContent();
				final byte[] brr = new byte[4096];

				final UpgradeProgress progress = new UpgradeProgress(this);
				// Passing false means this notification never parks the worker. The listener keeps
				// the progress object, whose fields are filled in just after this call and updated
				// on every read.
				notifyStep(status, progress, false);

				progress.downloaded = offset;
				final long contentLength = entity.getContentLength();

				// Without a size from the server, total is offset plus this response's length,
				// e.g. 1000 + 4000 = 5000; getContentLength is negative when the length is
				// unknown.
				progress.total = (length == 0) ? offset + contentLength : length;

				// On cancel the loop exits early, but the stream is still flushed and closed so
				// the partial temp file can be resumed later; the cancel is then thrown.
				while (!isCancelled()) {
					long count = inStream.read(brr);
					if (count == -1L) {
						break;
					}
					progress.downloaded += count;

					outputStream.write(brr, 0, (int) count);
				}
				outputStream.flush();
				outputStream.close();
				outputStream = null;
				if (isCancelled()) {
					throw new UpUserCancelException();
				}
			}
		} catch (Throwable t) {
			throw rethrow(t);
		} finally {
			// Runs on every exit. The lock and the null check stop a second shutdown after
			// cancel() has already done one.
			synchronized (this) {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
					httpClient = null;
				}
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	/*
	 * 1.发送通知，请求用户响应 2.判断是否需要重新下载更新包 3.发送下载情况的通知，直到下载完成。
	 * 监听返回true表示继续执行，否则等待信号。
	 */
	public void startUpgrade(String url, String param) {

		// result and lastResult both start at 0, so the notifyListener call in finally fires only
		// after a path sets result to 1 or -1.
		this.serverUrl = url;
		result = 0;
		int lastResult = result;
		completed = false;
		this.param = param;

		Exception exception = null;

		try {

			UpgradeInfo upgradeInfo = requestUpgradeInfo();
			if (null == upgradeInfo) {
				throw new IOException("No upgrade info received");
			}
			if (upgradeInfo.resultCode != 1000) {
				throw new UpServerResponseException(upgradeInfo.resultCode);
			}

			// 不需要升级，无服务器数据返回
			if (null == upgradeInfo.updateTime
					|| null == upgradeInfo.version
					|| upgradeInfo.version.length() == 0) {
				status = 5;
				this.notifyStep(status, null, true);
				result = 1;
				return;
			}
			
			
			// 升级模式检测,检测是否在升级有效期内
			long currentTime = (new Date()).getTime();
			// updatetime is a grace period in hours counted from Mail189App.firstUseTime, e.g. 24
			// skips the upgrade until 24 × 3600 × 1000 = 86,400,000 ms have passed. Non-numeric
			// text throws NumberFormatException, and the run fails.
			int updateTimeHour = Integer.parseInt(upgradeInfo.updateTime);
			if (currentTime - Mail189App.firstUseTime <= updateTimeHour * 3600L * 1000) {
				status = 5;
				this.notifyStep(status, null, true);
				result = 1;
				// 发送不升级通知
				return;
			}

			UpgradeInfo2 upgradePrompt = new UpgradeInfo2(this);
			// The prompt takes its url from regist_version, its fileName from regist_tips and its
			// state from optional; the same url is later passed to downloadFile.
			upgradePrompt.url = upgradeInfo.version;
			upgradePrompt.fileName = upgradeInfo.tips;
			upgradePrompt.state = upgradeInfo.optional;
			// 发送通知提示用户升级
			status = 2;
			this.notifyStep(status, upgradePrompt, true);

			// 下载APP安装包
			setupFileName = setupFileName
					.replace("{newVersionName}", upgradeInfo.realVersion);
			File downloadDir = StorageDirs.getUpgradeDir();
			if (!downloadDir.exists())
				downloadDir.mkdirs();
			// 同名文件若存在且未过期，则不再下载
			File newApkFile = fileInDir(downloadDir, setupFileName);
			boolean hasDownload = true;
			// An existing APK is reused only if it was modified within the last 2 hours (7,200,000
			// ms) and not in the future; otherwise it is deleted and downloaded again.
			if (newApkFile.exists()) {
				// 判断文件修改日期是否在时间段内
				long lastModified = newApkFile.lastModified();
				currentTime = System.currentTimeMillis();// now
				if (lastModified <= currentTime
						&& (currentTime - lastModified) <= 2 * 3600 * 1000) {
					hasDownload = false;
				} else {
					newApkFile.delete();
					hasDownload = true;
				}
			}
			if (hasDownload) {
				File[] files = downloadDir.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						if (file.getName().contains(".apk")) {
							file.delete();
						}
					}
				}

				tempFileName = tempFileName.replace("{newVersionName}",
						upgradeInfo.realVersion);
				// 检查临时文件是否存在
				File tempFile = fileInDir(downloadDir, tempFileName);
				long downloaded = 0l;
				// A missing temp file means a fresh start, so stale .tmp files are removed using
				// the listing taken above. An existing temp file resumes from its length, e.g.
				// 1000 bytes gives Range bytes=1000-.
				if (!tempFile.exists()) {
					// 清除所有存在的tmp文件
					if (files != null && files.length > 0) {
						for (File file : files) {
							if (file.getName().contains(".tmp")) {
								file.delete();
							}
						}
					}
				} else {
					downloaded = tempFile.length();
				}
				outputStream = new FileOutputStream(tempFile, true);
				// 执行下载
				downloadFile(upgradePrompt.url, downloaded,
						upgradeInfo.packageSize);
				// ---下载成功
				if (null != outputStream) {
					outputStream.close();
					outputStream = null;
				}
				// Only a completed download reaches the rename, so an interrupted one stays under
				// the temp name.
				tempFile.renameTo(newApkFile);
			}
			status = 4;
			this.notifyStep(status, newApkFile, true);

			completed = true;
			result = 1;

		} catch (Exception e) {
			exception = e;
			result = -1;
			boolean isIoError = e instanceof IOException;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				outputStream = null;
			}
			if (lastResult != result) {
				this.notifyListener(result, exception);
			}
		}

	}

	/*
	 * 发送信号
	 */
	public void stopTask() {
		runner.signal();
	}

	/*
	 * 是否已取消升级
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/*
	 * 取消升级
	 */
	public void cancel() {
		synchronized (this) {
			this.cancelled = true;

			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}

			runner.signal();
		}
	}

	/*
	 * 设置监听升级各种情况的回调接口
	 */
	public void setListener(UpgradeListener listener) {
		this.listener = listener;
	}

	/*
	 * 获取升级信息，若中途取消，抛出用户取消异常
	 */
	protected UpgradeInfo requestUpgradeInfo() {
		// ---根据服务器接入规范，执行协议---//
		InputStream inputStream = null;
		String credentials = null;
		try {
			HttpResponse response = null;
			UpgradeInfo upgradeInfo = null;
			String defaultEncoding = null;
			try {
				credentials = Base64Codec.encode("USERNAME:PASSWORD".getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) { // ignore it
			}

			// 请求响应相关参数
			int SERVERPORT = NetworkReporter.getChannelId();
			String REGIST_VERSION = NetworkReporter.getVersionName(context);
			List<NameValuePair> namValuePairs = new ArrayList<NameValuePair>();
			namValuePairs.add(new BasicNameValuePair("version", REGIST_VERSION));
			namValuePairs.add(new BasicNameValuePair("regist_type", Integer
					.toString(SERVERPORT)));
			HttpPost httpPost = NetworkReporter.buildPost(serverUrl, credentials,
					namValuePairs);
			try {
				response = NetworkReporter.executeRequest(httpPost);
				if (null == response)
					return null;
			} catch (Exception e) {
				throw rethrow(e);
			}

			final int code = response.getStatusLine().getStatusCode();

			if (code >= 200 && code <= 206) {
				// 获取编码，保证获取升级信息正常
				try {
					// Takes the charset parameter, e.g. text/xml; charset=GBK gives GBK. The break
					// leaves only the inner loop, so a later header that carries a charset wins.
					Header[] headers = response.getHeaders("Content-Type");
					if (headers != null) {
						for (Header h : headers) {
							for (HeaderElement e : h.getElements()) {
								NameValuePair nv = e
										.getParameterByName("charset");
								if (nv != null) {
									defaultEncoding = nv.getValue();
									break;
								}
							}
						}
					}
				} catch (ParseException ignore) {
				}

				// 获得数据升级数据
				inputStream = response.getEntity().getContent();
				upgradeInfo = parseUpgradeInfo(inputStream, defaultEncoding);
			}
			// Cancellation is checked before the status, so a cancel is reported in preference to
			// a bad status.
			if (isCancelled()) {
				throw new UpUserCancelException();
			}
			if (code < 200 || code > 206) {
				throw new UpServerResponseException(code);
			}
			return upgradeInfo;

		} catch (Throwable t) {
			throw rethrow(t);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public AppUpgradeFramework(Context context) {
		this.context = context;
	}

	/**
	 * Rejects any name whose canonical path leaves dir, e.g. ../x. The trailing separator stops a
	 * sibling such as /a/upgrade2 from passing the prefix test for /a/upgrade.
	 */
	private static File fileInDir(File dir, String name) throws IOException {
		File file = new File(dir, name);
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

	// 抛出受检异常而无需在方法上声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static class UpServerResponseException extends Exception {
		public int mErrCode = 0;

		public UpServerResponseException(int code) {
			super();
			this.mErrCode = code;
		}

		public UpServerResponseException(int code, String message) {
			super(message);
			this.mErrCode = code;
		}
	}

	public static class UpUserCancelException extends Exception {
		public UpUserCancelException() {
			super();
		}

		public UpUserCancelException(String message) {
			super(message);
		}
	}
	
}
