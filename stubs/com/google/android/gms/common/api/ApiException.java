// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
	/**
	 * Play services builds this from a Status, not text.
	 */
	public ApiException(String message) {
		super(message);
	}
}
