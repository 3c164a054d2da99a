/*
 * Serves an admin page that finds users whose username contains a search term, optionally limited
 * to members of one group, and lets the admin add the selected users to a chosen group. GET and
 * POST both end in modelAndRender, which builds the template model, runs getAllUsersInGroup, fills
 * in each user's nested groups through addGroupsToUsers and renders the Velocity template. POST
 * first calls the superclass handler, then adds every user ticked in the form to the target group,
 * then re-renders the page from the same request parameters.
 */
package org.obredor.atlaskerb.dircopy;

import com.atlassian.crowd.embedded.api.Query;
import com.atlassian.crowd.embedded.api.SearchRestriction;
import com.atlassian.crowd.exception.DirectoryNotFoundException;
import com.atlassian.crowd.exception.OperationFailedException;
import com.atlassian.crowd.manager.directory.DirectoryManager;
import com.atlassian.crowd.model.user.User;
import com.atlassian.crowd.search.EntityDescriptor;
import com.atlassian.crowd.search.builder.QueryBuilder;
import com.atlassian.crowd.search.query.entity.UserQuery;
import com.atlassian.crowd.search.query.entity.restriction.MatchMode;
import com.atlassian.crowd.search.query.entity.restriction.NullRestrictionImpl;
import com.atlassian.crowd.search.query.entity.restriction.TermRestriction;
import com.atlassian.crowd.search.query.entity.restriction.constants.UserTermKeys;
import com.atlassian.crowd.search.query.membership.MembershipQuery;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.templaterenderer.TemplateRenderer;
import com.kantegasso.servlet.http.HttpServletRequestFacade;
import com.kantegasso.servlet.http.HttpServletResponseFacade;

