/*
 * Collects project tree providers from the Eclipse extension registry into a lazily built
 * singleton. The first getInstance call constructs the instance, whose constructor walks every
 * extension of the project tree point, instantiates the provider class of each ProjectTree element
 * and adds it to a set; callers then read that set.
 */
package com.st.stm32cube.ide.mcu.projecttree.registry;

import com.st.stm32cube.common.logger.MCULoggerPlugin;
import com.st.stm32cube.ide.mcu.projecttree.MCUProjectTreePlugin;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Registry of the project tree providers declared by the different contributors through the
 * com.st.stm32cube.ide.mcu.projecttree extension point.
 */
public class MCUProjectTreeRegistry {

    private static MCUProjectTreeRegistry instance  = null;

    private Set<IMCUProjectTreeProvider> projectTreeProviderSet = new HashSet<>();

    /**
     * Access to the project tree registry
     *
     * @return the registry instance
     */
    static public MCUProjectTreeRegistry getInstance() {
        // Extensions are read only here, once, so the set reflects contributions present at first
        // access.
        if (instance == null) {
            instance = new MCUProjectTreeRegistry();
        }

        return instance;
    }

    /**
     * Private constructor
     */
    private MCUProjectTreeRegistry() {
        loadExtensions();
    }

    private void loadExtensions() {

        loadAddonProjectTreeExtensions();
    }

    private void loadAddonProjectTreeExtensions() {

        IExtensionRegistry registry = Platform.getExtensionRegistry();

        IExtensionPoint extensionPoint = registry.getExtensionPoint(MCUProjectTreeConstants.EXTENSION_POINT_PROVIDER__PROJECT_TREE);
        for (IExtension extension : extensionPoint.getExtensions()) {

            for (final IConfigurationElement elem : extension.getConfigurationElements()) {

                // Elements with any other name under the point are ignored.
                if (elem.getName().equals(MCUProjectTreeConstants.EXTENSION_ELEMENT__PROJECT_TREE)) {
                    try {
                        // The instantiated object is cast to IMCUProjectTreeProvider; the HashSet
                        // keeps one entry per provider that is equal by its equals method.
                        projectTreeProviderSet.add((IMCUProjectTreeProvider) elem.createExecutableExtension(MCUProjectTreeConstants.EXTENSION_ELEMENT_PROVIDER__PROJECT_TREE));
                    } catch (CoreException e) {
                        // A provider that fails to load is logged and skipped, so the remaining
                        // ones still register.
                        MCULoggerPlugin.logException(MCUProjectTreePlugin.getUniqueIdentifier(), e);
                    }
                }
            }
        }
    }

    public Set<IMCUProjectTreeProvider> getProjectTreeProviderSet() {
        // Returns the internal set itself, so callers share and can modify the registry's
        // contents.
        return projectTreeProviderSet;
    }
}
