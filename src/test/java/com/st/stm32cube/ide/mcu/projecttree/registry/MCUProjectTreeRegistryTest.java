/*
 * Checks that the registry keeps only the providers it could create from the fragment's
 * contributions, and logs one error for the one that failed.
 */
package com.st.stm32cube.ide.mcu.projecttree.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.stm32cube.ide.mcu.projecttree.EclipseRunner;
import com.st.stm32cube.ide.mcu.projecttree.MCUProjectTreePlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class MCUProjectTreeRegistryTest {

	/**
	 * fragment.xml contributes a provider, one whose class does not exist, and an element of another name.
	 */
	@Test
	public void registersContributedProvidersAndLogsTheOnesThatFail() throws Exception {
		// The registry is a lazily built singleton. Clearing its static field forces getInstance
		// to read the extensions again while the listener is attached, whatever earlier tests
		// built.
		Field instance = MCUProjectTreeRegistry.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		List<IStatus> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			// Only entries from this plug-in are kept, so log output from other bundles can't
			// change the count.
			if (MCUProjectTreePlugin.PLUGIN_ID.equals(status.getPlugin())) {
				logged.add(status);
			}
		};
		Platform.addLogListener(listener);
		try {
			MCUProjectTreeRegistry registry = MCUProjectTreeRegistry.getInstance();
			assertEquals(1, registry.getProjectTreeProviderSet().size());
			assertTrue(registry.getProjectTreeProviderSet().iterator().next() instanceof ClaimingProjectTreeProvider);
		} finally {
			Platform.removeLogListener(listener);
		}
		assertEquals(1, logged.size());
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
	}
}
