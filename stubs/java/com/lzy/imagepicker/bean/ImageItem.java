// Stand-in for the image picker library's result item (com.lzy.imagepicker.bean.ImageItem).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Path of a local image file. */
    public String path;
}
