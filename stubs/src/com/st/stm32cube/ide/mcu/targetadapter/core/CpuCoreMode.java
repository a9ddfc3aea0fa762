// Stand-in for the IDE's target adapter bundle: the core mode, only compared with null here.
package com.st.stm32cube.ide.mcu.targetadapter.core;

public enum CpuCoreMode {
	SingleCore, MultiCore
}
