/*
 * Parses the root VAST element: records its version attribute and parses each Ad child into a
 * VastAd2, keeping document order.
 */
package vast;

import java.util.ArrayList;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastDocument extends AudioHolder {
    public ArrayList ads;

    public ArrayList errors;
    public String version;

    @Override
    public final void onAttribute(String name, String value) {
        name.getClass();
        // Any other attribute is ignored; if version is absent, the field stays null.
        if (name.equals("version")) {
            this.version = value;
        }
    }

    @Override
    public final void onInit() {
        this.ads = new ArrayList();
        this.errors = new ArrayList();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        // Only Ad children are handled, and every other child is ignored; the list must already
        // exist from onInit.
        if (name.equals("Ad")) {
            this.ads.add(new VastAd2(node));
        }
    }

    public VastDocument(Node node) {
        super(node);
    }
}
