/*
 * Runs CloudDeviceClient against a CloudServer that is started before each test, with one account
 * added for the shared UUID, and closed after the test. Other devices join through the client's
 * static request call with a heartbeat body. The tests then check listing, rename and revoke
 * actions, the traffic fields of a heartbeat, the device limit and the preference it saves, pair
 * claiming, and the saved revoked and main flags.
 */
package valvivan.ru.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static valvivan.ru.VpnTestSupport.UUID;
import static valvivan.ru.VpnTestSupport.context;

import cloud.CloudServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CloudDeviceClient;
import unnamed.DeviceAction;
import unnamed.DeviceListResult;
import unnamed.HttpException;
import unnamed.SyncResult;

/** J23: the device client against the cloud stand-in, at the app's own URLs. */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceClientTest {
    private CloudServer cloud;
    private CloudDeviceClient client;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        cloud.addAccount(UUID);
        client = new CloudDeviceClient(context());
    }

    @After
    public void tearDown() {
        cloud.close();
    }

    /**
     * Posts a heartbeat directly, registering a tv device under the same account that uses its id
     * as its name.
     */
    private void otherDevice(String id) throws Exception {
        CloudDeviceClient.request("POST", "https://cloud.example/api/devices/heartbeat",
                new JSONObject().put("uuid", UUID).put("device", id).put("platform", "tv").put("name", id));
    }

    @Test
    public void listRegistersOnFirstUseThenActionsChangeTheList() throws Exception {
        otherDevice("tv-1");
        // Listing adds the client's own device on first use, so one other device gives two
        // entries: the other device first, the client's own second.
        DeviceListResult list = client.getDevices(UUID);
        assertEquals(2, list.devices.size());
        assertTrue(list.devices.get(1).current);
        // The device registered first is the main one.
        assertTrue(list.devices.get(0).main);

        client.sendAction(UUID, "tv-1", DeviceAction.RENAME, "Гостиная");
        assertEquals("Гостиная", client.getDevices(UUID).devices.get(0).name);
        client.sendAction(UUID, "tv-1", DeviceAction.REVOKE, null);
        assertTrue(client.getDevices(UUID).devices.get(0).revoked);
        // Of the three longs, the second, 10, is recorded as the rx value of the client's own
        // device.
        assertEquals(SyncResult.NONE, client.heartbeat(UUID, true, 60, 1L, 10L, 20L));
        assertEquals(10L, cloud.devices(UUID).get(1).rx());
    }

    @Test
    public void fullAccountGivesLimitAndSavesIt() throws Exception {
        // This fills the account with MAX_DEVICES other devices, so the client's own device is one
        // too many.
        for (int device = 0; device < CloudServer.MAX_DEVICES; device++) {
            otherDevice("d" + device);
        }
        // The heartbeat answers LIMIT, and the UUID is saved under limit_for.
        assertEquals(SyncResult.LIMIT, client.heartbeat(UUID, true, 60, 0L, 0L, 0L));
        assertEquals(UUID, client.prefs.getString("limit_for", null));
        try {
            client.getDevices(UUID);
            fail();
        } catch (HttpException e) {
            assertEquals(402, e.code);
        }
    }

    @Test
    public void claimPairClaimsTheSession() throws Exception {
        // A heartbeat registers this device before it claims the pair session.
        client.heartbeat(UUID, true, 60, 0L, 0L, 0L);
        String code = cloud.openPairSession();
        client.claimPair(UUID, code);
        // The server now ties the code's pair session to the account.
        assertEquals(UUID, cloud.pairSessionUuid(code));
    }

    @Test
    public void revokedDeviceIsSavedAndClearedAgain() {
        // With true flags, the UUID is stored under revoked_for; with false flags, both
        // revoked_for and main_for are left unset.
        client.saveState(UUID, true, true);
        assertEquals(UUID, client.prefs.getString("revoked_for", null));
        client.saveState(UUID, false, false);
        assertEquals(null, client.prefs.getString("revoked_for", null));
        assertEquals(null, client.prefs.getString("main_for", null));
    }
}
