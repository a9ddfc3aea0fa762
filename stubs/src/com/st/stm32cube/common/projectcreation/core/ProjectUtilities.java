// Stand-in for the IDE's project creation bundle: asks the project itself for its natures.
package com.st.stm32cube.common.projectcreation.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class ProjectUtilities {

	/**
	 * @throws CoreException when the project is missing or closed
	 */
	public static boolean hasProjectNature(IProject project, String natureId) throws CoreException {
		return project.hasNature(natureId);
	}
}
