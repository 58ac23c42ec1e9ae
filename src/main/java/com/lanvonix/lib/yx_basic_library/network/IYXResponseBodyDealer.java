/*
 * When set, YXRequestBase applies this to a 2xx body before Gson parses it.
 */
package com.lanvonix.lib.yx_basic_library.network;

/**
 * Turns the raw response body into the text that is parsed.
 */
public interface IYXResponseBodyDealer {
    String dealWithBody(String body);
}
