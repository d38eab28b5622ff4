/*
 * Draws a filled oval over the view's full measured size, with one string centred on it in its own
 * bold sans-serif paint. The constructor reads the colours, text size, text colour and text from
 * styled attributes. onMeasure turns the measured size into the oval bounds, the fill and the text
 * position, and onDraw paints them. The fill is a solid colour when both gradient colours match
 * and a left-to-right gradient otherwise.
 */
package com.landalix.car.price.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.Styleable;

public final class CircularTextView extends AppCompatTextView {
    private RectF bounds = new RectF();
    private Paint fillPaint = new Paint();
    /**
     * Start and end colours of the fill, from left to right.
     */
    private int[] gradientColors = new int[2];
    private String text = "";
    private int textColor;
    private float textOffset;
    private Paint textPaint = new Paint();
    private int textSize;
    private float textX;
    private float textY;

    public CircularTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, (byte) 0);
    }

    private CircularTextView(Context context, AttributeSet attributeSet, byte b) {
        this(context, attributeSet, (char) 0);
    }

    private CircularTextView(Context context, AttributeSet attributeSet, char c) {
        super(context, attributeSet, 0);
        String string;
        TypedArray typedArray = null;
        if (context != null) {
            // Indices read below: 0 text, 1 first colour, 2 second colour, 3 text colour, 4 text
            // size. Missing ones fall back to colorPrimary, white and dimen_16sp.
            typedArray = context.obtainStyledAttributes(attributeSet, Styleable.CircularTextView);
        }
        if (typedArray != null) {
            this.gradientColors[0] = typedArray.getColor(1, getResources().getColor(R.color.colorPrimary));
        }
        if (typedArray != null) {
            this.gradientColors[1] = typedArray.getColor(2, getResources().getColor(R.color.colorPrimary));
        }
        if (typedArray != null) {
            this.textSize = typedArray.getDimensionPixelOffset(4, getResources().getDimensionPixelOffset(R.dimen.dimen_16sp));
        }
        if (typedArray != null) {
            this.textColor = typedArray.getColor(3, getResources().getColor(R.color.white));
        }
        if (typedArray != null) {
            string = typedArray.getString(0);
        } else {
            string = null;
        }
        // A null string leaves text as the empty string it was declared with.
        setAboveText(string);
        if (typedArray != null) {
            typedArray.recycle();
        }
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // ascent is negative, so this sum is usually negative. onMeasure subtracts it to centre
        // the glyphs vertically.
        this.textOffset = this.textPaint.descent() + this.textPaint.ascent();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // super.onDraw runs first, so the oval and the custom text are painted over whatever the
        // TextView draws itself.
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawOval(this.bounds, this.fillPaint);
        }
        if (canvas != null) {
            canvas.drawText(this.text, this.textX, this.textY, this.textPaint);
        }
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.bounds.left = 0.0f;
        this.bounds.top = 0.0f;
        this.bounds.right = (float) getMeasuredWidth();
        this.bounds.bottom = (float) getMeasuredHeight();
        // With default attributes both colours are colorPrimary, so this branch gives the solid
        // fill.
        if (this.gradientColors[0] == this.gradientColors[1]) {
            this.fillPaint.setColor(this.gradientColors[0]);
        } else if (this.fillPaint.getShader() == null) {
            // Runs only while no shader is set, so the gradient is created once. It spans the full
            // width at mid-height, and CLAMP holds the end colours beyond its ends.
            this.fillPaint.setShader(new LinearGradient(0.0f, ((float) getMeasuredHeight()) * 0.5f, (float) getMeasuredWidth(), ((float) getMeasuredHeight()) * 0.5f, this.gradientColors, null, Shader.TileMode.CLAMP));
        }
        // Example: a width of 200 and a text width of 80 give textX 60.
        this.textX = (((float) getMeasuredWidth()) - this.textPaint.measureText(this.text)) * 0.5f;
        // Example: height 100, ascent -30 and descent 8 give an offset of -22 and a baseline of
        // 61, which puts the middle of the glyph box on the view's middle.
        this.textY = (((float) getMeasuredHeight()) - this.textOffset) * 0.5f;
    }

    /**
     * Null keeps the current string but still requests a redraw. The text position is only
     * recomputed in onMeasure.
     */
    public final void setAboveText(String aboveText) {
        if (aboveText != null) {
            this.text = aboveText;
        }
        invalidate();
    }
}
