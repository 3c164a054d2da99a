// Host API stand-in.
package com.atlassian.crowd.search.query.entity.restriction;

import com.atlassian.crowd.embedded.api.SearchRestriction;

public class TermRestriction implements SearchRestriction {
	private final String value;

	/**
	 * Keeps only the value, unlike Crowd.
	 */
	public TermRestriction(String property, MatchMode matchMode, String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
