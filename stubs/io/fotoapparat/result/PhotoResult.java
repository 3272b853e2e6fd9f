// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The outcome of takePicture: the photo, to save to a file or to receive later. */
public class PhotoResult {

    private final Photo photo;

    public PhotoResult(Photo photo) {
        this.photo = photo;
    }

    /** Writes the JPEG bytes to the file; a null file or a failed write saves nothing. */
    public void saveToFile(File file) {
        if (file == null) {
            return;
        }
        // Written at once here; the library saves in the background.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo.encodedImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PendingResult<Photo> toPendingResult() {
        return new PendingResult<>(photo);
    }
}
