/*
 * Checks on a virtual clock that the route watchdog keeps running after the first failed check and
 * has ended after the second. The reconnect it posts to the main looper must then leave the shared
 * VPN state in an error. The coroutine runs on a StandardTestDispatcher, so nothing in it moves
 * until the scheduler is advanced by hand. This makes the timing exact and the test fast.
 */
package valvivan.ru.vpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.test.TestCoroutineDispatchersKt;
import kotlinx.coroutines.test.TestCoroutineScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BuildersKt;
import unnamed.ErrorState;
import unnamed.RouteWatchdog;
import unnamed.StatusStopped;
import unnamed.VpnStateHolder;

/** J17: the watchdog reconnects after two failed checks in a row, on virtual time. */
@RunWith(RobolectricTestRunner.class)
public class RouteWatchdogTest {

    @Test
    public void reconnectsAfterTwoFailedChecks() {
        TestCoroutineScheduler scheduler = new TestCoroutineScheduler();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(TestCoroutineDispatchersKt.StandardTestDispatcher(scheduler, null));
        XrayVpnService service = Robolectric.buildService(XrayVpnService.class).create().get();
        // A server with no check inbound fails every check.
        service.activeServer = "vless://a@127.0.0.1:1#a";
        // The state starts as stopped, so the ErrorState checked at the end can only come from the
        // posted reconnect.
        VpnStateHolder.INSTANCE.state.setValue(StatusStopped.INSTANCE);
        Job watchdog = BuildersKt.launch(scope, null, new RouteWatchdog(service, Collections.emptyMap(), true, null), 3);

        // The job is still active after 30_001 ms of virtual time. It has ended 30_000 ms later,
        // which per the class comment is the second failed check in a row.
        scheduler.advanceTimeBy(30_001);
        assertTrue(watchdog.isActive());
        scheduler.advanceTimeBy(30_000);
        assertFalse(watchdog.isActive());
        // The posted reconnect runs connect(null), which fails here for want of keys.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnStateHolder.INSTANCE.state.getValue() instanceof ErrorState);
    }
}
