/*
 * Describes one downloadable data set listed in basicdata.config.
 */
package com.lanvonix.gphone.faceshow.util.basicdata_config.bean;

/**
 * One entry of basicdata.config: the data set's name, its version as integer text, and the URL to
 * download it from.
 */
public class BasicDataConfigBean {
    private String name;
    /**
     * Text, so it must be parsed before comparing; for example, "3" gives 3.
     */
    private String version;
    private String url;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
