package unnamed;

import androidx.compose.ui.text.TextLayoutResult;

import java.util.function.Supplier;

/** A selectable text: its text and its current layout (null before it is laid out). */
public final class SelectableEntry {
    private final CharSequence text;
    public final Supplier<TextLayoutResult> layout;

    public SelectableEntry(CharSequence text, Supplier<TextLayoutResult> layout) {
        this.text = text;
        this.layout = layout;
    }

    public CharSequence text() {
        return text;
    }
}
