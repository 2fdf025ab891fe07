/*
 * Metadata entry that holds a control code and URL parsed by AitParser. It adds nothing to a
 * MetadataBuilder and wraps no bytes or format.
 */
package ait;

import io.bidmachine.media3.common.Format;

import metadata.MetadataBuilder;
import metadata.MetadataEntry;

import text.StringUtil;

public final class AitTag implements MetadataEntry {
    public final int controlCode;
    public final String url;

    public AitTag(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final void populateMetadata(MetadataBuilder builder) {
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final Format getWrappedMetadataFormat() {
        return null;
    }

    /**
     * Writes "Ait(controlCode=", the code and ",url=", then hands the url and ")" to
     * StringUtil.appendAndBuild to finish the text.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(controlCode);
        sb.append(",url=");
        return StringUtil.appendAndBuild(url, ")", sb);
    }
}
