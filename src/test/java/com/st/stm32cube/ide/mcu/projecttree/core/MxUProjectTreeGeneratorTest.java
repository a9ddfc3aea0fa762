/*
 * Pins down how the default generator names its folders and creates them. Each test builds a fresh
 * project over a folder of empty files. The layout then comes from where main.c or main.cpp sits,
 * or, when no main file is in a folder, from the two natures. Each test uses a different project
 * name because the workspace persists for the whole JVM.
 */
package com.st.stm32cube.ide.mcu.projecttree.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.st.stm32cube.ide.mcu.build.setup.BuildSetupUtilities.BuildType;
import com.st.stm32cube.ide.mcu.projecttree.EclipseRunner;
import com.st.stm32cube.ide.mcu.targetadapter.core.CpuCoreMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EclipseRunner.class)
public class MxUProjectTreeGeneratorTest {

	/**
	 * These natures switch the fallback layout: NON_UNDER_ROOT adds Application/User and
	 * ADVANCED_STRUCTURE adds Core, as the tests below show.
	 */
	private static final String NON_UNDER_ROOT = "com.st.stm32cube.ide.mcu.MCUNonUnderRootProjectNature";
	private static final String ADVANCED_STRUCTURE = "com.st.stm32cube.ide.mcu.MCUAdvancedStructureProjectNature";

	/**
	 * A workspace project with those natures, over a folder holding those (empty) files.
	 */
	private static IMxUProjectTreeGenerator generator(String name, String[] natures, String... files) throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// The files are written on disk before the project is created and opened, which is how
		// they reach the resource tree where the main file is searched for.
		Path folder = workspace.getRoot().getLocation().append(name).toPath();
		for (String file : files) {
			Files.createDirectories(folder.resolve(file).getParent());
			Files.createFile(folder.resolve(file));
		}
		IProjectDescription description = workspace.newProjectDescription(name);
		description.setNatureIds(natures);
		IProject project = workspace.getRoot().getProject(name);
		project.create(description, null);
		project.open(null);
		// It is built directly rather than through the factory, so no contributed provider can
		// replace it.
		return new MCUProjectTreeGenerator(project, null);
	}

	private static Set<String> set(String... values) {
		return new HashSet<>(Arrays.asList(values));
	}

	@Test
	public void generateCreatesTheFoldersAndTheirParents() throws Exception {
		IMxUProjectTreeGenerator generator = generator("generate", new String[] { NON_UNDER_ROOT, ADVANCED_STRUCTURE });
		Set<IFolder> folders = generator.generate(BuildType.Executable, CpuCoreMode.SingleCore, null);
		// The returned set holds only the three leaf folders, not their created parents; the loop
		// checks that each exists in the workspace and on disk.
		assertEquals(set("Application/User/Core/Src", "Application/User/Core/Inc", "Application/User/Core/Startup"),
				folders.stream().map(folder -> folder.getProjectRelativePath().toString()).collect(Collectors.toSet()));
		for (IFolder folder : folders) {
			assertTrue(folder.exists() && folder.getLocation().toFile().isDirectory());
		}
	}

	@Test
	public void generateFailsWhenAFolderCantBeCreated() throws Exception {
		// A plain file named Src sits where the sources folder must go, so creating that folder
		// fails.
		IMxUProjectTreeGenerator generator = generator("conflict", new String[0], "Src");
		assertThrows(CoreException.class, () -> generator.generate(BuildType.StaticLibrary, null, null));
	}

	@Test
	public void foldersFollowMainInANestedFolder() throws Exception {
		// With main.c two levels down, its folder becomes the sources folder and sibling names
		// give Inc and Startup, while its parent becomes the application folder.
		IMxUProjectTreeGenerator generator = generator("nested", new String[0], "Core/Src/main.c");
		assertEquals("Core/Src", generator.getSourcesRepository());
		assertEquals("Core/Inc", generator.getIncludesRepository());
		assertEquals("Core/Startup", generator.getStartupRepository());
		assertEquals("Core", generator.getApplicationRepository());
		assertEquals(set("Core/Src", "Core/Inc", "Core/Startup"),
				new HashSet<>(generator.getProjectDirectories(BuildType.Executable, CpuCoreMode.SingleCore)));
	}

	@Test
	public void mainInATopFolderPutsTheOtherFoldersAtTheRoot() throws Exception {
		// With main.c one level down, the application folder is the root (the empty string), and
		// the nature is ignored because a main file was found.
		IMxUProjectTreeGenerator generator = generator("top", new String[] { ADVANCED_STRUCTURE }, "Src/main.c");
		assertEquals("Src", generator.getSourcesRepository());
		assertEquals("Inc", generator.getIncludesRepository());
		assertEquals("Startup", generator.getStartupRepository());
		assertEquals("", generator.getApplicationRepository());
	}

	@Test
	public void mainCWinsOverMainCpp() throws Exception {
		// When both files exist, main.c decides the sources folder.
		assertEquals("C", generator("both", new String[0], "Cpp/main.cpp", "C/main.c").getSourcesRepository());
		assertEquals("Cpp", generator("cpp", new String[0], "Cpp/main.cpp").getSourcesRepository());
	}

	@Test
	public void withoutMainInAFolderTheNaturesGiveTheFolders() throws Exception {
		IMxUProjectTreeGenerator plain = generator("plain", new String[0]);
		assertEquals("Src", plain.getSourcesRepository());
		assertEquals("Inc", plain.getIncludesRepository());
		assertEquals("Startup", plain.getStartupRepository());
		assertEquals("", plain.getApplicationRepository());
		// A main.c directly at the root does not count as a folder hit, so the natures decide and
		// give Core/Src.
		IMxUProjectTreeGenerator root = generator("root", new String[] { ADVANCED_STRUCTURE }, "main.c");
		assertEquals("Core/Src", root.getSourcesRepository());
		IMxUProjectTreeGenerator nonUnderRoot = generator("nonunderroot", new String[] { NON_UNDER_ROOT });
		assertEquals("Application/User/Inc", nonUnderRoot.getIncludesRepository());
		// Once the project is closed its natures can't be read, and the generator gives the plain
		// layout instead of throwing.
		nonUnderRoot.getProject().close(null);
		assertEquals("Src", nonUnderRoot.getSourcesRepository());
	}

	@Test
	public void startupOnlyForAnExecutableWithACoreMode() throws Exception {
		IMxUProjectTreeGenerator generator = generator("startup", new String[0]);
		// Startup appears only for an Executable with a non-null core mode; either missing
		// condition drops it.
		assertEquals(set("Src", "Inc"), new HashSet<>(generator.getProjectDirectories(BuildType.Executable, null)));
		assertEquals(set("Src", "Inc"), new HashSet<>(generator.getProjectDirectories(BuildType.StaticLibrary, CpuCoreMode.SingleCore)));
	}

	@Test
	public void nonUnderRootIncludesAreRelativeToTheOuterProjectsParent() throws Exception {
		IMxUProjectTreeGenerator generator = generator("inner", new String[0], "Core/Src/main.c");
		IProject outer = generator("outer", new String[0]).getProject();
		// The path runs from the parent of the outer project's location, which is the workspace
		// root, so it starts with the inner project's name.
		assertEquals("inner/Core/Inc", generator.getNonUnderRootIncludesRepository(outer));
	}
}
