package vast;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastMediaFile extends AudioHolder {
    public String height;
    public String mimeType;
    public String url;
    public String width;

    @Override
    public final void onAttribute(String str, String str2) {
        str.getClass();
        switch (str) {
            case "width":
                this.width = str2;
                return;
            case "type":
                this.mimeType = str2;
                return;
            case "height":
                this.height = str2;
                return;
            default:
                return;
        }
    }

    // The element's own text is the media URL.
    @Override
    public final void parseChildren(Node node) {
        this.url = AudioHolder.readText(node);
    }

    @Override
    public final void onChildElement(Node node, String str) {
    }

    public VastMediaFile(Node node) {
        super(node);
    }
}
