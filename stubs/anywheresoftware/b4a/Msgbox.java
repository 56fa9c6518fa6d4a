// Replacement for the Basic4Android runtime's Msgbox: a modal dialog that returns its answer.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog showing;

    /** Dismisses a shown dialog, which then answers as cancelled. */
    public static void dismiss(boolean onPause) {
        if (showing != null) {
            isDismissing = true;
            showing.dismiss();
        }
    }

    /**
     * Shows the dialog with the buttons whose text is not empty, and runs the main looper's messages
     * in a nested loop until a button or a dismissal answers: DialogInterface.BUTTON_POSITIVE,
     * BUTTON_NEUTRAL (cancel) or BUTTON_NEGATIVE.
     */
    public static int showAndWait(AlertDialog.Builder builder, String positive, String cancel, String negative)
            throws Exception {
        final int[] answer = {0};
        DialogInterface.OnClickListener click = (d, which) -> answer[0] = which;
        if (!positive.isEmpty())
            builder.setPositiveButton(positive, click);
        if (!cancel.isEmpty())
            builder.setNeutralButton(cancel, click);
        if (!negative.isEmpty())
            builder.setNegativeButton(negative, click);
        builder.setOnDismissListener(d -> {
            if (answer[0] == 0)
                answer[0] = DialogInterface.BUTTON_NEUTRAL;
        });
        showing = builder.show();
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        MessageQueue queue = Looper.myQueue();
        try {
            while (answer[0] == 0) {
                Message m = (Message) next.invoke(queue);
                m.getTarget().dispatchMessage(m);
            }
        } finally {
            showing = null;
        }
        return answer[0];
    }
}
