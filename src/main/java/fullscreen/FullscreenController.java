package fullscreen;

import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;

/** Shows one kind of fullscreen ad inside FullscreenRendererActivity. */
public interface FullscreenController {
    boolean isResumed();

    /** The layout the activity sets before start(); it holds nav_container and close_button. */
    int getLayoutId();

    void start();

    void onResume(FullscreenRendererActivity activity);

    void onPause();

    boolean isRewarded();

    boolean isClosable();

    void finish();

    void close();
}
