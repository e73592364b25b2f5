/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.melmetec.yqt.stickdevice.protocol;

public interface AuthModeIf {
}
