// Stand-in for the IDE's logger bundle: writes to the Eclipse log.
package com.st.stm32cube.common.logger;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class MCULoggerPlugin {

	public static void logException(String pluginId, Exception e) {
		ILog.of(MCULoggerPlugin.class).log(new Status(IStatus.ERROR, pluginId, e.getMessage(), e));
	}
}
