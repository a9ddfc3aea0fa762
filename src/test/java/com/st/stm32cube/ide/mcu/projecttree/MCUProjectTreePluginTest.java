/*
 * Checks the plug-in activator's life cycle inside the running Eclipse. Starting the bundle makes
 * it the shared default instance, stopping it clears that instance, and the static debug check
 * follows the platform's debug options. The bundle is shared by every test in the JVM, so each
 * test starts it first instead of relying on test order.
 */
package com.st.stm32cube.ide.mcu.projecttree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.osgi.service.debug.DebugOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

@RunWith(EclipseRunner.class)
public class MCUProjectTreePluginTest {

	private final Bundle bundle = FrameworkUtil.getBundle(MCUProjectTreePlugin.class);

	@Test
	public void activeBundleIsTheDefaultInstance() throws Exception {
		bundle.start();
		assertSame(bundle, MCUProjectTreePlugin.getDefault().getBundle());
		assertEquals(bundle.getSymbolicName(), MCUProjectTreePlugin.getUniqueIdentifier());
	}

	@Test
	public void stoppedBundleHasNoInstanceUntilStartedAgain() throws Exception {
		bundle.start();
		bundle.stop();
		// Restarting in finally keeps the bundle active for the other tests, even when an
		// assertion here fails.
		try {
			assertNull(MCUProjectTreePlugin.getDefault());
			assertEquals(MCUProjectTreePlugin.PLUGIN_ID, MCUProjectTreePlugin.getUniqueIdentifier());
		} finally {
			bundle.start();
		}
		assertSame(bundle, MCUProjectTreePlugin.getDefault().getBundle());
	}

	@Test
	public void debuggingFollowsTheDebugOption() throws Exception {
		bundle.start();
		BundleContext context = bundle.getBundleContext();
		DebugOptions options = context.getService(context.getServiceReference(DebugOptions.class));
		// The per-bundle option takes effect only while debugging is enabled globally, so enabling
		// it comes first.
		options.setDebugEnabled(true);
		options.setOption(MCUProjectTreePlugin.PLUGIN_ID + "/debug", "true");
		assertTrue(MCUProjectTreePlugin.isDebuggingStatic());
		options.setOption(MCUProjectTreePlugin.PLUGIN_ID + "/debug", "false");
		assertFalse(MCUProjectTreePlugin.isDebuggingStatic());
	}
}
