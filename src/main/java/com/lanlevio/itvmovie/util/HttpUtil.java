/*
 * Static HTTP helpers that share one HttpClient, created once when the class loads, on a
 * multithreaded connection manager with a 30-second connect timeout. Each request method builds a
 * GET or POST and runs it on that shared client. Most of them read the body through readUrlStream
 * and decode it as UTF-8, and every one releases the connection in finally. Failures are logged
 * and come back as an empty string or null rather than as exceptions. The gzip variants use
 * CustomGetMethod and CustomPostMethod, and readRomoteFile bypasses the client with a plain
 * HttpURLConnection.
 */
package com.lanlevio.itvmovie.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.log4j.Logger;

public class HttpUtil
{
  /**
   * Shared by every request method; the multithreaded manager lets concurrent calls draw separate
   * pooled connections from it.
   */
  private static HttpClient httpClient = null;
  private static String serverDetailAddress = null;
  protected static final Logger log = Logger.getLogger(HttpUtil.class);

  static { MultiThreadedHttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
    httpClient = new HttpClient(manager);
    // Only the connect timeout is set here; no read timeout is configured in this class.
    httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(30000);
  }

  /**
   * Returns the raw body bytes. On a non-200 status or any exception the result is null, while a
   * 200 with an empty body gives a zero-length array. Spaces are the only characters escaped, each
   * as %20.
   */
  public static byte[] deGetByte(String url) {
    if (url.contains(" ")) {
      url = url.replaceAll(" ", "%20");
    }
    log.info("deGetByte url=" + url);
    GetMethod method = new GetMethod(url);
    byte[] result = null;
    try
    {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode != 200) {
        log.error("http调用失败 url=" + url + "|statusCode=" + statusCode);
      }
      else {
        // The stream belongs to the method and is not closed here; releaseConnection in finally
        // frees it.
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        result = readUrlStream(bufs);
        if ((result == null) || (result.length == 0)) {
          log.error("http调用无数据返回 url=" + url + "|statusCode=" + statusCode);
        }
      }
    }
    catch (HttpException e) {
      log.error("deGetByte unexpected exception:", e);
    }
    catch (Exception e)
    {
      log.error("deGetByte unexpected exception:", e);
    }
    finally {
      method.releaseConnection();
    }

