/*
 * Parses a VAST NonLinear part, keeping only its NonLinearClickTracking URLs in a list; attributes
 * are ignored.
 */
package vast;

import java.util.ArrayList;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastNonLinear extends AudioHolder {
    public ArrayList nonLinearClickTrackings;

    @Override
    public final void onAttribute(String name, String value) {
    }

    @Override
    public final void onInit() {
        // The list must exist before any NonLinearClickTracking child is handled.
        this.nonLinearClickTrackings = new ArrayList();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        switch (name) {
            case "NonLinearClickThrough":
            case "HTMLResource":
            case "StaticResource":
                AudioHolder.readText(node);
                return;
            case "NonLinearClickTracking":
                String t = AudioHolder.readText(node);
                // Null texts are skipped, so the list holds only non-null URLs, in document order.
                if (t != null) {
                    this.nonLinearClickTrackings.add(t);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public VastNonLinear(Node node) {
        super(node);
    }
}
