// Host API stand-in.
package com.atlassian.crowd.search.query.entity.restriction.constants;

public interface UserTermKeys {
	String USERNAME = "name";
}
