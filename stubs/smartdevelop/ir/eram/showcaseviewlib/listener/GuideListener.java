// Stand-in for the GuideView library (smartdevelop.ir.eram.showcaseviewlib), which is not in the package
// registry. Only the members MainActivity.guideViewTutorial calls; a small working replacement.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {

    /** Called once the guide is removed, with the view it was pointing at. */
    void onDismiss(View view);
}
