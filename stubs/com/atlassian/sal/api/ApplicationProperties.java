// Host API stand-in.
package com.atlassian.sal.api;

public interface ApplicationProperties {
	String getDisplayName();
}
