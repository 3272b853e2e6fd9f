// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.selector.Selector;

/** Settings changed on a running camera; a null selector leaves that setting as it is. */
public class UpdateConfiguration {

    private final Selector<Flash> flashMode;

    private UpdateConfiguration(Selector<Flash> flashMode) {
        this.flashMode = flashMode;
    }

    public Selector<Flash> getFlashMode() {
        return flashMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Selector<Flash> flashMode;

        public Builder flash(Selector<Flash> selector) {
            this.flashMode = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flashMode);
        }
    }
}
