// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.selector;

public class SelectorsKt {

    /** The choice of the first of the given selectors that finds a value. */
    @SafeVarargs
    public static <T> Selector<T> firstAvailable(final Selector<T>... selectors) {
        return available -> {
            for (Selector<T> selector : selectors) {
                T value = selector.select(available);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }

    /** The given value when the camera offers it. */
    static <T> Selector<T> value(final T value) {
        return available -> available.contains(value) ? value : null;
    }
}
