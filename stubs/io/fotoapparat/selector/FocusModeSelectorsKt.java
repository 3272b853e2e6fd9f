// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.selector;

import io.fotoapparat.parameter.FocusMode;

public class FocusModeSelectorsKt {

    public static Selector<FocusMode> continuousFocusPicture() {
        return SelectorsKt.value(FocusMode.ContinuousFocusPicture);
    }

    public static Selector<FocusMode> autoFocus() {
        return SelectorsKt.value(FocusMode.Auto);
    }

    public static Selector<FocusMode> fixed() {
        return SelectorsKt.value(FocusMode.Fixed);
    }
}
