package vast;

import java.util.ArrayList;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastIcon extends AudioHolder {

    public ArrayList clickTrackings;

    public ArrayList viewTrackings;

    @Override
    public final void onAttribute(String name, String value) {
        name.getClass();
    }

    @Override
    public final void onInit() {
        this.clickTrackings = new ArrayList();
        this.viewTrackings = new ArrayList();
    }

    @Override
    public final void onChildElement(Node node, String name) {
        name.getClass();
        switch (name) {
            case "IconClickThrough":
                AudioHolder.readText(node);
                return;
            case "HTMLResource":
                AudioHolder.readText(node);
                return;
            case "StaticResource":
                AudioHolder.readText(node);
                return;
            case "IconClicks":
                parseChildren(node);
                return;
            // Null text is dropped, so clickTrackings holds only URLs that were read.
            case "IconClickTracking":
                String t = AudioHolder.readText(node);
                if (t != null) {
                    this.clickTrackings.add(t);
                    return;
                }
                return;
            case "IconViewTracking":
                String v = AudioHolder.readText(node);
                if (v != null) {
                    this.viewTrackings.add(v);
                }
                return;
            default:
                return;
        }
    }

    public VastIcon(Node node) {
        super(node);
    }
}
