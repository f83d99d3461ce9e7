package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

    /**
     * Builder of the app's yes/no dialogs.
     */
    public static class DialogBuilder extends AlertDialog.Builder {

        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
