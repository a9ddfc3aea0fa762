package com.st.stm32cube.ide.mcu.projecttree.core;

import com.st.stm32cube.ide.mcu.build.setup.BuildSetupUtilities;
import com.st.stm32cube.ide.mcu.targetadapter.core.CpuCoreMode;

import java.io.File;
import java.util.Collection;
import java.util.Set;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Generator of the folder structure of an MCU project
 */
public interface IMxUProjectTreeGenerator {

	/**
	 * Project sources repository relative path to the root.
	 */
	public static final String SOURCES_DIR = "Src"; //$NON-NLS-1$

	/**
	 * Project headers repository relative path to the root.
	 */
	public static final String INCLUDES_DIR = "Inc"; //$NON-NLS-1$


	/**
	 * Project startup repository relative path to the root.
	 */
	public static final String STARTUP_DIR = "Startup"; //$NON-NLS-1$

	/**
	 * Root folder name for projects which are nested under another root but include their own root
	 * (making no part of the nested root managed by the outer root).
	 */
	public static final String NONUNDERROOT_IDE_ROOT_REPOSITORY = "STM32CubeIDE"; //$NON-NLS-1$



	/**
	 * Prefix to add to Sources, Headers and Startup folders for projects with the non-under-root nature.
	 */
	public static final String NONUNDERROOT_PREFIX = "Application" + File.separator + "User"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Prefix to add to Sources, Headers and Startup folders when the Advanced Structure is enabled
	 */
	public static final String ADVANCED_STRUCTURE_PREFIX = "Core"; //$NON-NLS-1$

	/**
	 * Generate the folder structure for project
	 * Be sure the right nature is set in the .project file before running this
	 *
	 * @param buildType
	 * 			project type
	 * @param coreMode
	 * 			core type
	 * @param monitor
	 * 			the progress monitor to report progression
	 *
	 * @return Set containing all generated folder
	 * @throws CoreException
	 * 			if anything wrong happens creating folder
	 */
	public Set<IFolder> generate(BuildSetupUtilities.BuildType buildType, CpuCoreMode coreMode, IProgressMonitor monitor) throws CoreException;




	/**
	 * Provide folder names for project organization
	 *
	 * @param buildType
	 * 			project type
	 * @param coreMode
	 * 			core type
	 * @return Collection containing all project folder names to generate
	 */
	public Collection<String> getProjectDirectories(BuildSetupUtilities.BuildType buildType, CpuCoreMode coreMode);

	/**
	 * Project headers repository
	 *
	 * @return headers directory
	 */
	public String getIncludesRepository();

	/**
	 * Use the outer project location to create project's headers repository
	 *
	 * @param outerProject
	 * 			The root project (outside the scope of the project this generator works on),
	 * 			typically with the Core nature and thus considered the "MCU Project" root when browsing through the classes.
	 *
	 * @return headers directory
	 */
	public String getNonUnderRootIncludesRepository(IProject outerProject);

	/**
	 * Project startup repository
	 *
	 * @return startup directory
	 */
	public String getStartupRepository();

	/**
	 * Project sources repository
	 *
	 * @return sources directory
	 */
	public String getSourcesRepository();

	/**
	 * Project application repository
	 *
	 * @return application directory
	 */
	public String getApplicationRepository();

	/**
	 * Get Project object
	 *
	 * @return Project
	 */
	public IProject getProject();
}
