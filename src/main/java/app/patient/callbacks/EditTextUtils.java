/*
 * Returns an edit text's current content as a String; requireNonNull throws NullPointerException
 * if getText() returns null, rather than producing the text "null".
 */
package app.patient.callbacks;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public final class EditTextUtils {
    public static String textOf(@NonNull AppCompatEditText editText) {
        return Objects.requireNonNull(editText.getText()).toString();
    }

}
