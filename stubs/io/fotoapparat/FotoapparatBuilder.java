// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.selector.Selector;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

/** Collects the camera settings; build() gives the Fotoapparat that uses them. */
public class FotoapparatBuilder {

    final Context context;
    CameraView cameraView;
    FocusView focusView;
    ScaleType scaleType = ScaleType.CenterCrop;
    Selector<Resolution> resolution;
    Selector<Integer> jpegQuality;
    Selector<LensPosition> lensPosition;
    Selector<FocusMode> focusMode;
    Selector<Flash> flash;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraView view) {
        this.cameraView = view;
        return this;
    }

    public FotoapparatBuilder focusView(FocusView view) {
        this.focusView = view;
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder previewResolution(Selector<Resolution> selector) {
        this.resolution = selector;
        return this;
    }

    public FotoapparatBuilder jpegQuality(Selector<Integer> selector) {
        this.jpegQuality = selector;
        return this;
    }

    public FotoapparatBuilder lensPosition(Selector<LensPosition> selector) {
        this.lensPosition = selector;
        return this;
    }

    public FotoapparatBuilder focusMode(Selector<FocusMode> selector) {
        this.focusMode = selector;
        return this;
    }

    public FotoapparatBuilder flash(Selector<Flash> selector) {
        this.flash = selector;
        return this;
    }

    /**
     * The context, view, focus view and scale type are only kept; no preview is drawn, unlike the
     * library, which renders into the CameraView.
     */
    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}
