package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Holds the VPN status for the whole process; the service writes it, the UI, tile and widget read it. */
public final class VpnStateHolder {
    public static final VpnStateHolder INSTANCE = new VpnStateHolder();

    public final MutableStateFlow<VpnState> state = StateFlowKt.MutableStateFlow(StatusStopped.INSTANCE);

    private VpnStateHolder() {
    }
}
