// Host API stand-in.
package com.atlassian.crowd.search.query.membership;

import com.atlassian.crowd.search.EntityDescriptor;

public class MembershipQuery<T> {
	private String name;

	/**
	 * Entity, start and max are ignored here, unlike Crowd.
	 */
	public MembershipQuery<T> parentsOf(EntityDescriptor entity) {
		return this;
	}

	public MembershipQuery<T> withName(String name) {
		this.name = name;
		return this;
	}

	public MembershipQuery<T> startingAt(int start) {
		return this;
	}

	public MembershipQuery<T> returningAtMost(int max) {
		return this;
	}

	public String getName() {
		return name;
	}
}
