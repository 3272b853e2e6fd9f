/*
 * A full-screen camera screen built on Fotoapparat. It previews the back camera, lets the user
 * cycle the flash mode, zoom with a seek bar and take any number of photos, then returns where
 * they were saved when it closes. Each shot's destination is chosen after the shutter press: on
 * Android Q and later a MediaStore row whose Uri is written through the content resolver once the
 * photo arrives, and on earlier versions a File that Fotoapparat writes itself. Saved locations
 * build up in fotosTomadas and are handed back in finish. The camera and the orientation listener
 * run only between onStart and onStop.
 */
package com.selletia.cumefa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.Photo;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static io.fotoapparat.selector.FlashSelectorsKt.autoFlash;
import static io.fotoapparat.selector.FlashSelectorsKt.off;
import static io.fotoapparat.selector.FlashSelectorsKt.on;
import static io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus;
import static io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture;
import static io.fotoapparat.selector.FocusModeSelectorsKt.fixed;
import static io.fotoapparat.selector.JpegQualitySelectorsKt.highestQuality;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;

/**
 * Activity whose result, when any photo was taken, carries the list of saved locations under the
 * extra "fotitos".
 */
public class TomarFotos extends AppCompatActivity {

    CameraView camera_view;
    private FocusView focusView;
    ImageButton btn_flash,guardado;
    TextView tv_listo;
    Button btnTomarFoto;
    /**
     * Incremented only inside the photo callback, after the save step; finish reads it to decide
     * whether to set a result.
     */
    int numeroDeFotosTomadas=0;
    /**
     * Always one of "off", "auto" or "on"; it starts at "off" to match the flash selector given in
     * createFotoapparat.
     */
    String estadoFlash= "off";
    /**
     * Holds content Uri strings on Android Q and later, and absolute file paths on earlier
     * versions.
     */
    ArrayList<String> fotosTomadas= new ArrayList<>();
    private Fotoapparat fotoapparat;
    String temporalName;
    private OrientationListener orientationListener;

