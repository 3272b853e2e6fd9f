// Stand-in for the GuideView library (smartdevelop.ir.eram.showcaseviewlib), which is not in the package
// registry. Only the members MainActivity.guideViewTutorial calls; a small working replacement.
package smartdevelop.ir.eram.showcaseviewlib.config;

/** How the guide is closed: outside means a touch anywhere outside the message box. */
public enum DismissType {
    outside
}
