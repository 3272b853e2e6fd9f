// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat.parameter;

/** How the preview fills the CameraView. */
public enum ScaleType {
    CenterCrop
}
