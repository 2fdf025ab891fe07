package app.splash

/**
 * The owner the splash start-up tasks are created with and hand on; kind tells the owners apart.
 */
class AuthResultCallback(val kind: Int)
