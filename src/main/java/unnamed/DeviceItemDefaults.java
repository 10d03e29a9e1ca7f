/*
 * Holds one shared KeyedLambda instance, created once when the class loads.
 */
package unnamed;

public final class DeviceItemDefaults {

   public static final KeyedLambda shape = new KeyedLambda(11);
}
