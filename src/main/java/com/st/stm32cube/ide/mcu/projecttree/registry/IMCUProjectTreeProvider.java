/*
 * Contract a contributor implements so a project tree generator can be obtained for a given
 * project and target.
 */
package com.st.stm32cube.ide.mcu.projecttree.registry;

import com.st.stm32cube.ide.mcu.productdb.core.ITargetObject;
import com.st.stm32cube.ide.mcu.projecttree.core.IMxUProjectTreeGenerator;

import org.eclipse.core.resources.IProject;

public interface IMCUProjectTreeProvider {

    IMxUProjectTreeGenerator getProjectTreeGenerator(IProject project, ITargetObject targetObject);
}
