// Host API stand-in.
package com.atlassian.crowd.search.query.entity;

import com.atlassian.crowd.embedded.api.Query;
import com.atlassian.crowd.embedded.api.SearchRestriction;

public class UserQuery implements Query {
	private final SearchRestriction restriction;

	/**
	 * Drops start and max, which Crowd's UserQuery keeps.
	 */
	public UserQuery(Class type, SearchRestriction restriction, int start, int max) {
		this.restriction = restriction;
	}

	public SearchRestriction getSearchRestriction() {
		return restriction;
	}
}
