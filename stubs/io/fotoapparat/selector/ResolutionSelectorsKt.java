// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;

public class ResolutionSelectorsKt {

    /** The offered resolution with the most pixels. */
    public static Selector<Resolution> highestResolution() {
        return available -> {
            Resolution highest = null;
            for (Resolution resolution : available) {
                if (highest == null || resolution.getArea() > highest.getArea()) {
                    highest = resolution;
                }
            }
            return highest;
        };
    }
}
