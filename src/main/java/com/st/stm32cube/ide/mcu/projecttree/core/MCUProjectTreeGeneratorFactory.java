package com.st.stm32cube.ide.mcu.projecttree.core;

import com.st.stm32cube.ide.mcu.productdb.core.ITargetObject;
import com.st.stm32cube.ide.mcu.projecttree.registry.IMCUProjectTreeProvider;
import com.st.stm32cube.ide.mcu.projecttree.registry.MCUProjectTreeRegistry;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;

/**
 * Factory of project tree generators
 */
public class MCUProjectTreeGeneratorFactory {

    /**
     * Default constructor
     */
	public MCUProjectTreeGeneratorFactory() {
		super();
	}

	/**
	 * Create a project tree generator for the target object
	 * @param project : The project for which to create the generator
	 * @param target : the target
	 * @return the new generator
	 */
	static public IMxUProjectTreeGenerator createProjectTreeGenerator(IProject project, ITargetObject target) {
		IMCUProjectTreeProvider projectTreeProvider;
		IMxUProjectTreeGenerator projectTreeGenerator = null;

		// Providers are asked in registry order and the first non-null generator wins, so
		// providers later in the set are never consulted.
		for (Iterator<IMCUProjectTreeProvider> it = MCUProjectTreeRegistry.getInstance().getProjectTreeProviderSet().iterator();
				it.hasNext();) {
			projectTreeProvider = it.next();
			projectTreeGenerator = projectTreeProvider.getProjectTreeGenerator(project, target);

			if (projectTreeGenerator != null) {
				break;
			}
		}

		if (projectTreeGenerator != null) {
			return projectTreeGenerator;
		}

		// Fallback when no provider claims the project or the registry is empty.
		return new MCUProjectTreeGenerator(project, target);
	}
}
