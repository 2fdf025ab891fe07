/*
 * Parses a VAST MediaFile element: the width, height and type attributes are stored as raw
 * strings, and the element's text becomes the URL.
 */
package vast;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastMediaFile extends AudioHolder {
    public String height;
    public String mimeType;
    public String url;
    public String width;

    @Override
    public final void onAttribute(String name, String value) {
        // Throws NullPointerException if name is null; other attributes are ignored, and a
        // repeated one overwrites the earlier value.
        name.getClass();
        switch (name) {
            case "width":
                this.width = value;
                return;
            case "type":
                this.mimeType = value;
                return;
            case "height":
                this.height = value;
                return;
            default:
                return;
        }
    }

    // The element's own text is the media URL.
    @Override
    public final void parseChildren(Node node) {
        // This override reads only the node's text, so this method does not walk child elements;
        // the value read replaces any earlier url.
        this.url = AudioHolder.readText(node);
    }

    @Override
    public final void onChildElement(Node node, String name) {
    }

    public VastMediaFile(Node node) {
        super(node);
    }
}
