// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.selector;

import java.util.Collections;

public class JpegQualitySelectorsKt {

    /** The highest JPEG quality offered (0 to 100). */
    public static Selector<Integer> highestQuality() {
        return available -> available.isEmpty() ? null : Collections.max(available);
    }
}
