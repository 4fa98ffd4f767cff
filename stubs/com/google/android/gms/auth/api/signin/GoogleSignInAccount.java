// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.auth.api.signin;

/**
 * No getters here, unlike the Play services class.
 */
public class GoogleSignInAccount {
	private final String email;

	GoogleSignInAccount(String email) {
		this.email = email;
	}
}
