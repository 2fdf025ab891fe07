/*
 * Immutable pairing of one image analysis method with separate horizontal and vertical scale
 * factors.
 */
package ads.config;

public final class ImageAnalysisSpec {
    public final ImageAnalysis analysis;
    public final float xScale;
    public final float yScale;

    public ImageAnalysisSpec(ImageAnalysis analysis, float xScale, float yScale) {
        this.analysis = analysis; this.xScale = xScale; this.yScale = yScale;
    }
}
