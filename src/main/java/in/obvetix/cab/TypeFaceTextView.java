/*
 * Text view that, when built from layout attributes, replaces its typeface with a font file read
 * from the app's fonts asset folder, named by the fontName attribute.
 */
package in.obvetix.cab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.arj.cab.R;

public class TypeFaceTextView extends TextView {
    public TypeFaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TypeFaceTextView(Context context) {
        super(context);
        // Code-only construction has no attribute set, so the default typeface stays.
        init(null);
    }
    private void init(AttributeSet attributeSet) {
        if(attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.TypeFaceTextView);
            String fontName = typedArray.getString(R.styleable.TypeFaceTextView_fontName);
            if(fontName != null) {
                // For example, fontName "a.ttf" loads "fonts/a.ttf"; a missing asset makes
                // createFromAsset throw, failing construction.
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
            // Returns the attribute array to the shared pool, so it must not be read after this.
            typedArray.recycle();
        }
    }
}
