// Stand-in for the GuideView library (smartdevelop.ir.eram.showcaseviewlib), which is not in the package
// registry. Only the members MainActivity.guideViewTutorial calls; a small working replacement.
package smartdevelop.ir.eram.showcaseviewlib.config;

/** What joins the highlighted target and the message box: arrow draws a line ending in an arrowhead. */
public enum PointerType {
    arrow
}
