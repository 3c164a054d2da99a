/*
 * Turns the group names that UserManager finds for a prefix into a list of one-entry maps keyed
 * "name", in the order the manager returns them.
 */
package org.obredor.atlaskerb.utils;

import com.atlassian.sal.api.user.UserManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupSearchUtil {
	public static List<Map<String, String>> getGroupsAsListMap(String prefix, UserManager userManager) {
		List<Map<String, String>> groups = new ArrayList<>();
		for (String name : userManager.findGroupNamesByPrefix(prefix, 0, -1)) {
			groups.add(Map.of("name", name));
		}
		return groups;
	}
}
