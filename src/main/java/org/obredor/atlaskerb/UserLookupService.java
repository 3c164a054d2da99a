/*
 * Looks a user up in the CrowdService and returns a Result whose Optional is empty when no user is
 * found.
 */
package org.obredor.atlaskerb;

import com.atlassian.crowd.embedded.api.CrowdService;
import com.atlassian.crowd.embedded.api.User;
import java.util.Optional;

public class UserLookupService {
	private final CrowdService crowdService;

	public UserLookupService(CrowdService crowdService) {
		this.crowdService = crowdService;
	}

	public Result resolveUserInDirectories(String username, boolean caseSensitive) {
		// With caseSensitive set, a request for "Bob" that finds the stored name "bob" is dropped;
		// without it, the match is kept.
		return new Result(Optional.ofNullable(crowdService.getUser(username))
				.filter(user -> !caseSensitive || user.getName().equals(username)));
	}

	public record Result(Optional<User> getPrincipal) {
	}
}
