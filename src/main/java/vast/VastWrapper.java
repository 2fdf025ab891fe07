/*
 * Parses a VAST Wrapper ad: the tag URI it points to, impression and error URLs, and creatives.
 * Creatives is a container whose children are passed back through parseChildren, so each nested
 * Creative is parsed into a VastCreative.
 */
package vast;

import java.util.ArrayList;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastWrapper extends AudioHolder {
    public ArrayList creatives;
    public ArrayList errors;
    public ArrayList impressions;
    public String vastAdTagUri;

    @Override
    public final void onAttribute(String name, String value) {
    }

    @Override
    public final void onInit() {
        // All three lists must exist before children arrive, because the Error, Impression and
        // Creative branches add to them.
        this.impressions = new ArrayList();
        this.errors = new ArrayList();
        this.creatives = new ArrayList();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        switch (name) {
            case "Error":
                String t = AudioHolder.readText(node);
                // Null texts are skipped for both Error and Impression, so those lists hold only
                // non-null strings.
                if (t != null) {
                    this.errors.add(t);
                    return;
                }
                return;
            case "Impression":
                String t2 = AudioHolder.readText(node);
                if (t2 != null) {
                    this.impressions.add(t2);
                    return;
                }
                return;
            case "Creative":
                this.creatives.add(new VastCreative(node));
                return;
            case "VASTAdTagURI":
                // The text is stored as returned, even if null, and a repeated VASTAdTagURI
                // overwrites the earlier value.
                this.vastAdTagUri = AudioHolder.readText(node);
                return;
            case "Creatives":
                parseChildren(node);
                return;
            default:
                return;
        }
    }

    public VastWrapper(Node node) {
        super(node);
    }
}
