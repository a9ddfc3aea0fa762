// Stand-in for the IDE's project creation: imports a folder as a project and lays out its tree
// through the project tree plug-in, as the IDE does when it creates an MCU project.
package projecttree.stubs;

import com.st.stm32cube.ide.mcu.build.setup.BuildSetupUtilities.BuildType;
import com.st.stm32cube.ide.mcu.projecttree.core.IMxUProjectTreeGenerator;
import com.st.stm32cube.ide.mcu.projecttree.core.MCUProjectTreeGeneratorFactory;
import com.st.stm32cube.ide.mcu.targetadapter.core.CpuCoreMode;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class ProjectTreeApplication implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		BuildType buildType;
		CpuCoreMode coreMode;
		try {
			buildType = BuildType.valueOf(args[1]);
			coreMode = args.length > 2 ? CpuCoreMode.valueOf(args[2]) : null;
		} catch (RuntimeException e) {
			System.err.println("usage: <project folder> <" + names(BuildType.values()) + "> [<" + names(CpuCoreMode.values()) + ">]"); //$NON-NLS-1$
			return Integer.valueOf(2);
		}

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IPath location = IPath.fromOSString(new File(args[0]).getAbsolutePath());
		IPath dotProject = location.append(IProjectDescription.DESCRIPTION_FILE_NAME);
		IProjectDescription description = dotProject.toFile().isFile() ? workspace.loadProjectDescription(dotProject)
				: workspace.newProjectDescription(location.lastSegment());
		description.setLocation(location);
		IProject project = workspace.getRoot().getProject(description.getName());
		NullProgressMonitor monitor = new NullProgressMonitor();
		if (!project.exists()) {
			project.create(description, monitor);
		}
		project.open(monitor);

		IMxUProjectTreeGenerator generator = MCUProjectTreeGeneratorFactory.createProjectTreeGenerator(project, null);
		Set<IFolder> folders;
		try {
			folders = generator.generate(buildType, coreMode, monitor);
		} catch (CoreException e) {
			System.err.println("generate failed: " + e.getMessage()); //$NON-NLS-1$
			return Integer.valueOf(1);
		}
		System.out.println("generator: " + generator.getClass().getName()); //$NON-NLS-1$
		folders.stream().map(folder -> folder.getProjectRelativePath().toString()).sorted()
				.forEach(folder -> System.out.println("created: " + folder)); //$NON-NLS-1$
		System.out.println("sources: " + generator.getSourcesRepository()); //$NON-NLS-1$
		System.out.println("includes: " + generator.getIncludesRepository()); //$NON-NLS-1$
		System.out.println("startup: " + generator.getStartupRepository()); //$NON-NLS-1$
		System.out.println("application: " + generator.getApplicationRepository()); //$NON-NLS-1$
		workspace.save(true, monitor);
		return IApplication.EXIT_OK;
	}

	private static String names(Enum<?>[] values) {
		return Arrays.stream(values).map(Enum::name).collect(Collectors.joining("|")); //$NON-NLS-1$
	}

	/**
	 * The empty body means a platform request to stop is ignored, unlike an IApplication that
	 * makes start return when asked. Here start returns only once it has generated the folders and
	 * saved the workspace.
	 */
	@Override
	public void stop() {
	}
}
