package customfonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText for the app's layouts. No font file is named anywhere, so it keeps the default typeface.
 */
public class MyEditText1 extends EditText {

    public MyEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
