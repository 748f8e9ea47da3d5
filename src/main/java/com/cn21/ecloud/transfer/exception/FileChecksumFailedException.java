/*
 * Checked IOException subtype that signals a failed file checksum, created with or without a
 * detail message.
 */
package com.cn21.ecloud.transfer.exception;

import java.io.IOException;

public class FileChecksumFailedException extends IOException{

	public FileChecksumFailedException() {
            super();
        }

    public FileChecksumFailedException(String detailMessage) {
        super(detailMessage);
    }

	
	
}
