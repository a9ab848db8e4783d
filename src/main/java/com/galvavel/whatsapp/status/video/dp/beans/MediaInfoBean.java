/*
 * Holds one media file's name, paths and last-modified time as public fields.
 */
package com.galvavel.whatsapp.status.video.dp.beans;

public class MediaInfoBean {

	public String fileName;
	public String filePath;
	public Long lastModifiedDate;
	public String savedFilePath;
}
