package app.ads.model2

/**
 * Banner sizes in dp. MAX_ADAPTIVE's width and height are written by the adapter that measured it.
 */
enum class AdModeEnum(var width: Int, var height: Int) {
    NORMAL(320, 50),
    MAX_ADAPTIVE(320, 50),
}
