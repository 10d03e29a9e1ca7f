package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Blocking loads for the per-app routing list, run on the background dispatcher. Kind 2: the
 * icon of the app whose package name is the key (null for a null key or an unknown app), cached in
 * Caches.lruCache. Kind 3: the package names of the launchable apps.
 */
public final class ContextLoadTask implements Function2<Object, Object, Object> {
    public final Context context;
    public final Object key;
    public final int kind;

    public ContextLoadTask(Context context, Object key, Continuation completion, int kind) {
        this.context = context;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        PackageManager packageManager = context.getPackageManager();
        if (kind == 3) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            List<String> packages = new ArrayList<>();
            for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
                String name = info.activityInfo.packageName;
                if (!packages.contains(name)) {
                    packages.add(name);
                }
            }
            return packages;
        }
        String packageName = (String) key;
        if (packageName == null) {
            return null;
        }
        Object icon = Caches.lruCache.get(packageName);
        if (icon == null) {
            try {
                icon = packageManager.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            Caches.lruCache.put(packageName, icon);
        }
        return icon;
    }
}
