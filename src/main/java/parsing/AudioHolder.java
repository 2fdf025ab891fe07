package parsing;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the VAST element wrappers: the constructor reads the element's attributes, then walks
 * its child nodes, each by name.
 */
public abstract class AudioHolder {

    public AudioHolder(Node node) {
        onInit();
        NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                onAttribute(attribute.getNodeName(), attribute.getNodeValue());
            }
        }
        parseChildren(node);
    }

    public void onInit() {
    }

    public abstract void onAttribute(String name, String value);

    public abstract void onChildElement(Node node, String name);

    public void parseChildren(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            onChildElement(child, child.getNodeName());
        }
    }

    /** The element's trimmed text, or null when it has none. */
    public static String readText(Node node) {
        String text = node.getTextContent();
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return text.trim();
    }
}
