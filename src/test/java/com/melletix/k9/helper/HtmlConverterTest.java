/*
 * Checks HtmlConverter's conversion between HTML and plain text in both directions, and
 * FileHelper's choice of an unused file name in a temporary folder.
 */
package com.melletix.k9.helper;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlConverterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void htmlBecomesThePreviewText() {
		// The input covers what htmlToText drops (title, style, comment, script), whitespace runs
		// collapsed, named, decimal and hex entities decoded, an unknown entity kept, and block
		// and br ends as line breaks.
		String html = "<html><head><title>t</title><style>p { color: red; }</style></head>\r\n"
				+ "<body><!-- 广告 --><p>您好&nbsp;&amp;\n   欢迎使用   <b>189邮箱</b>&#65281;</p>"
				+ "<div>第二行<br>第三行 &lt;a@189.cn&gt; &copy;&#x4e2d;</div>"
				+ "<script>alert('x')</script>&unknown;</body></html>";

		assertEquals("您好 & 欢迎使用 189邮箱！\n\n第二行\n第三行 <a@189.cn> ©中\n&unknown;",
				HtmlConverter.htmlToText(html));
	}

	@Test
	public void textToHtmlComesBackAsTheSameText() {
		String text = "a < b & \"c\"\r\n第二行  两个空格";

		String html = HtmlConverter.textToHtml(text);

		// CRLF becomes one br plus newline, and the second of two spaces becomes nbsp so the run
		// survives; the round trip returns LF.
		assertEquals("a &lt; b &amp; &quot;c&quot;<br />\n第二行 &nbsp;两个空格", html);
		assertEquals("a < b & \"c\"\n第二行  两个空格", HtmlConverter.htmlToText(html));
	}

	@Test
	public void uniqueFileNumbersTheNameBeforeTheExtension() throws Exception {
		File dir = folder.getRoot();
		assertEquals(new File(dir, "report.pdf"), FileHelper.createUniqueFile(dir, "report.pdf"));

		new File(dir, "report.pdf").createNewFile();
		new File(dir, "report-1.pdf").createNewFile();
		// With report.pdf and report-1.pdf taken, the counter reaches 2; a name without an
		// extension gets the number at its end.
		assertEquals(new File(dir, "report-2.pdf"), FileHelper.createUniqueFile(dir, "report.pdf"));

		new File(dir, "README").createNewFile();
		assertEquals(new File(dir, "README-1"), FileHelper.createUniqueFile(dir, "README"));
	}
}
