/*
 * Checks that the factory asks contributed providers first. The test fragment's provider claims
 * only the project named "claimed", and any other project falls back to the default generator.
 */
package com.st.stm32cube.ide.mcu.projecttree.core;

import static org.junit.Assert.assertEquals;

import com.st.stm32cube.ide.mcu.projecttree.EclipseRunner;
import com.st.stm32cube.ide.mcu.projecttree.registry.ClaimingProjectTreeProvider.ClaimedGenerator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class MCUProjectTreeGeneratorFactoryTest {

	@Test
	public void contributedProviderThatClaimsTheProjectWinsOverTheDefault() {
		IProject claimed = ResourcesPlugin.getWorkspace().getRoot().getProject("claimed");
		IProject other = ResourcesPlugin.getWorkspace().getRoot().getProject("other");
		// Neither project is ever created. The provider decides from the name alone, and the
		// target is passed as null.
		IMxUProjectTreeGenerator generator = MCUProjectTreeGeneratorFactory.createProjectTreeGenerator(claimed, null);
		assertEquals(ClaimedGenerator.class, generator.getClass());
		assertEquals(claimed, generator.getProject());
		assertEquals(MCUProjectTreeGenerator.class, MCUProjectTreeGeneratorFactory.createProjectTreeGenerator(other, null).getClass());
	}
}
