package app.ads

/**
 * Represents a child extension element.
 * This is a data class that holds the name, attributes, and text content of an extension child element.
 *
 * @property name The name/tag of the extension child element.
 * @property attributes A LinkedHashMap of attributes for this extension child element.
 * @property content The text content of the extension child element, or null.
 */
internal data class ExtensionChild(val name: String, val attributes: LinkedHashMap<*, *>, val content: String?) {
}
