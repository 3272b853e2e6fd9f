/*
 * Builds the drawables used as backgrounds, shapes and progress bars, either in code from a colour
 * and corner radii or by picking a prepared drawable resource from a numeric colour index. The
 * shapes built in code that take a Context convert their radii from dp with
 * ConversorUnidades.valorDP, while schedule_rectangulo and rectanguloGradient pass raw pixel
 * radii.
 */
package com.selletia.cumefa.na;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.selletia.cumefa.R;

public class Figuras {
    // devuelve dibujos

    public static GradientDrawable schedule_rectangulo(int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // Eight values give the x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, here 5 raw pixels each, not scaled by density.
        gradientDrawable.setCornerRadii(new float[]{5,5,5,5,5,5,5,5});

        return gradientDrawable;

    }

    public static GradientDrawable subjects_circulo(int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // An oval fills the view's bounds, so it is a circle only when the view is square.
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static GradientDrawable home_rectangulo_entregar(Context context, int color ){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // Only the first four values, the two top corners, are rounded by 6dp and the bottom edge
        // stays square; for example, at density 2.75 the radius is 16.5, truncated to 16 pixels.
        float value = ConversorUnidades.valorDP(context,6);
        gradientDrawable.setCornerRadii(new float[]{value,value,value,value,0,0,0,0});
        return gradientDrawable;
    }

    public static GradientDrawable horario_asignatura(Context context, int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        // All four corners take a 2dp radius converted to whole pixels.
        float value = ConversorUnidades.valorDP(context,2);
        gradientDrawable.setCornerRadii(new float[]{value,value,value,value,value,value,value,value});
        return gradientDrawable;
    }

    public static GradientDrawable rectanguloGradient(){
        int[] colors = {Color.parseColor("#c97761"), Color.parseColor("#c97761")};
        // Both gradient stops are the same colour, so the fill renders as one flat colour.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors); // create a GradientDrawable object and pass your colors array
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);       //set shape here
        // Border of 2 raw pixels in grey around the rounded rectangle.
        gradientDrawable.setStroke(2,Color.GRAY);//set border for drawable
        gradientDrawable.setCornerRadii(new float[]{5,5,5,5,5,5,5,5});

        return gradientDrawable;

    }

    public static GradientDrawable home_rectangulo_horario(Context context, int color){
       GradientDrawable gradientDrawable = new GradientDrawable();
       gradientDrawable.setShape(GradientDrawable.RECTANGLE);
       gradientDrawable.setColor(color);
       float value = ConversorUnidades.valorDP(context,5);
       // Zeroes in the first four values leave the top corners square and round only the bottom
       // two by 5dp.
       gradientDrawable.setCornerRadii(new float[]{0,0,0,0,value,value,value,value});
       return gradientDrawable;
   }
    public  static LayerDrawable home_progress(Context context, int color){
        // An 8dp radius is applied only to the bottom-right and bottom-left corners of both layers
        // below, so the bar and its outline share one shape.
        float value = ConversorUnidades.valorDP(context,8);
        // RoundRectShape takes the same eight-value corner order; the two nulls mean no inner
        // cut-out, so the shape is solid.
        ShapeDrawable progressTransparente = new ShapeDrawable(new RoundRectShape(new float[]{0, 0, 0, 0, value, value, value, value}, null, null));
        progressTransparente.getPaint().setStyle(Paint.Style.FILL);
        progressTransparente.getPaint().setColor(color);

        // The style and colour set here replace the fill and colour set just above, so this layer
        // draws only a 1-pixel outline in the fixed light grey.
        progressTransparente.getPaint().setStyle(Paint.Style.STROKE);
        progressTransparente.getPaint().setStrokeWidth(1);
        progressTransparente.getPaint().setColor(Color.parseColor("#E8EBED"));

        ShapeDrawable progreso = new ShapeDrawable(new RoundRectShape(new float[]{0, 0, 0, 0, value, value, value, value}, null, null));
        progreso.getPaint().setStyle(Paint.Style.FILL);
        progreso.getPaint().setColor(color);
        // Clips horizontally from the left edge: the drawable's level, 0 to 10000, sets the
        // visible share, so 2500 shows the left quarter of the filled bar.
        ClipDrawable clipDrawable =  new ClipDrawable(progreso, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // Layers draw in array order, so the outline is painted over the clipped fill; a level set
        // on the LayerDrawable is passed down to the clip layer.
        Drawable[] progress = {clipDrawable, progressTransparente};
        LayerDrawable layerDrawable1 = new LayerDrawable(progress);
        return layerDrawable1;
    }

  public static Drawable circuloAsignatura(Context context, int color){
       // Indexes 1 to 12 pick the matching circle resource; any other value, including 0 or
       // negatives, falls through to the thirteenth.
       if(color == 1){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura1);
       }else if(color == 2){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura2);
       }else if(color == 3){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura3);
       }else if(color == 4){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura4);
       }else if(color == 5){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura5);
       }else if(color == 6){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura6);
       }else if(color == 7){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura7);
       }else if(color == 8){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura8);
       }else if(color == 9){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura9);
       }else if(color == 10){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura10);
       }else if(color == 11){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura11);
       }else if(color == 12){
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura12);
       }else{
           return ContextCompat.getDrawable(context, R.drawable.home_circulo_asignatura13);
       }
  }

  public static Drawable rectaguloSuperiorColorAsignatura(Context context, int color){
        // Indexes 1 to 11 pick their own resource and every other value shares the twelfth, so
        // this set has one fewer variant than circuloAsignatura.
        if(color == 1){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar1);
        }else if(color == 2){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar2);
        }else if(color == 3){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar3);
        }else if(color == 4){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar4);
        }else if(color == 5){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar5);
        }else if(color == 6){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar6);
        }else if(color == 7){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar7);
        }else if(color == 8){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar8);
        }else if(color == 9){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar9);
        }else if(color == 10){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar10);
        }else if(color == 11){
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar11);
        }else{
            return ContextCompat.getDrawable(context, R.drawable.home_rectangulo_contenedor_entregar12);
        }
    }


    public static Drawable progresBarInferiorTranscurridoAsignatura(Context context, int color){
        // Same index mapping as rectaguloSuperiorColorAsignatura: 1 to 11 map directly, and
        // anything else yields the twelfth progress drawable.
        if(color == 1){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura1);
        }else if(color == 2){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura2);
        }else if(color == 3){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura3);
        }else if(color == 4){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura4);
        }else if(color == 5){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura5);
        }else if(color == 6){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura6);
        }else if(color == 7){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura7);
        }else if(color == 8){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura8);
        }else if(color == 9){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura9);
        }else if(color == 10){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura10);
        }else if(color == 11){
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura11);
        }else{
            return ContextCompat.getDrawable(context, R.drawable.home_progreso_asignatura12);
        }
    }
}
