/*
 * Base for pages that only a system administrator may use. service asks the UserManager for the
 * remote user and answers 403, with no body, to anyone else. Otherwise it wraps the request and
 * response in facades and hands them to doPostKsso for POST, or to doGetKsso for every other
 * method, including HEAD and PUT. Subclasses get the UserManager and UserLookupService from the
 * dependency bucket given to the constructor.
 */
package org.obredor.atlaskerb;

import com.atlassian.sal.api.user.UserManager;
import com.kantegasso.servlet.http.HttpServletRequestFacade;
import com.kantegasso.servlet.http.HttpServletResponseFacade;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class RequireAdminServlet extends HttpServlet {
	protected final UserManager userManager;
	protected final UserLookupService userLookupService;

	protected RequireAdminServlet(RequireAdminServletDependencyBucket bucket) {
		this.userManager = bucket.getUserManager();
		this.userLookupService = bucket.getUserLookupService();
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String username = userManager.getRemoteUsername(req);
		// A request with no signed-in user gives a null name, which is refused before
		// isSystemAdmin is asked.
		if (username == null || !userManager.isSystemAdmin(username)) {
			resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
		} else if ("POST".equals(req.getMethod())) {
			doPostKsso(new HttpServletRequestFacade(req), new HttpServletResponseFacade(resp));
		} else {
			doGetKsso(new HttpServletRequestFacade(req), new HttpServletResponseFacade(resp));
		}
	}

	protected abstract void doGetKsso(HttpServletRequestFacade req, HttpServletResponseFacade resp) throws IOException;

	/**
	 * POST does nothing unless a subclass overrides this, so the response goes out with its
	 * default status and no body.
	 */
	protected void doPostKsso(HttpServletRequestFacade req, HttpServletResponseFacade resp) throws IOException {
	}

	/**
	 * Gives a new, empty, mutable map on each call and never reads the request.
	 */
	protected Map<String, Object> newModel(HttpServletRequest req) {
		return new HashMap<>();
	}
}
