/*
 * Empty serializable base type that data classes extend to become Serializable.
 */
package com.lanvonix.gphone.faceshow.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
