/*
 * Feeds a small nested XML listing to FileListHandler through a namespace-aware JDK SAX parser and
 * checks the bean tree it builds. The handler fills rootFileList as elements arrive. A fileList
 * inside a folder must land in that folder, not in the root. currentFileList is null again once
 * parsing ends.
 */
package com.cn21.ecloud.analysis;

import static org.junit.Assert.assertEquals;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileListHandlerTest {

	@Test
	public void nestedFileListBelongsToItsFolderAndCountToTheRoot() throws Exception {
		// There are two fileList levels: the inner one sits inside folder 7 and has no count of
		// its own. The root count of 2 covers the root's one folder and one file. Only the
		// top-level file carries mediaType and mediaAttr.
		String xml = "<listFiles><fileList><count>2</count>"
				+ "<folder><id>7</id><name>docs</name>"
				+ "<fileList><file><id>9</id><name>a.txt</name><size>12</size></file></fileList>"
				+ "</folder>"
				+ "<file><id>3</id><name>b.jpg</name><size>40</size><mediaType>1</mediaType>"
				+ "<mediaAttr><name>width</name><value>640</value></mediaAttr></file>"
				+ "</fileList></listFiles>";
		FileListHandler handler = new FileListHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new org.xml.sax.InputSource(new StringReader(xml)), handler);

		assertEquals(2, handler.rootFileList._count);
		Folder folder = handler.rootFileList._folderList.get(0);
		assertEquals(7L, folder._id);
		assertEquals("docs", folder._name);
		File nested = folder._fileList._fileList.get(0);
		assertEquals("a.txt", nested._name);
		assertEquals(12L, nested._size);
		File top = handler.rootFileList._fileList.get(0);
		assertEquals("b.jpg", top._name);
		// The XML's mediaType element is read into the bean's _type field.
		assertEquals(1, top._type);
		assertEquals("width", top._mediaAttr.get(0).name);
		assertEquals("640", top._mediaAttr.get(0).value);
		assertEquals(null, handler.currentFileList);
	}
}