import jakarta.inject.Inject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.obredor.atlaskerb.RequireAdminServlet;
import org.obredor.atlaskerb.RequireAdminServletDependencyBucket;
import org.obredor.atlaskerb.hostapp.HostApp;
import org.obredor.atlaskerb.utils.GroupSearchUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManageUsersInGroupsServlet extends RequireAdminServlet {
    private static final Logger log = LoggerFactory.getLogger(ManageUsersInGroupsServlet.class);
    private final TemplateRenderer renderer;
    private final ApplicationProperties applicationProperties;
    private final HostApp hostApp;
    private final DirectoryManager directoryManager;

    @Inject
    public ManageUsersInGroupsServlet(RequireAdminServletDependencyBucket bucket) {
        super(bucket);
        this.renderer = bucket.getTemplateRenderer();
        this.applicationProperties = bucket.getApplicationProperties();
        this.hostApp = bucket.getHostApp();
        this.directoryManager = hostApp.getDirectoryManager();

    }

    /**
     * A plain GET has no error list and no completed move, so the template receives null for
     * errorMessageList.
     */
    protected void doGetKsso(HttpServletRequestFacade req, HttpServletResponseFacade resp) throws IOException {
        modelAndRender(req, resp, null, false);
    }

    /**
     * The errorMessageList is put into the model as given, so it is null on GET and an empty list
     * after a POST.
     */
    private void modelAndRender(HttpServletRequestFacade req, HttpServletResponseFacade resp, ArrayList<String> errorMessageList, boolean moveDone) throws IOException {
    	Map<String, Object> model = newModel(req);
        model.put("topMenu", "dark-features");
        model.put("menuItem", "manageUsersInGroups");
        model.put("contextPath", req.getContextPath());
        model.put("displayName", applicationProperties.getDisplayName());
        model.put("errorMessageList", errorMessageList);
        
        // The group list for the page's selectors is fetched again on every render, including
        // after a POST.
        List<Map<String, String>> groups = GroupSearchUtil.getGroupsAsListMap("",userManager);
        model.put("groups", groups);
       
        String userNamePart = req.getParameter("userNamePart");
        // A userNamePart that is present but blank, such as "   ", becomes "%" so that it passes
        // the check below and a search still runs; an absent parameter (null) skips the search, so
        // the first visit shows no user table.
        if (userNamePart != null && StringUtils.isBlank(userNamePart)) {
        	userNamePart = "%";
        }

        if (StringUtils.isNotBlank(userNamePart)) {
        	// Trimming makes " bob " search for "bob".
        	userNamePart= userNamePart.trim();
	    	String searchFromGroup = req.getParameter("searchFromGroup");
	    	if (StringUtils.isNotBlank((searchFromGroup))) {
	    		model.put("searchFromGroup", searchFromGroup);
	    	}

	    	// When searchFromGroup is missing or blank, this returns an empty list, because the
	    	// group filter in getAllUsersInGroup rejects every user in that case.
	    	Collection<User> usersInGroup = getAllUsersInGroup(userNamePart, searchFromGroup);
	    	List<GroupUser> groupUsers= new ArrayList<>();
	    	for (User user : usersInGroup) {
	    		groupUsers.add(new GroupUser(user.getName(), user.getDisplayName(), user.getEmailAddress()));
			}
	    	// group lookups are skipped for very large result sets
	    	if (groupUsers.size()<10000) {
	    		// Example: 9,999 matches get their groups looked up, but at 10,000 every GroupUser
	    		// keeps an empty groups list.
	    		addGroupsToUsers(groupUsers);
			}
	    	model.put("usersInGroup", groupUsers);

        }
    	resp.setContentType("text/html");
        renderer.render("templates/atlaskerb/manageUsersInGroups.vm", model, resp.getWriter());
    }
    
    /**
     * Makes one directory lookup per user: it resolves the user's directory id through the crowd
     * service, then asks that directory for nested parent groups, so indirect memberships are
     * included. A DirectoryNotFoundException or OperationFailedException is logged and leaves only
     * that user without groups; the loop goes on with the next user.
     */
    private void addGroupsToUsers(List<GroupUser > groupUsers) {
    	for (GroupUser groupUser : groupUsers){
    		List<String> userCurrentGroups = null;
			try {
				userCurrentGroups = hostApp.getDirectoryManager().searchNestedGroupRelationships(hostApp.getCrowdService().getUser(groupUser.getName()).getDirectoryId(), getMembershipQuery(groupUser.getName()));
			} catch (DirectoryNotFoundException | OperationFailedException e) {
				log.error("Failed to get user groups from directory.", e);
			}
    		if (userCurrentGroups!=null) {
    			for (String group : userCurrentGroups){
    				groupUser.addGroup(group);
    			}
    		}
    	}
	}


	/**
	 * Row model read by the template; groups starts empty and is only filled by addGroupsToUsers
	 * after construction.
	 */
	public static class GroupUser {
		private final String name;
		private final String displayName;
		private final String email;
		private final ArrayList groups = new ArrayList();		

		public GroupUser (String name, String displayName, String email) {
			this.name = name;
			this.displayName = displayName;
			this.email = email;
		}

		public void addGroup(String group) {
			groups.add(group);
		}

		public ArrayList getGroups() {
			return groups;
		}
		
		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getEmail() {
			return email;
		}
	}


	/**
	 * Searches all users whose username contains userName, copies the results into a list, and
	 * then returns either the whole list, for the "allGroups" value, or only the members of
	 * groupName. Each remaining user costs one isUserMemberOfGroup call.
	 */
	public Collection<User> getAllUsersInGroup(String userName, String groupName) {

        SearchRestriction restriction = NullRestrictionImpl.INSTANCE;
		restriction = new TermRestriction(UserTermKeys.USERNAME, MatchMode.CONTAINS, userName);

        // Start 0 with a maximum of -1 asks Crowd for all matching users, with no page limit.
        final Query<com.atlassian.crowd.embedded.api.User> query = new UserQuery(com.atlassian.crowd.embedded.api.User.class, restriction,
                0, -1);
        
        final Iterable source =  hostApp.getCrowdService().search(query);
        Collection foundUsers = new ArrayList<>();
        source.forEach(foundUsers::add);

        if (StringUtils.equals("allGroups", groupName)){
        	return foundUsers;
        }

        // A blank or null groupName makes the predicate false for every user, so the result is
        // empty rather than unfiltered.
        return (Collection) foundUsers.stream()
        		.filter(user -> StringUtils.isNotBlank(groupName) && hostApp.getCrowdService().isUserMemberOfGroup(((User) user).getName(),groupName))
        		.collect(Collectors.toList());

	}
    
    /**
     * Builds a query for the names of groups that are parents of the given user, with no result
     * limit.
     */
    private MembershipQuery<String> getMembershipQuery(String username) {
        return QueryBuilder.queryFor(String.class, EntityDescriptor.group())
                .parentsOf(EntityDescriptor.user())
                .withName(username)
                .startingAt(0)
                .returningAtMost(-1);
    }

    @Override
    protected void doPostKsso(HttpServletRequestFacade req, HttpServletResponseFacade resp) throws IOException {
        super.doPostKsso(req, resp);

        String errorMessage = null;
        ArrayList<String> errorMessageList = new ArrayList<>();
        // Only a non-blank addToGroupId triggers adding users; without it the POST just
        // re-renders.
        String addToGroupId = req.getParameter("addToGroupId");

        if (StringUtils.isNotBlank(addToGroupId)) {
            Enumeration<String> parameters = req.getParameterNames();
            int i = 1;
            ArrayList<String> parameterList = Collections.list(parameters);
            for (String parameter : parameterList) {
                // Each ticked user is sent as a parameter named selectUser_<username>; for
                // example, selectUser_jdoe yields jdoe once the prefix text is removed.
                if (parameter.startsWith("selectUser_")) {
                    String userToAdd = parameter.replace("selectUser_", "");
                    // The counter i advances only for selectUser_ parameters, so it numbers the
                    // users being added.
                    log.info("Adding user # {} of {}: {} to group {}", i++, parameterList.size()-5, userToAdd, addToGroupId);
                    // The username is resolved across directories before the add, so the principal
                    // from the matching directory is passed to hostApp.
                    hostApp.addUserToGroup(userLookupService.resolveUserInDirectories(userToAdd, false).getPrincipal().get(), addToGroupId);
                }
            }
        }

        // moveDone is true exactly when a target group was given.
        modelAndRender(req, resp, errorMessageList, StringUtils.isNotBlank(addToGroupId));
    }


}
