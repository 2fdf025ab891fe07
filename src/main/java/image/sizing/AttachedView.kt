package image.sizing

/** The side that wraps its content: no fixed pixel count (LayoutUtils.resolveSize for -2). */
object AttachedView : AppOpenLambda
