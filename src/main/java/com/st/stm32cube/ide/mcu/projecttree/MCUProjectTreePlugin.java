package com.st.stm32cube.ide.mcu.projecttree;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * <h2>Project Tree Plugin</h2>
 *
 */
public class MCUProjectTreePlugin extends Plugin {

	/*
	 * Plugin Identifier.
	 */
	public static final String PLUGIN_ID = "com.st.stm32cube.ide.mcu.projecttree"; //$NON-NLS-1$

	/**
	 * The plug-in instance
	 */
	private static MCUProjectTreePlugin plugin;

	@Override
	public void start(final BundleContext context) throws Exception {
		// The instance is published before super.start so getDefault works for code run during
		// startup.
		plugin = this;
		super.start(context);
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		// Cleared before super.stop; afterwards getDefault returns null and isDebuggingStatic
		// would throw.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static MCUProjectTreePlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the plugin.xml file's unique identifier
	 *
	 * @return the unique identifier for the plug-in
	 */
	public static String getUniqueIdentifier() {

		// Before start or after stop there is no bundle, so the constant identifier is returned
		// instead.
		if (getDefault() == null)
			return PLUGIN_ID;

		return getDefault().getBundle().getSymbolicName();

	}

	/**
	 * Return the debugging state of the plug-in
	 * @return the debugging state of the plug-in
	 */
	public static boolean isDebuggingStatic(){
		return getDefault().isDebugging();
	}

}
