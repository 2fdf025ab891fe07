package app.config

/** The app's config, as the video gallery reads it. */
interface Config
