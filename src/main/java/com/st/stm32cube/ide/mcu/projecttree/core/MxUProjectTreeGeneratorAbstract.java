package com.st.stm32cube.ide.mcu.projecttree.core;

import com.st.stm32cube.common.projectcreation.core.ProjectUtilities;
import com.st.stm32cube.common.utils.files.FileUtils;
import com.st.stm32cube.ide.mcu.build.setup.BuildSetupUtilities;
import com.st.stm32cube.ide.mcu.productdb.core.ITargetObject;
import com.st.stm32cube.ide.mcu.targetadapter.core.CpuCoreMode;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Base implementation of the project tree generator
 */
public abstract class MxUProjectTreeGeneratorAbstract implements IMxUProjectTreeGenerator {

	/**
	 * The project.
	 */
	protected IProject project;

	/**
	 * The target.
	 */
	private ITargetObject target;


	/**
	 * Default constructor
	 */
	private MxUProjectTreeGeneratorAbstract() {
		super();
	}

	/**
	 * Default constructor
	 *
	 * @param project
	 * 			the project
	 * @param target
	 * 			the target
	 */
	public MxUProjectTreeGeneratorAbstract(IProject project, ITargetObject target) {
		super();
		this.project = project;
		this.target = target;
	}

	@Override
	public IProject getProject() {
		return this.project;
	}

	/**
	 * Get Target object
	 *
	 * @return target
	 */
	public ITargetObject getTarget() {
		return target;
	}

	@Override
	public Set<IFolder> generate(BuildSetupUtilities.BuildType buildType, CpuCoreMode coreMode, IProgressMonitor monitor) throws CoreException {
		// A set, so directories that resolve to the same path are created and returned once.
		Set<IFolder> projectFolderSet = new HashSet<>();
		Collection<String> projectFolders = getProjectDirectories(buildType, coreMode);

		// Initialize the project folders
		if (projectFolders != null) {
			for (String projectFolder : projectFolders) {

				IFolder newFolder = getProject().getFolder(new Path(projectFolder));

				projectFolderSet.add(newFolder);
			}
		}

		// Create folders
		for (IFolder folder : projectFolderSet) {
			createProjectFolder(getProject(), folder, monitor);
		}

		return projectFolderSet;
	}


	/**
	 * Create a folder in the workspace
	 *
	 * @param project the project
	 * @param projectFolder the folder to create
	 * @param monitor the progress monitor to report progression
	 * @throws CoreException if the folder or one of its parents can't be created
	 */
	private void createProjectFolder(final IProject project, final IFolder projectFolder, final IProgressMonitor monitor) throws CoreException {

		// Parents are created first, recursively, because IFolder.create fails when the parent
		// does not exist.
		if ((projectFolder.getParent() != null)
				&& (projectFolder.getParent() instanceof IFolder)) {
			createProjectFolder(project, (IFolder) projectFolder.getParent(), monitor);
		}

		if (!projectFolder.exists()) {
			// Forced creation keeps going when the file system and workspace disagree.
			projectFolder.create(true, true, new NullProgressMonitor());
		}
	}

	/**
	 * Build the folder prefix matching the natures of the project
	 *
	 * @return the prefix, empty when no nature applies
	 */
	protected String getProjectNaturePrefix() {
		String prefix = ""; //$NON-NLS-1$

		try {

			// Both natures may apply; the non-under-root part then comes first, e.g.
			// Application/User/Core/ on a Unix separator.
			if (ProjectUtilities.hasProjectNature(project, "com.st.stm32cube.ide.mcu.MCUNonUnderRootProjectNature")) { //$NON-NLS-1$
				prefix += NONUNDERROOT_PREFIX + File.separator;
			}

			if (ProjectUtilities.hasProjectNature(project, "com.st.stm32cube.ide.mcu.MCUAdvancedStructureProjectNature")) { //$NON-NLS-1$

				prefix += ADVANCED_STRUCTURE_PREFIX + File.separator;
			}

		} catch (CoreException e) {
			// Any nature lookup failure drops both parts rather than returning a partial prefix.
			prefix = ""; //$NON-NLS-1$
		}

		return prefix;
	}

	@Override
	public String getSourcesRepository() {
		File mainSrcRepository = getMainSrcRepository(project);
		if (mainSrcRepository != null) {
			// The project-relative folder of main is resolved against the project location and
			// made relative again, which normalises it.
			java.nio.file.Path sourcesRepositoryPath = Paths.get(project.getLocation().toFile().getAbsolutePath(), mainSrcRepository.toString());
			java.nio.file.Path projectPath = Paths.get(project.getLocationURI());
			return projectPath.relativize(sourcesRepositoryPath).toString();
		} else {
			return getProjectNaturePrefix() + SOURCES_DIR;
		}
	}

