// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco: the entry to Fresco's image
// pipeline. The app loads its images with Glide, not through Fresco (see ImagePipeline).
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static final ImagePipeline sImagePipeline = new ImagePipeline();

    public static ImagePipeline getImagePipeline() {
        return sImagePipeline;
    }
}
