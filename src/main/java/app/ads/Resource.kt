package app.ads

/** A creative's resource: an iframe, a static file or HTML. */
interface Resource
