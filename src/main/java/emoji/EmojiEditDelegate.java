package emoji;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Emoji support for an EditText. No emoji font is bundled, so key listeners and input connections
 * pass through unchanged.
 */
public class EmojiEditDelegate {
    public final EditText editText;
    public final EmojiEditDelegate helper = this;
    public boolean enabled;

    public EmojiEditDelegate(EditText editText, boolean enabled) {
        this.editText = editText;
        this.enabled = enabled;
    }

    public KeyListener getKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
