package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import valvivan.ru.MainActivity;

/**
 * R8-merged bound method references of one argument (the reference's arity, receiver, owner,
 * name, signature and flags); kind 2 is MainActivity.applySystemBars.
 */
public final class MethodRef implements Function1 {
    public final Object receiver;
    public final String name;
    public final int kind;

    public MethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        this.receiver = receiver;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        ((MainActivity) receiver).applySystemBars((Boolean) argument);
        return Unit.INSTANCE;
    }
}
