// Host API stand-in.
package com.atlassian.crowd.manager.directory;

import com.atlassian.crowd.exception.DirectoryNotFoundException;
import com.atlassian.crowd.exception.OperationFailedException;
import com.atlassian.crowd.search.query.membership.MembershipQuery;
import java.util.List;

public interface DirectoryManager {
	List searchNestedGroupRelationships(long directoryId, MembershipQuery query) throws DirectoryNotFoundException, OperationFailedException;
}
