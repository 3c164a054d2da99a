// The example host: serves the page, on the stand-in Directory, with Jetty.
package host;

import java.nio.file.Files;
import java.nio.file.Path;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.server.Server;
import org.obredor.atlaskerb.RequireAdminServletDependencyBucket;
import org.obredor.atlaskerb.UserLookupService;
import org.obredor.atlaskerb.dircopy.ManageUsersInGroupsServlet;
import org.obredor.atlaskerb.hostapp.HostApp;

public class Main {
	public static final String PATH = "/plugins/servlet/atlaskerb/manageUsersInGroups";

	public static void main(String[] args) throws Exception {
		serve(new Server(8080), args[0]).join();
	}

	public static Server serve(Server server, String directoryFile) throws Exception {
		Directory directory = new Directory(Files.readAllLines(Path.of(directoryFile)));
		VelocityEngine velocity = new VelocityEngine();
		velocity.setProperty("resource.loaders", "class");
		velocity.setProperty("resource.loader.class.class", ClasspathResourceLoader.class.getName());
		// The renderer merges classpath Velocity templates and the display name is fixed; one
		// Directory serves as CrowdService, DirectoryManager and UserManager.
		RequireAdminServletDependencyBucket bucket = new RequireAdminServletDependencyBucket(
				(template, model, writer) -> velocity.getTemplate(template).merge(new VelocityContext(model), writer),
				() -> "Example host", new HostApp(directory, directory), directory, new UserLookupService(directory));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ManageUsersInGroupsServlet(bucket), PATH);
		server.setHandler(context);
		server.start();
		return server;
	}
}
