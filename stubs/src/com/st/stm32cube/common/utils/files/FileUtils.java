// Stand-in for the IDE's file utilities bundle: walks the project's resource tree.
package com.st.stm32cube.common.utils.files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class FileUtils {

	/**
	 * @return the first file of that name found in the project's tree, or null
	 */
	public static IFile findFileRecursively(IProject project, String fileName) throws CoreException {
		IFile[] found = new IFile[1];
		project.accept(resource -> {
			if (found[0] == null && resource.getType() == IResource.FILE && resource.getName().equals(fileName)) {
				found[0] = (IFile) resource;
			}
			return found[0] == null;
		});
		return found[0];
	}
}
