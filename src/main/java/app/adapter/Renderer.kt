/*
 * Value holder pairing an optional creative string with an optional bid id that defaults to null.
 */
package app.adapter

data class Renderer(
    val creative: String?,
    val bidId: String? = null,
)
