// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.parameter;

/** Picture size in pixels. */
public class Resolution {

    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getArea() {
        return width * height;
    }
}
