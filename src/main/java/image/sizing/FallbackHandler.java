package image.sizing;

import kotlin.coroutines.Continuation;

public interface FallbackHandler {
    /**
     * Shared default handler, built once from Size.ORIGINAL when the interface initializes.
     */
    RealSizeResolver DEFAULT = createDefault();

    static RealSizeResolver createDefault() {
        Size size = Size.Companion.getORIGINAL();
        return new RealSizeResolver(size);
    }

    Object handle(Continuation<? super Size> result);
}
