package unnamed;

import java.lang.reflect.Method;

/** android.os.SystemProperties and its getBoolean, looked up once. */
public final class BuildProps {
    public static Class systemPropertiesClass;
    public static Method getBooleanMethod;
}
