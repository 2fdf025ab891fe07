package app.environment

data class ScreenInfo(
    val width: Int,
    val height: Int,
    val screenSize: Int,
    val densityDpi: Int,
    val xdpi: Int
)
