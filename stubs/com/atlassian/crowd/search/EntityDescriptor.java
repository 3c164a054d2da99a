// Host API stand-in.
package com.atlassian.crowd.search;

public enum EntityDescriptor {
	GROUP, USER;

	public static EntityDescriptor group() {
		return GROUP;
	}

	public static EntityDescriptor user() {
		return USER;
	}
}
