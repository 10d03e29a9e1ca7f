package unnamed;

/** Singleton whose string form is "kotlin.Unit". */
public final class UnitSingleton {

    /**
     * One shared instance. toString always returns "kotlin.Unit".
     */
    public static final UnitSingleton INSTANCE = new UnitSingleton();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }

}
