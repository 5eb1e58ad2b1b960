/*
 * Stand-in for the ACProgressFlower dialog of cc.cloudist.acplibrary, which no registry here
 * serves: an indeterminate spinner in the theme colour, with only the members the app calls.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Context context, int themeColor) {
        super(context);
        ProgressBar spinner = new ProgressBar(context);
        spinner.getIndeterminateDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        setContentView(spinner);
    }

    /** A spinner has no petals to turn or fade, so direction and fadeColor change nothing. */
    public static class Builder {

        private final Context context;
        private int themeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, themeColor);
        }
    }

}
