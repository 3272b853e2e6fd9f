// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.selector;

import java.util.List;

/** Chooses one of the values the camera offers, or null when none fits. */
public interface Selector<T> {

    T select(List<T> available);
}
