/*
 * Decides where photos are saved: a folder named after the app under the shared Pictures
 * directory, with a copies folder nested inside it. The Uri methods insert a MediaStore row using
 * RELATIVE_PATH, a column added in Android 10. The File methods return a file in the same folder,
 * created as a temp file on Nougat and later. Each method also writes its result into static
 * fields, so the latest call overwrites what an earlier one left there.
 */
package com.selletia.cumefa;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RutaFoto {
    /**
     * These shared static fields hold the last temp file, its absolute path, the last generated
     * name and the last MediaStore Uri. Each call below that sets them replaces the earlier value.
     */
    static File image;
    /**
     * The relative name of the public Pictures directory, the root of both folder layouts.
     */
    static String CARPETA_RAIZ = Environment.DIRECTORY_PICTURES;
    static String currentPhotoPath;
    static String temporalName;
    static Uri imagenUri;

    /**
     * The leading slash lets this be appended straight to CARPETA_RAIZ, which gives Pictures/<app
     * name> in rutaImagen.
     */
    public static String carpetaImagenes(Context context){
        return "/"+context.getString(R.string.app_name);
    }

    public static String carpetaCopias(Context context){
        return "/"+context.getString(R.string.copias);
    }

    public static String rutaImagen(Context context){
        return CARPETA_RAIZ+carpetaImagenes(context);
    }

    /**
     * Creates the photo folder, with any missing parents, under the external storage root. It
     * returns the File whether or not creation succeeded.
     */
    private static File directorio(Context context){
        File myDir = new File(Environment.getExternalStorageDirectory(), rutaImagen(context));
        if(!myDir.exists()){
            myDir.mkdirs();
        }
        return myDir;
    }

    /**
     * The name is the localized tarea_ prefix followed by day, month, four-digit year, an
     * underscore and the 24-hour time to the second. Two calls in the same second give the same
     * name.
     */
    private static String nombreFoto(Context context){
        String date = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        temporalName = context.getString(R.string.tarea_)+date;
        return temporalName;
    }

    /**
     * Inserts an image row under Pictures/<app name> and returns its Uri for a caller to write
     * into. insert returns null on failure, and that null is also stored in imagenUri.
     */
    public static Uri rutaAndroidQ(Activity activity, Context context){
        ContentResolver resolver = activity.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, (nombreFoto(context)+".jpg"));
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, (Environment.DIRECTORY_PICTURES + RutaFoto.carpetaImagenes(context)));
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        imagenUri = uri;
        return uri;
    }

    public static File ruta(Context context){
        File file = null;
        // createTempFile puts random digits between the name and ".jpg", so the file is unique and
        // created empty on disk. An IOException makes the method return null.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            try {
                image = File.createTempFile(nombreFoto(context), ".jpg", directorio(context));
                currentPhotoPath = image.getAbsolutePath();
                file = image;
            } catch (IOException e){
                file = null;
            }
        } else {
            // Before Nougat, the folder is made but only a path is built: the file itself is not
            // created, and two calls in the same second get the same path.
            directorio(context);
            currentPhotoPath = Environment.getExternalStorageDirectory()+File.separator+
                    RutaFoto.rutaImagen(context)+File.separator+nombreFoto(context)+".jpg";
            file = new File(currentPhotoPath);
        }
        return file;
    }

    //***************************************Copias******************************
    public static Uri rutaAndroidQCopias(Activity activity, Context context){
        // Same as rutaAndroidQ, except the relative path adds the copies folder: Pictures/<app
        // name>/<copias>.
        ContentResolver resolver = activity.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, (nombreFoto(context)+".jpg"));
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, (Environment.DIRECTORY_PICTURES + RutaFoto.carpetaImagenes(context)+RutaFoto.carpetaCopias(context)));
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        imagenUri = uri;
        return uri;
    }

    /**
     * Same as directorio, but for the copies folder nested inside the photo folder.
     */
    private static File directorioCopias(Context context){
        File myDir = new File(Environment.getExternalStorageDirectory(), rutaImagen(context)+carpetaCopias(context));
        if(!myDir.exists()){
            myDir.mkdirs();
        }
        return myDir;
    }

    /**
     * Follows ruta, but in the copies folder. It writes the same static image and
     * currentPhotoPath, so after it runs they point at the copy and no longer at a photo made by
     * ruta.
     */
    public static File rutaCopias(Context context){
        File file = null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            try {
                image = File.createTempFile(nombreFoto(context), ".jpg", directorioCopias(context));
                currentPhotoPath = image.getAbsolutePath();
                file = image;
            } catch (IOException e){
                file = null;
            }
        } else {
            directorioCopias(context);
            currentPhotoPath = Environment.getExternalStorageDirectory()+File.separator+
                    RutaFoto.rutaImagen(context)+RutaFoto.carpetaCopias(context)+File.separator
                    +nombreFoto(context)+".jpg";
            file = new File(currentPhotoPath);
        }
        return file;
    }
}
