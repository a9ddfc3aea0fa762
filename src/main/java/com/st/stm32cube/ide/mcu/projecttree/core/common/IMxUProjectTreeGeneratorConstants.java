/*
 * Holds a shared string constant naming the STM32CubeIDE repository.
 */
package com.st.stm32cube.ide.mcu.projecttree.core.common;

public interface IMxUProjectTreeGeneratorConstants {

    /** The STM32CubeIDE repository */
    String NONUNDERROOT_IDE_ROOT_REPOSITORY = "STM32CubeIDE";

}
