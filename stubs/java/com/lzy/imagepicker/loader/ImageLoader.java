// Stand-in for the image picker library's loader interface (com.lzy.imagepicker.loader.ImageLoader).
// The stand-in picker shows no thumbnails, so it declares nothing.
package com.lzy.imagepicker.loader;

/**
 * Declares no methods, unlike the real interface, which declares displayImage.
 */
public interface ImageLoader {
}
