/*
 * Resource holding an optional URL, compared and hashed by that URL.
 */
package app.ads

data class IFrameResource(val url: String?) : Resource