    /**
     * CARPETA_USUARIO comes from the "carpeta" intent extra and may be null; null routes every
     * shot to RutaFoto's helpers instead of this class's ruta and rutaAndroidQ.
     */
    String currentPhotoPath, CARPETA_USUARIO, CARPETAS_IMAGENES, CARPETA_RAIZ, RUTA_IMAGEN;
    File image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomar_fotos);
        CARPETA_RAIZ = RutaFoto.CARPETA_RAIZ;
        CARPETAS_IMAGENES= RutaFoto.carpetaImagenes(this);
        // Relative folder prefix joined onto external storage in directorio and ruta, and used
        // before Q only.
        RUTA_IMAGEN = CARPETA_RAIZ + CARPETAS_IMAGENES;
        CARPETA_USUARIO= getIntent().getStringExtra("carpeta");
        modoInmersivo();

        setContentView(R.layout.activity_tomar_fotos);
        camera_view = (CameraView) findViewById(R.id.camera_view);
        focusView= findViewById(R.id.focusView);
        guardado= findViewById(R.id.guardado);
        btn_flash= findViewById(R.id.btn_flash);
        btnTomarFoto= findViewById(R.id.foto);


        tv_listo= findViewById(R.id.tv_listo);
        // Must run after camera_view and focusView are looked up, because the builder receives
        // both views.
        fotoapparat = createFotoapparat();

        // Needs fotoapparat already built, since the seek bar listener calls setZoom on it.
        zoomSeekBar();

        btn_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances the cycle off → auto → on → off, updating the camera, the icon
                // and estadoFlash together so they stay in step.
                switch (estadoFlash){
                    case "on":
                        fotoapparat.updateConfiguration(apagado());
                        btn_flash.setImageResource(R.drawable.ic_baseline_flash_off_24);
                        estadoFlash="off";
                        break;
                    case "off":
                        fotoapparat.updateConfiguration(flashAutomatico());
                        btn_flash.setImageResource(R.drawable.ic_baseline_flash_auto_24);
                        estadoFlash="auto";
                        break;
                    case "auto":
                        fotoapparat.updateConfiguration(encendido());
                        btn_flash.setImageResource(R.drawable.ic_baseline_flash_on_24);
                        estadoFlash="on";
                        break;
                }
            }
        });

        btnTomarFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takePicture returns at once with a pending result, so the destination below can
                // still be chosen before the image is saved.
                PhotoResult result= fotoapparat.takePicture();

                File imageFile = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (CARPETA_USUARIO== null){
                        // With no user folder the Uri comes from RutaFoto; otherwise rutaAndroidQ
                        // also stores the new Uri in RutaFoto.imagenUri.
                        RutaFoto.imagenUri= RutaFoto.rutaAndroidQ(TomarFotos.this,TomarFotos.this);
                    }else {
                        RutaFoto.imagenUri= rutaAndroidQ();
                    }
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (CARPETA_USUARIO== null){
                        imageFile= RutaFoto.ruta(TomarFotos.this);
                    }else {
                        imageFile=ruta();
                    }
                    // ruta returns null when the temp file cannot be created; the null then skips
                    // saveToFile and makes the callback return early.
                    if (imageFile != null) {
                        currentPhotoPath = imageFile.getAbsolutePath();
                        imageFile = new File(currentPhotoPath);
                    }
                }
                else{
                    if (CARPETA_USUARIO== null){
                        imageFile= RutaFoto.ruta(TomarFotos.this);
                    }else {
                        imageFile=ruta();
                    }
                }
                // Only versions before Q save through Fotoapparat; on Q and later the bytes are
                // written by hand in the callback, because the destination is a content Uri, not a
                // File.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && imageFile != null){
                    result.saveToFile(imageFile);
                }

                // Final copies for the listener; fotoUri pins this press's Uri even if another
                // press reassigns RutaFoto.imagenUri.
                File finalImageFile= imageFile;
                final Uri fotoUri= RutaFoto.imagenUri;

                result.toPendingResult().whenDone(new WhenDoneListener<Photo>() {
                    @Override
                    public void whenDone(@Nullable Photo photo) {
                        // Exits quietly when no photo was produced or, before Q, when no
                        // destination file existed, so the list and counter only grow for shots
                        // that had a destination.
                        if (photo == null || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && finalImageFile == null)) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                            ParcelFileDescriptor parcelFileDescriptor= null;
                            try {
                                // RutaFoto.imagenUri is shared static state that is reassigned on
                                // every shutter press. This callback uses the value it held when
                                // this shutter press happened.
                                parcelFileDescriptor= getContentResolver().openFileDescriptor(fotoUri,"w");
                                FileDescriptor fileDescriptor= parcelFileDescriptor.getFileDescriptor();
                                // The stream wraps the descriptor opened in "w" mode, so the JPEG
                                // bytes replace whatever the MediaStore row pointed at.
                                FileOutputStream fileOutputStream= new FileOutputStream(fileDescriptor);
                                try {
                                    fileOutputStream.write(photo.encodedImage);
                                    fileOutputStream.close();
                                    // The saved indicator shows for 500 ms, then a main-looper
                                    // handler hides it again.
                                    guardado.setVisibility(View.VISIBLE);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            guardado.setVisibility(View.GONE);
                                        }
                                    },500);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            // Before Q, the indicator appears only if saveToFile actually produced
                            // the file.
                            if (finalImageFile.exists())
                            {
                                guardado.setVisibility(View.VISIBLE);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        guardado.setVisibility(View.GONE);
                                    }
                                },500);
                            }
                        }
                        // The shutter sound is created and played per saved shot, after the write
                        // rather than at the button press.
                        MediaPlayer mp= MediaPlayer.create(getApplicationContext(), R.raw.camera_shutter);
                        mp.start();
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                            fotosTomadas.add(fotoUri.toString());
                        }
                        else
                        {
                            fotosTomadas.add(finalImageFile.toString());
                        }
                        numeroDeFotosTomadas++;
                    }
                });
            }
        });

        tv_listo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish so the collected locations are returned.
                finish();
            }
        });


        orientationListener= new OrientationListener(this);
    }

    /**
     * Hides the system bars with the newest API each device supports: the insets controller on R
     * and later (bars come back briefly on swipe), sticky immersive flags from KitKat, plain
     * fullscreen flags from Jelly Bean, and the window fullscreen flag before that.
     */
    private void modoInmersivo() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// Hide both the navigation bar and the status bar.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// We set the status bar to be hidden
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    /**
     * Maps seek bar progress onto Fotoapparat's 0 to 1 zoom range; with a max of 100, progress 25
     * gives a zoom of 0.25.
     */
    private void zoomSeekBar(){
        SeekBar zoomSeekBar = findViewById(R.id.zoomSeekBar);
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean fromUser) {
                fotoapparat.setZoom(progress / ((float) seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Back lens, center-cropped preview, highest preview resolution and JPEG quality. Focus takes
     * the first mode the device supports among continuous picture, auto and fixed, and the flash
     * starts off.
     */
    private Fotoapparat createFotoapparat() {
        return Fotoapparat
                .with(this)
                .into(camera_view)
                .focusView(focusView)
                .previewScaleType(ScaleType.CenterCrop)
                .previewResolution(highestResolution())
                .jpegQuality(highestQuality())
                .lensPosition(back())
                .focusMode(firstAvailable(
                        continuousFocusPicture(),
                        autoFocus(),
                        fixed()
                ))
                .flash(
                        firstAvailable(
                                off()
                        )
                )
                .build();
    }



    /**
     * Updates only the flash setting, leaving the other settings chosen in createFotoapparat as
     * they are; the same holds for flashAutomatico and encendido.
     */
    private UpdateConfiguration apagado(){
        return UpdateConfiguration
                .builder()
                .flash(off())
                .build();
    }

    private UpdateConfiguration flashAutomatico(){
        return UpdateConfiguration
                .builder()
                .flash(autoFlash())
                .build();
    }

    private UpdateConfiguration encendido(){
        return UpdateConfiguration
                .builder()
                .flash(on())
                .build();
    }

    @Override
    public void finish() {
        // With no photos taken no result is set, so the caller receives the default cancelled
        // result and no list.
        if (numeroDeFotosTomadas >0) {
            Intent i= new Intent();
            i.putExtra("fotitos",fotosTomadas);
            setResult(Activity.RESULT_OK,i);
        }
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bar hiding is applied again each time the screen becomes visible, not only in
        // onCreate.
        modoInmersivo();
        orientationListener.enable();
        fotoapparat.start();

    }

    @Override
    protected void onStop() {
        // Both are released before super.onStop, undoing what onStart enabled.
        orientationListener.disable();
        fotoapparat.stop();
        super.onStop();
    }

    /**
     * Turns the flash button, the saved indicator and the "listo" text to match how the device is
     * held; the shutter button and preview are left unrotated.
     */
    private class OrientationListener extends OrientationEventListener {
        final int ROTATION_O = 1;
        final int ROTATION_90 = 2;
        final int ROTATION_180 = 3;
        final int ROTATION_270 = 4;

        /**
         * Starts at 0, which matches none of the tags, so the first reading in any bucket always
         * applies a rotation.
         */
        private int rotation = 0;

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            // Buckets leave 20-degree gaps (35–55, 125–145, 215–235, 305–325) where nothing
            // changes, which stops flicker near the edges. For example, 100 falls in 55–125 and
            // rotates the views to 270, while 40 keeps the last setting. ORIENTATION_UNKNOWN (-1,
            // device flat) falls under 35 and counts as portrait.
            if ((orientation < 35 || orientation > 325) && rotation != ROTATION_O) { // PORTRAIT
                rotation = ROTATION_O;
                guardado.setRotation(0);
                btn_flash.setRotation(0);
                tv_listo.setRotation(0);
            } else if (orientation > 145 && orientation < 215 && rotation != ROTATION_180) { // REVERSE PORTRAIT
                rotation = ROTATION_180;
                guardado.setRotation(180);
                btn_flash.setRotation(180);
                tv_listo.setRotation(180);
            } else if (orientation > 55 && orientation < 125 && rotation != ROTATION_270) { // REVERSE LANDSCAPE
                rotation = ROTATION_270;
                guardado.setRotation(270);
                btn_flash.setRotation(270);
                tv_listo.setRotation(270);
            } else if (orientation > 235 && orientation < 305 && rotation != ROTATION_90) { // LANDSCAPE
                rotation = ROTATION_90;
                guardado.setRotation(90);
                btn_flash.setRotation(90);
                tv_listo.setRotation(90);
            }
        }
    }

    private File directorio(){
        // Folder under the external storage root named by RUTA_IMAGEN plus CARPETA_USUARIO,
        // created along with missing parents; the result of mkdirs is not checked.
        File fileImagen= new File(Environment.getExternalStorageDirectory(),RUTA_IMAGEN+CARPETA_USUARIO);

        boolean isCreada= fileImagen.exists();
        if (!isCreada){
            fileImagen.mkdirs();
        }
        return fileImagen;
    }

    private String nombreFoto(){
        @SuppressLint("SimpleDateFormat")
        String timestamp= new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        // The name is also kept in temporalName as a side effect.
        temporalName= getString(R.string.tarea_)+timestamp;
        return temporalName;
    }

    private Uri rutaAndroidQ(){
        ContentResolver resolver= getContentResolver();
        ContentValues contentValues= new ContentValues();
        // The display name ends in ".jpg" and the row is filed under Pictures plus
        // CARPETAS_IMAGENES plus CARPETA_USUARIO.
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,nombreFoto()+".jpg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE,"image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,Environment.DIRECTORY_PICTURES+CARPETAS_IMAGENES+CARPETA_USUARIO);

        // insert can return null, and that null would flow into fotoUri in the shutter callback.
        RutaFoto.imagenUri= resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);

        return RutaFoto.imagenUri;
    }


    /**
     * From N onward, createTempFile creates an empty file in directorio and appends digits to the
     * name, so same-second shots still get distinct files. Before N only the path is built and the
     * file is left for saveToFile to create.
     */
    private File ruta(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imageFile = null;
            try {
                image = File.createTempFile(nombreFoto(), ".jpg",directorio());
                currentPhotoPath = image.getAbsolutePath();
                imageFile = image;
            } catch (IOException ex) {
                // the file couldn't be created; null is returned
            }
            return imageFile;
        }
        else{
            directorio();
            currentPhotoPath = Environment.getExternalStorageDirectory()+ File.separator+
                    RUTA_IMAGEN + CARPETA_USUARIO+ File.separator+ nombreFoto()+".jpg";
            File fileImagen= new File(currentPhotoPath);

            return fileImagen;
        }
    }

    // Permissions this screen needs; before Android Q it also writes the files to external storage itself.
    static String[] permisosNecesarios() {
        // Storage write permission is requested only before Q; from Q on, MediaStore inserts by
        // the app need only the camera permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * Returns true only when every permission from permisosNecesarios is granted; it stops at the
     * first one that is missing.
     */
    static boolean permisosConcedidos(Context context) {
        for (String permiso : permisosNecesarios()) {
            if (ContextCompat.checkSelfPermission(context, permiso) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
