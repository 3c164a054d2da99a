// Host API stand-in.
package com.atlassian.crowd.search.builder;

import com.atlassian.crowd.search.EntityDescriptor;
import com.atlassian.crowd.search.query.membership.MembershipQuery;

public class QueryBuilder {
	/**
	 * Ignores both arguments, unlike Crowd's builder.
	 */
	public static <T> MembershipQuery<T> queryFor(Class<T> type, EntityDescriptor entity) {
		return new MembershipQuery<>();
	}
}