	@Override
	public String getApplicationRepository() {
		File mainSrcRepository = getMainSrcRepository(project);
		if (mainSrcRepository != null) {
			java.nio.file.Path applicationRepositoryPath = Paths.get(project.getLocation().toFile().getAbsolutePath(),
					(mainSrcRepository.getParent() == null) ? "" : mainSrcRepository.getParent().toString()); //$NON-NLS-1$
			java.nio.file.Path projectPath = Paths.get(project.getLocationURI());
			return projectPath.relativize(applicationRepositoryPath).toString();
		}
		// if no main.<cpp|c> can't create application repo
		return ""; //$NON-NLS-1$
	}

	@Override
	public String getStartupRepository() {
		File mainSrcRepository = getMainSrcRepository(project);
		if (mainSrcRepository != null) {
			File startupRepositoryRoot = mainSrcRepository.getParentFile();
			java.nio.file.Path startupRepositoryRootPath = Paths.get(project.getLocation().toFile().getAbsolutePath(), startupRepositoryRoot == null ? "" : startupRepositoryRoot.toString());  //$NON-NLS-1$
			java.nio.file.Path projectPath = Paths.get(project.getLocationURI());
			String rootPath = projectPath.relativize(startupRepositoryRootPath).toString();
			// When main's parent folder is the project root, Startup sits at the root; otherwise
			// it is a sibling of main's folder, e.g. Core/Src/main.c gives Core/Startup.
			return rootPath.isEmpty() ? STARTUP_DIR : rootPath + File.separator + STARTUP_DIR;
		} else {
			return getProjectNaturePrefix() + STARTUP_DIR;
		}
	}

	@Override
	public String getIncludesRepository() {
		File mainSrcRepository = getMainSrcRepository(project);
		if (mainSrcRepository != null) {
			File incRepositoryRoot = mainSrcRepository.getParentFile();
			java.nio.file.Path incRepositoryRootPath = Paths.get(project.getLocation().toFile().getAbsolutePath(), incRepositoryRoot == null ? "" : incRepositoryRoot.toString()); //$NON-NLS-1$
			java.nio.file.Path projectPath = Paths.get(project.getLocationURI());
			String rootPath = projectPath.relativize(incRepositoryRootPath).toString();
			// Same layout as Startup: Inc is a sibling of the folder holding main, e.g.
			// Core/Src/main.c gives Core/Inc.
			return rootPath.isEmpty() ? INCLUDES_DIR : rootPath + File.separator + INCLUDES_DIR;
		} else {
			return getProjectNaturePrefix() + INCLUDES_DIR;
		}
	}

	@Override
	public String getNonUnderRootIncludesRepository(IProject rootProject) {
		IFile mainFile = getMainFile(project);
		if (mainFile != null) {
			File mainSrcRepository = mainFile.getLocation().toFile().getParentFile();
			// Path is relative to the parent of the outer project's location, so it includes the
			// outer project's folder name.
			java.nio.file.Path incRepositoryRoot = mainSrcRepository.getParentFile().toPath();
			java.nio.file.Path projectRepository = rootProject.getLocation().toFile().getParentFile().toPath();
			String rootPath = projectRepository.relativize(incRepositoryRoot).toString();
			return rootPath.isEmpty() ? INCLUDES_DIR : rootPath + File.separator + INCLUDES_DIR;
		} else {
			return getProjectNaturePrefix() + INCLUDES_DIR;
		}
	}

	@Override
	public Collection<String> getProjectDirectories(BuildSetupUtilities.BuildType buildType, CpuCoreMode coreMode) {
		return new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add(getSourcesRepository());
				add(getIncludesRepository());

				// Startup is only added for executables with a known core mode.
				if (BuildSetupUtilities.BuildType.Executable.equals(buildType) && (coreMode != null)) {

					add(getStartupRepository());
				}
			}
		};
	}

	/**
	 * Get the root src repository path to the repository that should contain main.<cpp|c>
	 *
	 * @param project the project to look into
	 * @return A file representing the sources repository, relative to the project
	 */
	protected File getMainSrcRepository(final IProject project) {
		IFile mainFile = getMainFile(project);
		if (mainFile == null) {
			return null;
		}
		// Relative to the project; null when main sits at the project root.
		return mainFile.getProjectRelativePath().toFile().getParentFile();
	}

	/**
	 * Get the main.<cpp|c> file of the project.
	 *
	 * @param project the project to look into
	 * @return The file
	 */
	protected IFile getMainFile(final IProject project) {

		IFile mainFile = null;
		try {
			// main.c takes precedence over main.cpp; which match is found when several exist
			// depends on FileUtils' search order.
			mainFile = FileUtils.findFileRecursively(project, "main.c"); //$NON-NLS-1$
			if (mainFile == null) {
				mainFile = FileUtils.findFileRecursively(project, "main.cpp"); //$NON-NLS-1$
			}
		} catch (CoreException e) {
			// Ignore exception and return null
		}
		return mainFile;
	}

}
