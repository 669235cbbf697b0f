/*
 * Stand-in for the maker's authentication framework (a sign-in service, not had here):
 * the credential of a signed-in user.
 */
package com.adventnet.authentication;

public class Credential {

	private final Long userId;

	public Credential(Long userId) {
		this.userId = userId;
	}

	public Long getUserId() {
		return userId;
	}
}
