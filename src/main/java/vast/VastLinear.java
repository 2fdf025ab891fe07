/*
 * Parses a VAST Linear creative: the click-through URL, click-tracking URLs, media files, at most
 * one icon, and tracking URLs grouped by event type. VideoClicks, TrackingEvents and MediaFiles
 * are containers whose children are passed back through parseChildren, so the ClickTracking,
 * Tracking and MediaFile entries nested in them reach this same switch.
 */
package vast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastLinear extends AudioHolder {
    public String clickThrough;
    public ArrayList clickTrackings;
    public VastIcon icon;
    public ArrayList mediaFiles;

    public HashMap trackingEvents;

    @Override
    public final void onAttribute(String name, String value) {
    }

    @Override
    public final void onInit() {
        // These collections must exist before children are handled, because the MediaFile,
        // ClickTracking and Tracking branches write into them.
        this.clickTrackings = new ArrayList();
        this.mediaFiles = new ArrayList();
        this.trackingEvents = new HashMap();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        switch (name) {
            case "VideoClicks":
            case "TrackingEvents":
            case "MediaFiles":
                parseChildren(node);
                return;
            case "Icon":
                // A second Icon replaces the first, so only the last one is kept.
                this.icon = new VastIcon(node);
                return;
            case "MediaFile":
                this.mediaFiles.add(new VastMediaFile(node));
                return;
            case "ClickTracking":
                String t = AudioHolder.readText(node);
                // Null texts are dropped, so the list holds only non-null URLs.
                if (t != null) {
                    this.clickTrackings.add(t);
                    return;
                }
                return;
            case "Duration":
                AudioHolder.readText(node);
                return;
            case "ClickThrough":
                // A later ClickThrough overwrites an earlier one.
                this.clickThrough = AudioHolder.readText(node);
                return;
            case "Tracking":
                // Merge URLs of the same event type into one list.
                XmlTextCollector xmlTextCollector = new XmlTextCollector(node);
                // The first Tracking of a type stores the collector's texts list itself in the
                // map, and a later Tracking of the same type appends to that list. For example, if
                // the first held one URL and the second holds one, the list ends with two.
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

    public VastLinear(Node node) {
        super(node);
    }
}
