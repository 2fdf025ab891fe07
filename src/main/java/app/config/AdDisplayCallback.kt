package app.config

/**
 * The app's callback handed to the compliance settings at initialization.
 */
interface AdDisplayCallback
