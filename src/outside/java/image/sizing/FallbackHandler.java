package image.sizing;

import consent.ConsentSnapshot;

public interface FallbackHandler {
    /**
     * Shared default handler, built once from Size.DEFAULT when the interface initializes.
     */
    FixedSizeHandler DEFAULT = createDefault();

    static FixedSizeHandler createDefault() {
        Size size = Size.DEFAULT;
        return new FixedSizeHandler(size);
    }

    Object handle(ConsentSnapshot result);
}
