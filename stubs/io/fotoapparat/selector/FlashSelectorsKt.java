// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;

public class FlashSelectorsKt {

    public static Selector<Flash> off() {
        return SelectorsKt.value(Flash.Off);
    }

    public static Selector<Flash> on() {
        return SelectorsKt.value(Flash.On);
    }

    public static Selector<Flash> autoFlash() {
        return SelectorsKt.value(Flash.Auto);
    }
}
