package vast;

import org.w3c.dom.Node;

import parsing.AudioHolder;

public final class VastAd2 extends AudioHolder {

    public VastInLine inLine;

    public VastWrapper wrapper;

    @Override
    public final void onAttribute(String str, String str2) {
        // getClass throws on a null name.
        str.getClass();
    }

    @Override
    public final void onChildElement(Node node, String str) {
        str.getClass();
        if (!str.equals("InLine")) {
            if (str.equals("Wrapper")) {
                this.wrapper = new VastWrapper(node);
                return;
            }
            return;
        }
        this.inLine = new VastInLine(node);
    }

    public VastAd2(Node node) {
        super(node);
    }
}
