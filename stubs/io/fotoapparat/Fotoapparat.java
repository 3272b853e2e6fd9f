// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not in the package registry.
// Only the members TomarFotos calls; there is no real camera: a picture is a plain JPEG frame it makes.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.result.Photo;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.selector.Selector;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A camera with fixed capabilities (every flash and focus mode, the back lens, 640x480 and
 * 1280x960, JPEG quality 0 to 100). The settings are chosen by the selectors; a selector that
 * finds nothing keeps the first value offered. takePicture makes a plain frame of the chosen
 * resolution, lighter with the flash on and with a centre square that grows with the zoom.
 */
public class Fotoapparat {

    private static final List<Flash> FLASHES = Arrays.asList(Flash.values());
    private static final List<FocusMode> FOCUS_MODES = Arrays.asList(FocusMode.values());
    private static final List<LensPosition> LENSES = Arrays.asList(LensPosition.values());
    private static final List<Resolution> RESOLUTIONS = Arrays.asList(new Resolution(640, 480), new Resolution(1280, 960));
    private static final List<Integer> JPEG_QUALITIES = new ArrayList<>();

    static {
        for (int i = 0; i <= 100; i++) {
            JPEG_QUALITIES.add(i);
        }
    }

    private final Resolution resolution;
    private final int jpegQuality;
    private final LensPosition lensPosition;
    private final FocusMode focusMode;
    private Flash flash;
    private float zoom = 0f;
    private boolean started = false;

    Fotoapparat(FotoapparatBuilder builder) {
        this.resolution = choose(builder.resolution, RESOLUTIONS);
        this.jpegQuality = choose(builder.jpegQuality, JPEG_QUALITIES);
        this.lensPosition = choose(builder.lensPosition, LENSES);
        this.focusMode = choose(builder.focusMode, FOCUS_MODES);
        this.flash = choose(builder.flash, FLASHES);
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    private static <T> T choose(Selector<T> selector, List<T> available) {
        T value = selector == null ? null : selector.select(available);
        return value != null ? value : available.get(0);
    }

    public void start() {
        // Only a flag here; the real start opens the camera.
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void updateConfiguration(UpdateConfiguration configuration) {
        if (configuration.getFlashMode() != null) {
            flash = choose(configuration.getFlashMode(), FLASHES);
        }
    }

    /** From 0 (no zoom) to 1 (full zoom); values outside are clamped. */
    public void setZoom(float zoom) {
        this.zoom = Math.max(0f, Math.min(1f, zoom));
    }

    public Flash getFlash() {
        return flash;
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public LensPosition getLensPosition() {
        return lensPosition;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public float getZoom() {
        return zoom;
    }

    public PhotoResult takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(resolution.width, resolution.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(flash == Flash.On ? Color.LTGRAY : Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        float side = Math.min(resolution.width, resolution.height) * (0.25f + 0.5f * zoom);
        float left = (resolution.width - side) / 2f;
        float top = (resolution.height - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        bitmap.recycle();
        return new PhotoResult(new Photo(out.toByteArray()));
    }
}
