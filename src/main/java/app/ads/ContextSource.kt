package app.ads

/** Something that stands for a Context (ContextHolder); the callers only hand it on. */
interface ContextSource
