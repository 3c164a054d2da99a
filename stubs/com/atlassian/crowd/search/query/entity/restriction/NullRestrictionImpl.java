// Host API stand-in.
package com.atlassian.crowd.search.query.entity.restriction;

import com.atlassian.crowd.embedded.api.SearchRestriction;

public enum NullRestrictionImpl implements SearchRestriction {
	INSTANCE
}
