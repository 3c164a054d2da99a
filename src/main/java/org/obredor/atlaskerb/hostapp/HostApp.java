/*
 * Holds the host's CrowdService and DirectoryManager for code that needs them directly, and
 * forwards group additions to the CrowdService. Main passes the same Directory for both, so in the
 * example host they are one object.
 */
package org.obredor.atlaskerb.hostapp;

import com.atlassian.crowd.embedded.api.CrowdService;
import com.atlassian.crowd.embedded.api.User;
import com.atlassian.crowd.manager.directory.DirectoryManager;
import jakarta.inject.Inject;

public class HostApp {
	private final CrowdService crowdService;
	private final DirectoryManager directoryManager;

	@Inject
	public HostApp(CrowdService crowdService, DirectoryManager directoryManager) {
		this.crowdService = crowdService;
		this.directoryManager = directoryManager;
	}

	public CrowdService getCrowdService() {
		return crowdService;
	}

	public DirectoryManager getDirectoryManager() {
		return directoryManager;
	}

	public void addUserToGroup(User user, String group) {
		crowdService.addUserToGroup(user, group);
	}
}
