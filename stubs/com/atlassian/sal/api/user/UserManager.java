// Host API stand-in.
package com.atlassian.sal.api.user;

import jakarta.servlet.http.HttpServletRequest;

public interface UserManager {
	String getRemoteUsername(HttpServletRequest request);
	boolean isSystemAdmin(String username);
	Iterable<String> findGroupNamesByPrefix(String prefix, int start, int max);
}
