package ad.renderer

sealed class ScreenState(val name: String) {
    // Query parameters following "?" in the name, parsed on first access.
    internal val params by lazy {
        // Without "?", the whole name is parsed; a pair without "=" maps a key to itself.
        name.substringAfter("?")
            .split("&").associate { it.split("=").let { it.first() to it.last() } }
    }

    companion object
}
