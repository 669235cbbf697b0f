/*
 * main starts the server and blocks in await until Tomcat shuts down. start also works on its own
 * and returns the running Tomcat, so a caller can pass 0 for a free port and read the port back.
 */
package com.adventnet.servicedesk.server;

import java.io.File;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts the help desk's web server: embedded Tomcat on the port the port setting gives
 * (default 8080), serving src/main/webapp at the root context, working files under target/.
 */
public final class Startup {

	private Startup() {
	}

	public static void main(String[] args) throws LifecycleException {
		// Integer.getInteger reads the port system property, so -Dport=9090 picks 9090, and a
		// missing or non-numeric value gives 8080.
		start(Integer.getInteger("port", 8080)).getServer().await();
	}

	/** Starts the server on the port; 0 takes a free one. */
	public static Tomcat start(int port) throws LifecycleException {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(port);
		// getConnector creates the default connector on the port set above. Without it, the
		// embedded Tomcat listens on no port.
		tomcat.getConnector();
		// The page's classes come from the loader that loaded this one, which need not be the
		// system one (mvn exec:java runs in a loader of its own).
		tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath())
				.setParentClassLoader(Startup.class.getClassLoader());
		tomcat.start();
		return tomcat;
	}
}
