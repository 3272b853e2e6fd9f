// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.result;

/** A taken picture as JPEG bytes. */
public class Photo {

    public final byte[] encodedImage;

    public Photo(byte[] encodedImage) {
        this.encodedImage = encodedImage;
    }
}
