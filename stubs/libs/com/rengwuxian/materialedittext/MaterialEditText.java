// Stand-in for MaterialEditText (com.rengwuxian.materialedittext:library is served but needs the old support
// library, which is not): an EditText that draws its own underline, its hint as a floating label above the text
// once there is text, and under the line its error (in the error colour) or else its helper text. The error is
// shown there instead of in a popup. The line and the label take the primary colour while the field has focus.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    private static final int BASE_COLOR = 0x61000000;

    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float smallTextSize;
    private final int spacing;
    private int primaryColor;
    private int errorColor = 0xFFE7492E;
    private int helperTextColor = 0x8A000000;
    private CharSequence helperText;
    private CharSequence error;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        TypedValue accent = new TypedValue();
        primaryColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.BLACK;
        labelPaint.setTextSize(smallTextSize);
        // The line is drawn here, so the framework's underlined background goes.
        setBackground(null);
        int labelSpace = Math.round(smallTextSize) + spacing;
        int bottomSpace = spacing * 2 + Math.round(smallTextSize) + spacing;
        setPadding(getPaddingLeft(), getPaddingTop() + labelSpace, getPaddingRight(), getPaddingBottom() + bottomSpace);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setErrorColor(int color) {
        errorColor = color;
        invalidate();
    }

    public void setHelperTextColor(int color) {
        helperTextColor = color;
        invalidate();
    }

    public CharSequence getHelperText() {
        return helperText;
    }

    public void setHelperText(CharSequence helperText) {
        this.helperText = helperText;
        invalidate();
    }

    @Override
    public CharSequence getError() {
        return error;
    }

    @Override
    public void setError(CharSequence error) {
        this.error = error;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getScrollX() + getPaddingLeft();
        float right = getScrollX() + getWidth() - getPaddingRight();
        float lineY = getScrollY() + getHeight() - getPaddingBottom() + spacing;
        boolean hasError = !TextUtils.isEmpty(error);

        CharSequence hint = getHint();
        if (!TextUtils.isEmpty(hint) && getText() != null && getText().length() > 0) {
            labelPaint.setColor(hasFocus() ? primaryColor : helperTextColor);
            float labelY = getScrollY() + getPaddingTop() - spacing - labelPaint.descent();
            canvas.drawText(ellipsize(hint, right - left), left, labelY, labelPaint);
        }

        linePaint.setColor(hasError ? errorColor : hasFocus() ? primaryColor : BASE_COLOR);
        linePaint.setStrokeWidth(hasFocus() || hasError ? spacing / 2f : spacing / 4f);
        canvas.drawLine(left, lineY, right, lineY, linePaint);

        CharSequence bottomText = hasError ? error : helperText;
        if (!TextUtils.isEmpty(bottomText)) {
            labelPaint.setColor(hasError ? errorColor : helperTextColor);
            canvas.drawText(ellipsize(bottomText, right - left), left, lineY + spacing - labelPaint.ascent(), labelPaint);
        }
    }

    private String ellipsize(CharSequence text, float width) {
        return TextUtils.ellipsize(text, labelPaint, width, TextUtils.TruncateAt.END).toString();
    }
}
