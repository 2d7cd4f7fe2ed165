// Stand-in for Toasty (com.github.GrenderG:Toasty, not served): the styled toasts become plain android.widget.Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        // Unlike Toasty's red error toast with an icon, this is plain.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
