// Host API stand-in.
package com.atlassian.crowd.search.query.entity.restriction;

public enum MatchMode {
	CONTAINS
}
