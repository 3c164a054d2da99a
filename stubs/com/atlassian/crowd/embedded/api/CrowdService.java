// Host API stand-in.
package com.atlassian.crowd.embedded.api;

public interface CrowdService {
	Iterable search(Query query);
	User getUser(String name);
	boolean isUserMemberOfGroup(String userName, String groupName);
	void addUserToGroup(User user, String groupName);
}
