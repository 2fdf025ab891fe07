/*
 * Parses a VAST Creative element into at most one linear part, at most one non-linear part, and
 * any number of companions. CompanionAds acts as a container: its children are fed back into this
 * same object, so each Companion inside it is appended to companions.
 */
package vast;

import java.util.ArrayList;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastCreative extends AudioHolder {
    public ArrayList companions;
    public VastLinear linear;
    public VastNonLinear nonLinearAds;

    @Override
    public final void onAttribute(String name, String value) {
        name.getClass();
    }

    @Override
    public final void onInit() {
        // The list must exist before any Companion child is handled.
        this.companions = new ArrayList();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        switch (name) {
            case "NonLinearAds":
                // A repeated NonLinearAds or Linear child replaces the earlier parsed one.
                this.nonLinearAds = new VastNonLinear(node);
                return;
            case "Companion":
                this.companions.add(new VastCompanion(node));
                return;
            case "Linear":
                this.linear = new VastLinear(node);
                return;
            case "CompanionAds":
                parseChildren(node);
                return;
            default:
                return;
        }
    }

    public VastCreative(Node node) {
        super(node);
    }
}
