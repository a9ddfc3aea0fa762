/*
 * Gives a generator only for a project named exactly "claimed" and null for any other, so the
 * factory falls back to its default. ClaimedGenerator adds nothing to its base, so its class alone
 * shows which provider won.
 */
package com.st.stm32cube.ide.mcu.projecttree.registry;

import com.st.stm32cube.ide.mcu.productdb.core.ITargetObject;
import com.st.stm32cube.ide.mcu.projecttree.core.IMxUProjectTreeGenerator;
import com.st.stm32cube.ide.mcu.projecttree.core.MxUProjectTreeGeneratorAbstract;

import org.eclipse.core.resources.IProject;

/**
 * Provider contributed by the tests' fragment.xml: claims the projects named "claimed".
 */
public class ClaimingProjectTreeProvider implements IMCUProjectTreeProvider {

	public static class ClaimedGenerator extends MxUProjectTreeGeneratorAbstract {
		ClaimedGenerator(IProject project, ITargetObject target) {
			super(project, target);
		}
	}

	@Override
	public IMxUProjectTreeGenerator getProjectTreeGenerator(IProject project, ITargetObject targetObject) {
		return "claimed".equals(project.getName()) ? new ClaimedGenerator(project, targetObject) : null;
	}
}
