/*
 * Carries the five host services that admin servlets need, so that a servlet takes one constructor
 * argument instead of five. The @Inject constructor lets a dependency-injection container fill it,
 * and Main builds one by hand with the same argument order. Each getter returns the object passed
 * in.
 */
package org.obredor.atlaskerb;

import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.templaterenderer.TemplateRenderer;
import jakarta.inject.Inject;
import org.obredor.atlaskerb.hostapp.HostApp;

public class RequireAdminServletDependencyBucket {
	private final TemplateRenderer templateRenderer;
	private final ApplicationProperties applicationProperties;
	private final HostApp hostApp;
	private final UserManager userManager;
	private final UserLookupService userLookupService;

	/**
	 * RequireAdminServlet itself reads only the UserManager and UserLookupService from here.
	 */
	@Inject
	public RequireAdminServletDependencyBucket(TemplateRenderer templateRenderer, ApplicationProperties applicationProperties,
			HostApp hostApp, UserManager userManager, UserLookupService userLookupService) {
		this.templateRenderer = templateRenderer;
		this.applicationProperties = applicationProperties;
		this.hostApp = hostApp;
		this.userManager = userManager;
		this.userLookupService = userLookupService;
	}

	public TemplateRenderer getTemplateRenderer() {
		return templateRenderer;
	}

	public ApplicationProperties getApplicationProperties() {
		return applicationProperties;
	}

	public HostApp getHostApp() {
		return hostApp;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public UserLookupService getUserLookupService() {
		return userLookupService;
	}
}
