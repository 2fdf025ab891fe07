/*
 * Three image analysis methods, color histogram, brightness variance and edge detection, each
 * mapped to a snake_case key returned by getKey.
 */
package ads.config;

import keyed.KeyedValue;

public enum ImageAnalysis implements KeyedValue {
    ColorHistogram("color_histogram"),
    BrightnessVariance("brightness_variance"),
    EdgeDetection("edge_detection");

    public static final ImageAnalysisCompanion Companion = new ImageAnalysisCompanion(null);
    public final String key;

    ImageAnalysis(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
