// Stand-in for fr.castorflex.android:circularprogressbar's CircularProgressBar, which no registry serves here:
// the platform's indeterminate spinner, so layouts can hold it and the code can show and hide it.
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
