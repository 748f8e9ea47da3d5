/*
 * Splits a multipart/form-data body into parts by scanning the raw bytes for the boundary
 * delimiter. For each part it reads the headers to get the field name, file name and type, and
 * copies the bytes between the end of the headers and the next delimiter.
 */
package stubs.mailapi;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One part of a multipart/form-data body: its field name, file name, type and bytes. */
final class FormPart {
	String name;
	String fileName;
	String contentType;
	byte[] data;

	/** Splits the body at "--boundary" lines; part headers are read as UTF-8 (raw UTF-8 file names). */
	static List<FormPart> parse(byte[] body, String boundary) {
		List<FormPart> parts = new ArrayList<FormPart>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd > next) {
				break;
			}
			FormPart part = new FormPart();
			for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String header = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				if (header.equalsIgnoreCase("Content-Disposition")) {
					part.name = param(value, "name");
					part.fileName = param(value, "filename");
				} else if (header.equalsIgnoreCase("Content-Type")) {
					part.contentType = value;
				}
			}
			part.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // CRLF before the delimiter
			parts.add(part);
			at = next;
		}
		return parts;
	}

	private static String param(String header, String name) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			if (p.startsWith(name + "=")) {
				String v = p.substring(name.length() + 1);
				return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
