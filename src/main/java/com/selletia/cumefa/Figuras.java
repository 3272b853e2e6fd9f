/*
 * Builds Drawable backgrounds in code: filled rectangles with chosen corner rounding, a circle, a
 * two-layer progress bar and a fixed-color gradient box. Corner radii are given either as raw
 * pixels or as dp turned into pixels by valorDP, which truncates the scaled value.
 */
package com.selletia.cumefa;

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

public class Figuras {

    public static GradientDrawable schedule_rectangulo(int color){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // Raw 5 px, not scaled by density, unlike the valorDP radii below.
        float radius = 5;
        // Eight values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        shape.setCornerRadii(radii);
        return shape;
    }

    public static GradientDrawable subjects_circulo(int color){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }

    public static GradientDrawable home_rectangulo_entregar(Context mContext, int color){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        float radius = valorDP(mContext, 6);
        // Only the two top corners are rounded; the bottom edge stays square.
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        shape.setCornerRadii(radii);
        return shape;
    }

    public static GradientDrawable home_rectangulo_horario(Context mContext, int color){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        float radius = valorDP(mContext, 5);
        // Only the bottom corners are rounded, the mirror of home_rectangulo_entregar.
        float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        shape.setCornerRadii(radii);
        return shape;
    }

    public static LayerDrawable home_progress(Context mContext, int color) {

        float radius = valorDP(mContext, 8);
        float[] outerRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        RoundRectShape outerR = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable progressdrawable = new ShapeDrawable(outerR);
        // The later setStyle and setColor calls replace these, so this layer ends as a 1 px border
        // in #E8EBED, not a fill.
        progressdrawable.getPaint().setStyle(Paint.Style.FILL);
        progressdrawable.getPaint().setColor(color);
        progressdrawable.getPaint().setStyle(Paint.Style.STROKE);
        progressdrawable.getPaint().setStrokeWidth(1);
        progressdrawable.getPaint().setColor(Color.parseColor("#E8EBED"));
        ShapeDrawable progressdrawable1 = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        progressdrawable1.getPaint().setStyle(Paint.Style.FILL);
        progressdrawable1.getPaint().setColor(color);
        // Clips the fill from the left according to the drawable level: level 5000 of 10000 shows
        // the left half and level 0 shows none; LayerDrawable passes setLevel on to it.
        ClipDrawable clipDrawable = new ClipDrawable(progressdrawable1,
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Filled clip layer below, border on top
        Drawable[] progressdrawable2 = new Drawable[]{clipDrawable, progressdrawable};
        LayerDrawable layerDrawable = new LayerDrawable(progressdrawable2);

        return layerDrawable;
    }

    public static GradientDrawable horario_asignatura(Context mContext, int color){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // 2 dp, so a density of 3 gives 6 px corners.
        float radius = valorDP(mContext, 2);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        shape.setCornerRadii(radii);
        return shape;
    }

    static int valorDP(Context mContext, int dp) {
        float d = mContext.getResources().getDisplayMetrics().density;
        // Truncates: 6 dp at density 2.75 is 16.5, returned as 16.
        return (int)((dp * d));
    }

    public static GradientDrawable rectanguloGradient(){
        // Both stops are the same color, so the top-to-bottom gradient draws as one flat fill.
        int color_inicio = Color.parseColor("#c97761");
        int color_final = Color.parseColor("#c97761");
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color_inicio, color_final});
        shape.setShape(GradientDrawable.RECTANGLE);
        // 2 px gray border, not scaled by density.
        shape.setStroke(2, Color.GRAY);
        float radius = 5;
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        shape.setCornerRadii(radii);
        return shape;
    }
}
