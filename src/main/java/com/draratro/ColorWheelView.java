package com.draratro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a hue ring from a sweep gradient, with a white disc filling the middle.
 */
public class ColorWheelView extends View {

    /**
     * Red is repeated at the end so the sweep closes without a seam where it wraps.
     */
    public int[] gradientColors = new int[]{
        Color.RED, Color.YELLOW, Color.GREEN,
        Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    };
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float strokeWidth;

    public ColorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);

        float density = getResources().getDisplayMetrics().density;
        // The stroke is 20 dp converted to pixels, for example 40 px at density 2.
        strokeWidth = 20f * density; // espessura da roda
        ringPaint.setStrokeWidth(strokeWidth);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE); // cor de fundo dentro do anel
    }

    public final Paint centerPaint;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // Criar círculo menor que o view para o anel não tocar bordas
        float radius = Math.min(cx, cy) - strokeWidth / 2f;

        // Gradiente circular de cores
        SweepGradient shader = new SweepGradient(cx, cy, gradientColors, null);
        ringPaint.setShader(shader);

        // Desenha o anel
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // Círculo interno (recortar o centro)
        // The ring's inner edge lies half a stroke inside its radius.
        float innerRadius = radius - strokeWidth / 2f;
        // Small views can give a zero or negative inner radius; in that case no center is drawn.
        if (innerRadius > 0) {
            canvas.drawCircle(cx, cy, innerRadius, centerPaint);
        }
    }

    /**
     * The array is used again on every draw; SweepGradient needs at least two colors.
     */
    public void setColors(int[] colors) {
        this.gradientColors = colors;
        invalidate(); // redesenha quando atualizar
    }
}
