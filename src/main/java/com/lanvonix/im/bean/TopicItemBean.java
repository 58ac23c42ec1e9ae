/*
 * Declares an empty bean class with no fields or methods.
 */
package com.lanvonix.im.bean;

public class TopicItemBean {
}
