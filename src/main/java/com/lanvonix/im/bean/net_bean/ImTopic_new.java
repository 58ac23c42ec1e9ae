/*
 * Declares an empty bean class with no fields or methods.
 */
package com.lanvonix.im.bean.net_bean;

public class ImTopic_new {
}
