package com.st.stm32cube.ide.mcu.projecttree;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Runs a test class inside the Eclipse runtime that the build lays out in target/eclipse, started once
 * in this JVM with a new workspace. The test classes form a fragment of the plug-in, so each test class
 * is loaded through the plug-in bundle.
 */
public class EclipseRunner extends BlockJUnit4ClassRunner {

	private static Bundle plugin;

	public EclipseRunner(Class<?> testClass) throws Exception {
		// JUnit gets the copy of the test class loaded through the plug-in bundle, so the test
		// sees the same plug-in classes the framework runs, not second copies from the classpath.
		super(pluginBundle().loadClass(testClass.getName()));
	}

	/**
	 * Synchronized so the framework starts at most once per JVM; every later runner gets the
	 * bundle found by the first.
	 */
	private static synchronized Bundle pluginBundle() throws Exception {
		if (plugin == null) {
			Properties config = new Properties();
			try (InputStream in = new FileInputStream("target/eclipse/configuration/config.ini")) {
				config.load(in);
			}
			File temp = Files.createTempDirectory("projecttree").toFile();
			Map<String, String> properties = new HashMap<>();
			// The test classes are added as a reference bundle, so the fragment is installed from
			// target/test-classes in place.
			properties.put("osgi.bundles", config.getProperty("osgi.bundles") + ",reference:file:" + new File("target/test-classes").getAbsolutePath());
			properties.put("osgi.bundles.defaultStartLevel", config.getProperty("osgi.bundles.defaultStartLevel"));
			properties.put("osgi.syspath", new File("target/eclipse/plugins").getAbsolutePath());
			// A new temporary folder per JVM, so the configuration and workspace start empty on
			// every run.
			properties.put("osgi.configuration.area", new File(temp, "configuration").toURI().toString());
			properties.put("osgi.instance.area", new File(temp, "workspace").toURI().toString());
			properties.put("osgi.parentClassloader", "app");
			// JUnit and Hamcrest come from the application loader, so the @Test annotations and
			// assertion classes the test sees are the runner's own.
			properties.put("org.osgi.framework.bootdelegation", "org.junit,org.junit.*,org.hamcrest,org.hamcrest.*");
			EclipseStarter.setInitialProperties(properties);
			BundleContext context = EclipseStarter.startup(new String[0], null);
			for (Bundle bundle : context.getBundles()) {
				if (MCUProjectTreePlugin.PLUGIN_ID.equals(bundle.getSymbolicName())) {
					plugin = bundle;
				}
			}
		}
		return plugin;
	}
}
