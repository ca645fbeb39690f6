package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the StyleableToast library, which no registry here serves: only the members this
 * app calls. It shows a plain Toast whose view is a TextView drawn in the given style.
 */
public class StyleableToast {
    private final Toast toast;

    private StyleableToast(Context context, String text, int style) {
        TextView view = new TextView(context, null, 0, style);
        view.setText(text);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public static StyleableToast makeText(Context context, String text, int style) {
        return new StyleableToast(context, text, style);
    }

    public void show() {
        toast.show();
    }
}
