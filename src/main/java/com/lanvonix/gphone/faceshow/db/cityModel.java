/*
 * Declares an empty model class with no fields or methods.
 */
package com.lanvonix.gphone.faceshow.db;

public class cityModel {
}
