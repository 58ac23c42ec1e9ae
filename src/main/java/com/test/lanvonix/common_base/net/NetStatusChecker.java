/*
 * Declares an empty class with no fields or methods.
 */
package com.test.lanvonix.common_base.net;

public class NetStatusChecker {
}
