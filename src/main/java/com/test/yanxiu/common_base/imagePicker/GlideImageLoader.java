package com.test.yanxiu.common_base.imagePicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Image loader handed to the ImagePicker; the picker stand-in asks nothing of it.
 */
public class GlideImageLoader implements ImageLoader {
}
