package fullscreen

/** Called once the ad shows, with what skipping it does. */
fun interface StartCallback {
    operator fun invoke(onSkip: () -> Unit)
}