    return result;
  }

  /**
   * A non-empty param is appended after ? as given, so it must already be URL-encoded, and a url
   * that already has a query would get a second ?. Only the url's spaces become %20.
   */
  public static String doGet(String url, String param)
  {
    log.info("doGet url=" + url);
    String nurl = url;
    if (url.contains(" ")) {
      nurl = url.replaceAll(" ", "%20");
    }
    if ((param != null) && (param.length() > 0)) {
      nurl = nurl + "?" + param;
    }
    GetMethod method = new GetMethod(nurl);

    // Starting from "" means a non-200 status, an exception and an empty body all return the same
    // empty string.
    String result = "";
    try {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode == 200) {
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        byte[] bytesResult = readUrlStream(bufs);
        if ((bytesResult != null) && (bytesResult.length > 0)) {
          result = new String(bytesResult, "UTF-8");
          log.info(result);
        }
      }
    }
    catch (HttpException e) {
      log.error("HttpUtil goGet unexpected exception:", e);
      e.printStackTrace();
    } catch (Exception e) {
      log.error("HttpUtil goGet unexpected exception:", e);
      e.printStackTrace();
    }
    finally {
      method.releaseConnection();
    }
    return result;
  }

  /**
   * Unlike doGet, spaces are not escaped and ? is always added, even when parameters is empty.
   * Asking for gzip lets CustomGetMethod inflate a compressed reply.
   */
  public static String doGetzip(String url, String parameters) {
    String result = "";
    String tempurl = url + "?" + parameters;
    log.info("doGet url=" + tempurl);
    CustomGetMethod method = new CustomGetMethod(tempurl);

    method.setRequestHeader("Accept-Encoding", "gzip, deflate");
    try {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode == 200) {
        result = method.getResponseBodyAsString();
        // The string is turned back into ISO-8859-1 bytes and decoded as UTF-8. This recovers
        // UTF-8 text only when the body was first read with a charset that maps each byte to one
        // char, as ISO-8859-1 does.
        result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
      }
    }
    catch (HttpException e)
    {
      log.error("HttpUtil goGet unexpected exception:", e);
    }
    catch (Exception e) {
      log.error("HttpUtil goGet unexpected exception:", e);
    }
    finally {
      method.releaseConnection();
    }
    return result;
  }

  /**
   * Sends a POST with a form content type but no body, so any data must travel in the url's query
   * string. It returns the UTF-8 body on 200 and "" otherwise.
   */
  public static String doPost(String url)
  {
    if (url.contains(" ")) {
      url = url.replaceAll(" ", "%20");
    }
    log.info("url=" + url);
    PostMethod method = new PostMethod(url);
    method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    String result = "";
    try {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode == 200) {
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        byte[] bytesResult = readUrlStream(bufs);
        if ((bytesResult != null) && (bytesResult.length > 0)) {
          result = new String(bytesResult, "UTF-8");
          log.info(result);
        }
      }
    }
    catch (HttpException e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    catch (Exception e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    } finally {
      method.releaseConnection();
    }
    return result;
  }

  /**
   * headParams are added after the default Content-Type. addRequestHeader adds rather than
   * replaces, so a Content-Type in headParams is sent alongside the default. A null value in
   * params, or a null headParams, throws before the try and is not caught here.
   */
  public static String doPost(String url, HashMap<String, String> params, HashMap<String, String> headParams) {
    if (url.contains(" ")) {
      url = url.replaceAll(" ", "%20");
    }
    log.info("url=" + url);
    PostMethod method = new PostMethod(url);
    method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

    Set<String> keySet = headParams.keySet();
    for (String key : keySet) {
      method.addRequestHeader(key, headParams.get(key)); }

    // The array is sized to params and filled in iteration order, so every slot is set. Only
    // values get their spaces turned into %20; keys are left as they are.
    NameValuePair[] param = new NameValuePair[params.size()];
    Iterator<String> ite = params.keySet().iterator();
    int i=0;
    while (ite.hasNext()) {
      String key = ite.next();
      String value = params.get(key);
      if (value.contains(" ")) {
        value = value.replaceAll(" ", "%20");
      }
      param[i]=new NameValuePair(key, value);
      i++;
    }
    method.setRequestBody(param);
    String result = "";
    try {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode == 200) {
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        byte[] bytesResult = readUrlStream(bufs);
        if ((bytesResult != null) && (bytesResult.length > 0)) {
          result = new String(bytesResult, "UTF-8");
          log.info(result);
        }
      }
    }
    catch (HttpException e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    catch (Exception e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    } finally {
      method.releaseConnection();
    }
    return result;
  }

  /**
   * The same form POST as the header variant, but with no extra headers and with values passed
   * unchanged.
   */
  public static String doPost(String url, Map<String, String> params) {
    if (url.contains(" ")) {
      url = url.replaceAll(" ", "%20");
    }
    log.info("url=" + url);
    PostMethod method = new PostMethod(url);
    method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    NameValuePair[] param = new NameValuePair[params.size()];
    Iterator<String> ite = params.keySet().iterator();
    int i=0;
    while (ite.hasNext()) {
      String key = ite.next();
      String value = params.get(key);
      param[i] = new NameValuePair(key, value);
      i++;
    }
    method.setRequestBody(param);
    String result = "";
    try {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode == 200) {
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        byte[] bytesResult = readUrlStream(bufs);
        if ((bytesResult != null) && (bytesResult.length > 0)) {
          result = new String(bytesResult, "UTF-8");
          log.info(result);
        }
      }
    }
    catch (HttpException e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    catch (Exception e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    finally {
      method.releaseConnection();
    }
    return result;
  }

  /**
   * Sends parameterStr as the raw body under the caller's content type. It returns a two-element
   * array of the status code as text and the body. Status 0 means executeMethod threw; for
   * example, a 404 with body "x" gives {"404", "x"}.
   */
  public static String[] doPost(String url, String parameterStr, String contentType) {
    if (url.contains(" ")) {
      url = url.replaceAll(" ", "%20");
    }
    log.info("url=" + url);
    PostMethod method = new PostMethod(url);
    method.addRequestHeader("Content-Type", contentType);
    StringRequestEntity requestEntity = new StringRequestEntity(parameterStr);
    method.setRequestEntity(requestEntity);
    String result = "";
    int statusCode = 0;
    try {
      statusCode = httpClient.executeMethod(method);
      System.out.println("statusCode="+statusCode);
      // 200 and 201 count as success and are logged at info. Any other status still has its body
      // read, so the caller gets the error text, but it is logged at error.
      if ((statusCode == 200) || (statusCode == 201)) {
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        byte[] bytesResult = readUrlStream(bufs);
        if ((bytesResult != null) && (bytesResult.length > 0)) {
          result = new String(bytesResult, "UTF-8");
          log.info(result);
        }
      } else {
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        byte[] bytesResult = readUrlStream(bufs);
        if ((bytesResult != null) && (bytesResult.length > 0)) {
          result = new String(bytesResult, "UTF-8");
          log.error(url + "=" + "statusCode=" + statusCode + "," + "searchResult=" + result);
        }
      }
    }
    catch (HttpException e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    catch (Exception e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    finally {
      method.releaseConnection();
    }
    return new String[] { statusCode + "", result };
  }

  /**
   * Does the same steps as doPost(String, Map): a form POST of params that returns the UTF-8 body
   * on 200 and "" otherwise.
   */
  public static String doPostForInterMonitor(String url, Map<String, String> params) {
    if (url.contains(" ")) {
      url = url.replaceAll(" ", "%20");
    }
    log.info("url=" + url);
    PostMethod method = new PostMethod(url);
    method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    NameValuePair[] param = new NameValuePair[params.size()];
    Iterator<String> ite = params.keySet().iterator();
    int i=0;
    while (ite.hasNext()) {
      String key = ite.next();
      String value = params.get(key);
      param[i] = new NameValuePair(key, value);
      i++;
    }
    method.setRequestBody(param);
    String result = "";
    try {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode == 200) {
        BufferedInputStream bufs = new BufferedInputStream(method.getResponseBodyAsStream());
        byte[] bytesResult = readUrlStream(bufs);
        if ((bytesResult != null) && (bytesResult.length > 0)) {
          result = new String(bytesResult, "UTF-8");
          log.info(result);
        }
      }
    }
    catch (HttpException e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    catch (Exception e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    finally {
      method.releaseConnection();
    }
    return result;
  }

  /**
   * A form POST asking for gzip. CustomPostMethod inflates the reply and the text is re-decoded
   * the same way as in doGetzip. Spaces in url and values are not escaped here.
   */
  public static String doPostGzip(String url, HashMap<String, String> params) {
    String result = "";
    log.info("url=" + url);
    CustomPostMethod method = new CustomPostMethod(url);
    method.setRequestHeader("Accept-Encoding", "gzip, deflate");
    NameValuePair[] param = new NameValuePair[params.size()];
    Iterator<String> ite = params.keySet().iterator();
    int i=0;
    while (ite.hasNext()) {
      String key = ite.next();
      String value = params.get(key);
      param[i] = new NameValuePair(key, value);
      i++;
    }
    method.setRequestBody(param);
    try {
      int statusCode = httpClient.executeMethod(method);
      if (statusCode == 200) {
        result = method.getResponseBodyAsString();
        result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
      }
    }
    catch (HttpException e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    catch (Exception e) {
      log.error("HttpUtil doPost unexpected exception:", e);
    }
    finally {
      method.releaseConnection();
    }
    return result;
  }

  /**
   * Builds "cmd=modifytask&name=dataSynchCinema&cronEx=" plus the encoded cron expression, then
   * sends it with doGet to a local endpoint.
   */
  public static void main(String[] args) {
    String parameters = "";
    String cmdStr = "cmd=";
    cmdStr = cmdStr + "modifytask";
    parameters = cmdStr + "&name=" + "dataSynchCinema";
    if ("modifytask".equalsIgnoreCase("modifytask")) {
      String cronStr = "&cronEx=";
      try {
        // URL encoding turns the cron expression's spaces into +, so the whole expression arrives
        // as a single query value.
        cronStr = cronStr + URLEncoder.encode("0 0 3 * * SUN-SAT", "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      parameters = parameters + cronStr;
    }
    HttpUtil.doGet("http://127.0.0.1:7701/spdatasync", parameters);
  }

  /**
   * Does a single read into a 102400-byte buffer and decodes it as GBK. Only what that first read
   * returns is kept, and never more than 102400 bytes. An exception or a read of zero or fewer
   * bytes returns "".
   */
  public static String readRomoteFile(String urlStr) {
    URL url = null;
    HttpURLConnection httpConn = null;
    DataInputStream dis = null;
    String result = "";
    try {
      url = new URL(urlStr);
      httpConn = (HttpURLConnection)url.openConnection();
      int tempLen = 0;
      dis = new DataInputStream(httpConn.getInputStream());
      int bufMapLen = 102400;
      byte[] hotRegionBuf = new byte[bufMapLen];
      tempLen = dis.read(hotRegionBuf);
      log.info("hot map byte len-->" + tempLen);
      if (tempLen > 0) {
        return new String(hotRegionBuf, 0, tempLen, "GBK");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (dis != null) {
        try {
          dis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (httpConn != null) {
        httpConn.disconnect();
      }
    }
    return result;
  }

  /**
   * Copies the stream in 100-byte chunks until read returns -1; an empty stream yields a
   * zero-length array. The stream is left open for the caller's releaseConnection to clean up.
   */
  private static byte[] readUrlStream(BufferedInputStream bufs) throws IOException
  {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    int bytesRead = 0;
    byte[] buffer = new byte[100];
    while ((bytesRead = bufs.read(buffer, 0, buffer.length)) > 0) {
      byteArrayOutputStream.write(buffer, 0, bytesRead);
    }
    return byteArrayOutputStream.toByteArray();
  }
}
