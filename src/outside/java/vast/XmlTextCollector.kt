package vast

import app.xml.AudioHolder
import org.w3c.dom.Node

class XmlTextCollector(node: Node) : AudioHolder(node) {

    private var texts: MutableList<String>? = null
    private var matchedType: XmlValueType? = null

    override fun onStart() {
        texts = mutableListOf()
    }

    override fun onNode(node: Node, name: String) {
        node.textContent?.let {
            // Skips whitespace-only text but stores the rest untrimmed. onStart must run first.
            if (it.trim().isNotEmpty()) { texts!!.add(it) }
        }
    }

    override fun onAttribute(name: String, value: String) {
        // Each attribute overwrites the previous match. The result is null when nothing matches.
        matchedType = XmlValueType.allTypes.find {
            it.value == value
        }
    }
}
