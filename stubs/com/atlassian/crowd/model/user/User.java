// Host API stand-in.
package com.atlassian.crowd.model.user;

public interface User extends com.atlassian.crowd.embedded.api.User {
	String getDisplayName();
	String getEmailAddress();
}
