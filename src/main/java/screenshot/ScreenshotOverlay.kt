package screenshot

/**
 * Set when the navigator is to capture the screen before it navigates.
 */
class ScreenshotOverlay {
    var capturing = false
}
