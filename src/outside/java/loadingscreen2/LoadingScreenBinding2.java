/*
 * Holds the views of a loading-screen layout, all passed in ready-made. The root ConstraintLayout
 * is what getRoot returns, together with a title text and a progress bar. Nothing here inflates or
 * looks up views, so callers must supply matching instances.
 */
package loadingscreen2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtenix.felis.loadingscreen.core.ui.OutlineTextView;
import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarView;

public final class LoadingScreenBinding2 implements ViewBinding {
    public final ProgressBarView progressBar;
    public final ConstraintLayout rootLayout;
    public final OutlineTextView titleText;

    public LoadingScreenBinding2(ConstraintLayout constraintLayout, OutlineTextView outlineTextView, ProgressBarView progressBarView) {
        this.rootLayout = constraintLayout;
        this.titleText = outlineTextView;
        this.progressBar = progressBarView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
