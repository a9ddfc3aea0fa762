// Stand-in for the IDE's product database bundle: the target device, passed through and stored only.
package com.st.stm32cube.ide.mcu.productdb.core;

public interface ITargetObject {
}
