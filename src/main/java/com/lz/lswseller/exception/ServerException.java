/*
 * Checked exception for server-side failures with an optional numeric code; constructors without a
 * code leave getErrorCode() at Integer.MIN_VALUE.
 */
package com.lz.lswseller.exception;

public class ServerException extends Exception {
	private int errorCode = Integer.MIN_VALUE;

	public ServerException(String detailMessage) {
		super(detailMessage);		
	}

	public ServerException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public ServerException(Throwable throwable) {
		super(throwable);
	}

	public int getErrorCode() {
		return this.errorCode;
	}
}
