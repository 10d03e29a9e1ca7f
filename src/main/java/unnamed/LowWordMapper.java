/*
 * Rewrites the low 32-bit half of a PackedValue through mapper. mode is stored, but both switch
 * branches compute the same result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LowWordMapper extends FunctionBase implements Function1<Object, Object> {
    public final int mode;
    public final Function1 mapper;

    public LowWordMapper(Function1 mapper, int mode) {
        super(1);
        this.mode = mode;
        this.mapper = mapper;
    }

    // Заменяет младшие 32 бита результатом mapper, старшие 32 бита сохраняет.
    @Override
    public final Object invoke(Object p0) {
        int mode = this.mode;
        Function1 mapper = this.mapper;
        switch (mode) {
            case 0:
                {
                    long packed = ((PackedValue) p0).packed;
                    // The mask stops a negative mapped int from sign-extending into the high half.
                    // For example, high 5, low 7 and a mapper returning -1 give high 5, low
                    // 0xFFFFFFFF.
                    long result = ((Number) mapper.invoke((int) (packed & 0xffffffffL))).intValue() & 0xffffffffL
                            | (long) (int) (packed >> 32) << 32;
                    return new PackedValue(result);
                }
            default:
                {
                    long packed = ((PackedValue) p0).packed;
                    long result = ((Number) mapper.invoke((int) (packed & 0xffffffffL))).intValue() & 0xffffffffL
                            | (long) (int) (packed >> 32) << 32;
                    return new PackedValue(result);
                }
        }
    }
}
