package valvivan.ru;

import android.app.PendingIntent;
import android.service.quicksettings.TileService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTileService;

/** Keeps what a tile opens through the API 34 PendingIntent form, which Robolectric leaves unshadowed. */
@Implements(TileService.class)
public class ShadowTile extends ShadowTileService {
    public static PendingIntent opened;

    @Implementation
    protected void startActivityAndCollapse(PendingIntent intent) {
        opened = intent;
    }
}
