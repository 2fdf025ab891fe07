/*
 * Parses one VAST Ad element, keeping only an InLine or a Wrapper child, parsed into a VastInLine
 * or a VastWrapper. Attributes and all other children are ignored.
 */
package vast;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastAd2 extends AudioHolder {

    public VastInLine inLine;

    public VastWrapper wrapper;

    @Override
    public final void onAttribute(String name, String value) {
        name.getClass();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        // If both an InLine and a Wrapper appear, both fields are set; a repeated child of the
        // same name replaces the earlier one.
        if (!name.equals("InLine")) {
            if (name.equals("Wrapper")) {
                this.wrapper = new VastWrapper(node);
                return;
            }
            return;
        }
        this.inLine = new VastInLine(node);
    }

    public VastAd2(Node node) {
        super(node);
    }
}
