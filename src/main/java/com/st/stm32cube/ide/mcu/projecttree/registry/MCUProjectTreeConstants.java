/*
 * Names the extension point, element and attribute the registry reads when loading providers;
 * package-private for registry use.
 */
package com.st.stm32cube.ide.mcu.projecttree.registry;

public abstract class MCUProjectTreeConstants {

    static final String EXTENSION_POINT_PROVIDER__PROJECT_TREE  = "com.st.stm32cube.ide.mcu.projecttree";

    static final String EXTENSION_ELEMENT__PROJECT_TREE  = "ProjectTree";
    /**
     * Attribute naming the provider class, passed to createExecutableExtension.
     */
    static final String EXTENSION_ELEMENT_PROVIDER__PROJECT_TREE  = "provider";
}
