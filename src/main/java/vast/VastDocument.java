package vast;

import java.util.ArrayList;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastDocument extends AudioHolder {
    public ArrayList ads;

    public ArrayList errors;
    public String version;

    @Override
    public final void onAttribute(String str, String str2) {
        str.getClass();
        if (str.equals("version")) {
            this.version = str2;
        }
    }

    @Override
    public final void onInit() {
        this.ads = new ArrayList();
        this.errors = new ArrayList();
    }

    @Override
    public final void onChildElement(Node node, String str) {
        str.getClass();
        if (str.equals("Ad")) {
            this.ads.add(new VastAd2(node));
        }
    }

    public VastDocument(Node node) {
        super(node);
    }
}
