/*
 * Parses a VAST InLine ad into creatives, impression URLs, error URLs and raw extension nodes.
 * Creatives is a container whose children are passed back through parseChildren, so each nested
 * Creative becomes a VastCreative, in document order.
 */
package vast;

import java.util.ArrayList;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastInLine extends AudioHolder {
    public ArrayList creatives;

    public ArrayList extensionNodes;
    public ArrayList errors;
    public ArrayList impressions;

    @Override
    public final void onAttribute(String name, String value) {
    }

    @Override
    public final void onInit() {
        // All four lists must exist before any child arrives, because every handled branch adds to
        // one of them.
        this.creatives = new ArrayList();
        this.impressions = new ArrayList();
        this.errors = new ArrayList();
        this.extensionNodes = new ArrayList();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        switch (name) {
            case "Error":
                String t = AudioHolder.readText(node);
                // Null texts are skipped for both Error and Impression, so these lists hold only
                // non-null strings.
                if (t != null) {
                    this.errors.add(t);
                    return;
                }
                return;
            // Extensions and AdVerifications share one list in document order, so a reader must
            // check each node's own name to tell them apart.
            case "Extensions":
            case "AdVerifications":
                // Kept as raw nodes for later processing.
                this.extensionNodes.add(node);
                return;
            case "Impression":
                String t2 = AudioHolder.readText(node);
                if (t2 != null) {
                    this.impressions.add(t2);
                    return;
                }
                return;
            case "Creative":
                // Each Creative is appended, so several creatives keep their document order.
                this.creatives.add(new VastCreative(node));
                return;
            case "Creatives":
                parseChildren(node);
                return;
            default:
                return;
        }
    }

    public VastInLine(Node node) {
        super(node);
    }
}
