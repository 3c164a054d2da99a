// Host API stand-in.
package com.atlassian.crowd.embedded.api;

public interface User {
	String getName();
	long getDirectoryId();
}
