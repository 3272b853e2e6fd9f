// Stand-in for the GuideView library (smartdevelop.ir.eram.showcaseviewlib), which is not in the package
// registry. Only the members MainActivity.guideViewTutorial calls; a small working replacement.
package smartdevelop.ir.eram.showcaseviewlib.config;

/** Where the message box sits along the target: center puts it centred on the target horizontally. */
public enum Gravity {
    center
}
