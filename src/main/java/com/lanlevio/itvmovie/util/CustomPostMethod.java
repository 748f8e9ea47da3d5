/*
 * The POST counterpart of CustomGetMethod. When Content-Encoding contains gzip in any case, the
 * response body is inflated here and read with the response charset; otherwise the superclass
 * reads it. Any exception raised while reading propagates unchecked via rethrow.
 */
package com.lanlevio.itvmovie.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.methods.PostMethod;

public class CustomPostMethod extends PostMethod
{
  public CustomPostMethod(String pUrl)
  {
    super(pUrl);
  }

  @Override
  public String getResponseBodyAsString() {
    try {
      if ((super.getResponseBody() == null) && (super.getResponseStream() == null)) {
        return null;
      }
      // A substring match on the lowercased value, so values such as "x-gzip" also count as
      // compressed.
      if ((super.getResponseHeader("Content-Encoding") != null) && (super.getResponseHeader("Content-Encoding").getValue().toLowerCase().indexOf("gzip") >= 0))
      {
        InputStream inputStream = super.getResponseBodyAsStream();
        GZIPInputStream gzipin = new GZIPInputStream(inputStream);
        InputStreamReader isr = new InputStreamReader(gzipin, getResponseCharSet());
        BufferedReader br = new BufferedReader(isr);

        StringBuffer sb = new StringBuffer();
        int tempbf;
        // Characters are copied as read, so line endings stay exactly as the server sent them.
        while ((tempbf = br.read()) != -1) {
          sb.append((char) tempbf);
        }
        isr.close();
        gzipin.close();
        return sb.toString();
      }

      return super.getResponseBodyAsString();
    }
    catch (Throwable local) {
      // The cast inside rethrow lets a checked exception leave a method that declares none; the
      // surrounding throw exists only so this block ends in a throw statement.
      throw rethrow(local);
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
