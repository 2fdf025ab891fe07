/*
 * Parses a VAST Companion element: width and height attributes as raw strings, resource and
 * click-through texts, click-tracking URLs, and tracking URLs grouped by event type.
 * TrackingEvents is a container whose children are fed back through parseChildren, so its Tracking
 * entries reach onChildElement on this same object. getWidth and getHeight turn the stored strings
 * into ints when called.
 */
package vast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastCompanion extends AudioHolder {
    public ArrayList companionClickTrackings;
    public String companionClickThrough;
    public String height;
    public String htmlResource;

    public HashMap trackingEvents;
    public String staticResource;
    public String width;

    @Override
    public final void onAttribute(String name, String value) {
        // Throws NullPointerException if name is null; any attribute other than height or width is
        // ignored.
        name.getClass();
        if (!name.equals("height")) {
            if (name.equals("width")) {
                this.width = value;
                return;
            }
            return;
        }
        this.height = value;
    }

    /**
     * An empty or missing value counts as 0; for example, "" gives 0 and "250" gives 250. A non-numeric value
     * makes parseInt throw NumberFormatException.
     */
    public final int getHeight() {
        return Integer.parseInt(this.height == null || this.height.isEmpty() ? "0" : this.height);
    }

    /**
     * Follows the same rule as getHeight: null or empty gives 0, and other non-numeric text throws
     * NumberFormatException.
     */
    public final int getWidth() {
        return Integer.parseInt(this.width == null || this.width.isEmpty() ? "0" : this.width);
    }

    @Override
    public final void onInit() {
        // Both collections must exist before any child element is handled, because the
        // CompanionClickTracking and Tracking branches write into them.
        this.companionClickTrackings = new ArrayList();
        this.trackingEvents = new HashMap();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        switch (name) {
            case "TrackingEvents":
                // TrackingEvents holds no data of its own; recursing into it lets each nested
                // Tracking element reach the Tracking branch below.
                parseChildren(node);
                return;
            case "CompanionClickTracking":
                String t = AudioHolder.readText(node);
                // A null text is skipped, so the list holds only non-null URLs, in document order.
                if (t != null) {
                    this.companionClickTrackings.add(t);
                    return;
                }
                return;
            case "HTMLResource":
                // A later HTMLResource, CompanionClickThrough or StaticResource element overwrites
                // the earlier value, so only the last one is kept.
                this.htmlResource = AudioHolder.readText(node);
                return;
            case "CompanionClickThrough":
                this.companionClickThrough = AudioHolder.readText(node);
                return;
            case "StaticResource":
                this.staticResource = AudioHolder.readText(node);
                return;
            case "Tracking":
                // Merge URLs of the same event type into one list.
                XmlTextCollector xmlTextCollector = new XmlTextCollector(node);
                // The first time a type appears, the collector's own texts list becomes the map
                // value. A second Tracking with the same matchedType then appends into that same
                // list instead of replacing it: one URL plus one URL leaves two in the list.
                List list = (List) this.trackingEvents.get(xmlTextCollector.matchedType);
                if (list != null) {
                    list.addAll(xmlTextCollector.texts);
                    return;
                } else {
                    this.trackingEvents.put(xmlTextCollector.matchedType, xmlTextCollector.texts);
                    return;
                }
            default:
                return;
        }
    }

    public VastCompanion(Node node) {
        super(node);
    }
}
