/*
 * Runs the example host on an in-memory Jetty connector against stubs/directory.txt and checks the
 * group-management page with raw HTTP/1.0 requests. The tests cover the first view, a group
 * search, adding a user to a group, and refusal of non-admins. Each test builds a fresh server
 * that rereads the file, so a group added in one test does not carry into the next.
 */
package org.obredor.atlaskerb.dircopy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Main;
import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ManageUsersInGroupsServletTest {
	private final Server server = new Server();
	private final LocalConnector connector = new LocalConnector(server);

	@Before
	public void start() throws Exception {
		server.addConnector(connector);
		Main.serve(server, "stubs/directory.txt");
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * The user goes in the X-Remote-User header, which the stub Directory reads as the signed-in
	 * name; for null, the header is left out entirely.
	 */
	private String send(String method, String user, String query) throws Exception {
		return connector.getResponse(method + " " + Main.PATH + query + " HTTP/1.0\r\n"
				+ (user == null ? "" : "X-Remote-User: " + user + "\r\n") + "\r\n");
	}

	@Test
	public void opensWithTheGroupsAndNoUsers() throws Exception {
		String page = send("GET", "admin", "");
		assertTrue(page.contains("<option>testers</option>"));
		assertFalse(page.contains("selectUser_"));
	}

	@Test
	public void blankSearchFindsTheGroupsUsersWithTheirGroups() throws Exception {
		String page = send("GET", "admin", "?userNamePart=&searchFromGroup=developers");
		assertTrue(page.contains("<td>developers, testers</td>"));
		assertFalse(page.contains("<td>admin</td>"));
	}

	@Test
	public void addsTheCheckedUserAndRedrawsTheSearch() throws Exception {
		String page = send("POST", "admin", "?userNamePart=bo&searchFromGroup=allGroups&addToGroupId=system-administrators&selectUser_bob=on");
		assertTrue(page.contains("<td>developers, testers, system-administrators</td>"));
	}

	@Test
	public void refusesAnyoneButASystemAdministrator() throws Exception {
		assertTrue(send("GET", "alice", "").startsWith("HTTP/1.1 403"));
		// No header gives a null remote user, which RequireAdminServlet refuses before any admin
		// check.
		assertTrue(send("GET", null, "").startsWith("HTTP/1.1 403"));
	}
}
