// Stand-in for the host's users, groups, sign-in and admin rights, from lines "username,display name,email,group...".
package host;

import com.atlassian.crowd.embedded.api.CrowdService;
import com.atlassian.crowd.embedded.api.Query;
import com.atlassian.crowd.manager.directory.DirectoryManager;
import com.atlassian.crowd.model.user.User;
import com.atlassian.crowd.search.query.entity.UserQuery;
import com.atlassian.crowd.search.query.entity.restriction.TermRestriction;
import com.atlassian.crowd.search.query.membership.MembershipQuery;
import com.atlassian.sal.api.user.UserManager;
import jakarta.servlet.http.HttpServletRequest;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class Directory implements CrowdService, DirectoryManager, UserManager {
	private final Map<String, Person> users = new LinkedHashMap<>();

	public Directory(List<String> lines) {
		for (String line : lines) {
			String[] f = line.split(",");
			users.put(f[0].toLowerCase(), new Person(f[0], f[1], f[2], new LinkedHashSet<>(List.of(f).subList(3, f.length))));
		}
	}

	record Person(String getName, String getDisplayName, String getEmailAddress, Set<String> groups) implements User {
		public long getDirectoryId() {
			return 1;
		}
	}

	// As SQL LIKE '%value%' does: % is any text, case is ignored.
	public Iterable search(Query query) {
		String value = ((TermRestriction) ((UserQuery) query).getSearchRestriction()).getValue();
		String like = "(?i).*" + Pattern.quote(value).replace("%", "\\E.*\\Q") + ".*";
		return users.values().stream().filter(user -> user.getName().matches(like)).toList();
	}

	public Person getUser(String name) {
		return users.get(name.toLowerCase());
	}

	public boolean isUserMemberOfGroup(String userName, String groupName) {
		Person user = getUser(userName);
		return user != null && user.groups().contains(groupName);
	}

	public void addUserToGroup(com.atlassian.crowd.embedded.api.User user, String groupName) {
		getUser(user.getName()).groups().add(groupName);
	}

	/**
	 * Ignores directoryId and returns the user's direct groups, unlike Crowd's nested search.
	 */
	public List searchNestedGroupRelationships(long directoryId, MembershipQuery query) {
		return List.copyOf(getUser(query.getName()).groups());
	}

	/**
	 * Reads the X-Remote-User header, unlike SAL, which gives the user signed in to the host.
	 */
	public String getRemoteUsername(HttpServletRequest request) {
		return request.getHeader("X-Remote-User");
	}

	/**
	 * Admin means membership of system-administrators here, not the host's own permission check.
	 */
	public boolean isSystemAdmin(String username) {
		return isUserMemberOfGroup(username, "system-administrators");
	}

	public Iterable<String> findGroupNamesByPrefix(String prefix, int start, int max) {
		return users.values().stream().flatMap(user -> user.groups().stream()).filter(group -> group.startsWith(prefix))
				.distinct().sorted().toList();
	}
}
