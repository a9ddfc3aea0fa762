// Stand-in for the IDE's build setup bundle: the build types the project tree plug-in reads.
package com.st.stm32cube.ide.mcu.build.setup;

public class BuildSetupUtilities {

	public enum BuildType {
		Executable, StaticLibrary
	}
}
