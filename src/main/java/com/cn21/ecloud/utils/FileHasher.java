/*
 * Streams a file through MD5 in 8 KB chunks and returns the digest as 32 uppercase hex characters.
 */
package com.cn21.ecloud.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算文件内容的 MD5, 以大写十六进制表示 (云盘文件的 md5 格式).
 */
public final class FileHasher {

	public String hash(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			// The loop ends when read returns -1 at end of file. The finally block closes the
			// stream even if reading throws.
			while ((read = in.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		StringBuilder sb = new StringBuilder(32);
		for (byte b : digest.digest()) {
			// & 0xff makes the byte unsigned, so %02X prints 0x0A as "0A" and 0xFF as "FF".
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
