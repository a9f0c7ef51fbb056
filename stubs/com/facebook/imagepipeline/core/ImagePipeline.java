// Stand-in for Fresco's com.facebook.imagepipeline.core.ImagePipeline. No image is ever loaded
// through it here (Fresco's decoders are native), so its memory and disk caches hold nothing and
// clearing them has nothing to remove.
package com.facebook.imagepipeline.core;

public class ImagePipeline {
    public void clearMemoryCaches() {
    }

    public void clearDiskCaches() {
    }
}
