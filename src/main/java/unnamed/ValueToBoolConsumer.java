/*
 * Maps an Integer to a Boolean for observer. 1 and 2 become true, while null and every other value
 * become false; a non-Integer argument throws ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import java.util.function.Consumer;

public final class ValueToBoolConsumer implements Consumer {
    public final MutableState observer;

    public ValueToBoolConsumer(MutableState observer) {
        this.observer = observer;
    }

    @Override
    public final void accept(Object value) {
        Integer integer = (Integer) value;
        Boolean matches = integer != null && integer.intValue() == 2 || integer != null && integer.intValue() == 1;
        this.observer.setValue(matches);
    }
}
