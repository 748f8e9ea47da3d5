/*
 * Parse target of getImageInfo; name and describe default to empty strings.
 */
package com.cyrovio.mailapp.mailapi.data;

public class ImageInfo {
	public String name = "";
	public String describe = "";

	public String MD5;
	public String ImageUrl;
}
