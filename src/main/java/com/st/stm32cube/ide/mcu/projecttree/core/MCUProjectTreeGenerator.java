package com.st.stm32cube.ide.mcu.projecttree.core;

import com.st.stm32cube.ide.mcu.productdb.core.ITargetObject;

import org.eclipse.core.resources.IProject;

/**
 * Default MCU project tree generator
 */
public class MCUProjectTreeGenerator extends MxUProjectTreeGeneratorAbstract {


	/**
	 * Default constructor
	 *
	 * @param project
	 * 			the project
	 * @param target
	 * 			the target
	 */
	public MCUProjectTreeGenerator(IProject project, ITargetObject target) {
		// Uses all base behaviour: folders derive from the location of main.c or main.cpp, else
		// from the nature prefix.
		super(project, target);
	}

}
