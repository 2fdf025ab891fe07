/*
 * Gathers the non-blank text of child elements and picks the XmlValueType whose value equals an
 * attribute value.
 */
package vast

import parsing.AudioHolder
import org.w3c.dom.Node

class XmlTextCollector(node: Node) : AudioHolder(node) {

    @JvmField
    var texts: MutableList<String>? = null
    @JvmField
    var matchedType: XmlValueType? = null

    override fun onInit() {
        texts = mutableListOf()
    }

    override fun onChildElement(node: Node, name: String) {
        node.textContent?.let {
            if (it.trim().isNotEmpty()) { texts!!.add(it) }
        }
    }

    override fun onAttribute(name: String, value: String?) {
        // Each attribute overwrites matchedType, so the last one wins, and no match sets it to
        // null.
        matchedType = XmlValueType.allTypes.find {
            it.value == value
        }
    }
}
