/*
 * Runs an Android VPN tunnel that hands its packets to an embedded Xray core and keeps the status,
 * the notification and the traffic counters current. onStartCommand sorts the incoming actions.
 * Start and restart requests show the foreground notification and queue work on the single-thread
 * executor, while stop, revoke and destroy queue their own actions on it. connect tears down any
 * earlier tunnel. It then checks the device's standing with the cloud client, picks a RoutePlan
 * from the stored server keys, builds the TUN interface, gives every server a local port and
 * routing tag, and starts the core with the generated config. Afterwards it launches coroutine
 * jobs for route sync, the watchdog and traffic polling. teardown undoes all of that state, and
 * connect calls it on every failure.
 */
package valvivan.ru.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.quicksettings.TileService;
import android.system.OsConstants;
import android.util.Log;

import valvivan.ru.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import libXray.DialerController;
import libXray.LibXray;
import libXray.ProcessFinder;

import org.json.JSONObject;

import unnamed.VpnState;
import unnamed.RouteSyncJob;
import unnamed.BuildersKt;
import unnamed.ListHelpers;
import unnamed.ProxyEndpoint;
import unnamed.NotificationHelper;
import unnamed.BlockListStore;
import unnamed.StringUtils;
import unnamed.PrivateRoutes;
import unnamed.RouteChoice;
import unnamed.CollectionsKt;
import unnamed.XrayConfigBuilder;
import unnamed.XrayBridge;
import unnamed.ServiceScope;
import unnamed.Failure;
import unnamed.ErrorFormatter;
import unnamed.Result;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.RouteKey;
import unnamed.RoutePlanner;
import unnamed.SyncResult;
import unnamed.KeyManager;
import unnamed.ScopeFactory;
import unnamed.ContextHelper;
import unnamed.NotificationBuilder;
import unnamed.TrafficTicker;
import unnamed.RoutePlan;
import unnamed.RouteKeyParser;
import unnamed.ForegroundCompat;
import unnamed.CloudDeviceClient;
import unnamed.UnitSingleton;
import unnamed.DeviceUnpairTask;
import unnamed.AccountPrefs;
import unnamed.EmptyLists;
import unnamed.EmptyMaps;
import unnamed.RouteMode;
import unnamed.StringsKt;
import unnamed.DohConfig;
import unnamed.FlagInfo;
import unnamed.EmptySets;
import unnamed.Intrinsics;
import unnamed.DnsServer;
import unnamed.ServiceAction;
import unnamed.VpnWidgetUtils;
import unnamed.VpnStateHolder;
import unnamed.MapBuilder;
import unnamed.ConnectedState;
import unnamed.TrafficPollJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import unnamed.ConnectingState;
import unnamed.ArrayIterator;
import unnamed.VpnBuilderCompat;
import unnamed.RouteWatchdog;
import unnamed.ErrorCodes;
import unnamed.StatusStopped;
import unnamed.RoutingRule;
import unnamed.DnsPreferences;
import unnamed.ErrorState;

public final class XrayVpnService extends VpnService {
  public static final int NO_FLAGS = 0;

  /**
   * A single worker thread takes every ServiceAction queued from onStartCommand, onRevoke,
   * onDestroy and startForegroundNotification, so these actions run one at a time, in the order
   * they were queued.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Posts the traffic ticker and the ServiceAction(4) that connect and stopTunnel queue when they
   * finish.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * The supervisor job keeps one failed child coroutine from cancelling the others. onDestroy
   * cancels the whole scope.
   */
  public final ServiceScope scope =
      ScopeFactory.createScope(
          SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
  /**
   * connect replaces this watchdog job after cancelling the previous one. teardown cancels it and
   * sets it to null.
   */
  public Job reconnectJob;
  /**
   * Set only when connect picked the route itself (its argument was null). It is cancelled the
   * same way as reconnectJob.
   */
  public Job routingJob;
  /**
   * Volatile, so values written by connect and teardown are seen by threads that read them later.
   */
  public volatile String activeServer;
  public volatile RoutePlan activeSelection;
  /**
   * When this is non-null a tunnel is established, and connect tears it down before building a new
   * one.
   */
  public volatile ParcelFileDescriptor vpnInterface;
  public volatile boolean running;
  /**
   * The start time comes from elapsedRealtime. The byte baselines come from the app UID's
   * TrafficStats counters, with negative (unsupported) readings clamped to 0.
   */
  public long startTime;
  public long lastSampleTime;
  public long baseRxBytes;
  public long baseTxBytes;
  public long lastRxBytes;
  public long lastTxBytes;
  public final TrafficTicker trafficTicker = new TrafficTicker(1, this);

  public Job trafficJob;

  /**
   * Sockets that the core opens are passed through VpnService.protect so they bypass the tunnel.
   * Without this, the proxy's own traffic would loop back into the TUN. The long descriptor is
   * narrowed to int.
   */
  public final DialerController protector =
      new DialerController() {
        @Override
        public boolean protectFd(long fd) {
          return protect((int) fd);
        }
      };

  /**
   * Maps a connection to the UID of the app that owns it, which lets the core apply per-app rules.
   * It returns -1 below API 29 and on any lookup failure.
   */
  public final ProcessFinder processFinder =
      new ProcessFinder() {
        @Override
        public long findProcessByConnection(
            String network,
            String srcIP,
            long srcPort,
            String destIP,
            long destPort) {
          if (Build.VERSION.SDK_INT < 29) return -1;
          // Only the exact string "udp" selects UDP. Any other value, null included, is looked up
          // as TCP.
          int proto = "udp".equals(network) ? OsConstants.IPPROTO_UDP : OsConstants.IPPROTO_TCP;
          try {
            ConnectivityManager cm = getSystemService(ConnectivityManager.class);
            // Ports outside 0–65535 make InetSocketAddress throw. The catch turns that, and any
            // lookup error, into -1.
            int uid =
                cm.getConnectionOwnerUid(
                    proto,
                    new InetSocketAddress(InetAddress.getByName(srcIP), (int) srcPort),
                    new InetSocketAddress(InetAddress.getByName(destIP), (int) destPort));
            return uid;
          } catch (Throwable t) {
            return -1;
          }
        }
      };

  /**
   * Turns a SyncResult into a user-facing error. Ordinal 0 gives null, meaning the connection may
   * proceed. Ordinal 1 gives the revoked text, and ordinal 2 gives the limit text with the number
   * 10 filled in.
   */
  public final String errorMessageFor(SyncResult result) {
    switch (result.ordinal()) {
      case 0:
        return null;
      case 1:
        return getString(R.string.devices_revoked_error);
      case 2:
        return getString(R.string.devices_limit_error, Integer.valueOf(10));
      default:
        // Reached only for an ordinal the switch does not handle. It throws, so the return
        // statement after it never runs.
        Intrinsics.throwNoWhenBranch();
        return null;
    }
  }

  @Override
  public final void attachBaseContext(Context base) {
    // Wraps the base context before the service uses it, so the getString calls below resolve
    // through the localized context.
    super.attachBaseContext(ContextHelper.localize(base));
  }

  /**
   * Keeps the available keys whose whitelistOnly flag equals the mode's isEnabled(). It intersects
   * them with the alive locations saved for this mode and plans from that intersection. If the
   * intersection is empty, it plans from every key of the mode.
   */
  public final RoutePlan selectRoute(RouteChoice choice, Set available) {
    RouteMode mode = choice.mode;
    ArrayList matching = new ArrayList();
    for (Object key : available) {
      if (((RouteKey) key).whitelistOnly == mode.isEnabled()) {
        matching.add(key);
      }
    }
    Set selectedMode = CollectionsKt.toSet(matching);
    Context applicationContext = getApplicationContext();
    if (applicationContext == null) {
      applicationContext = this;
    }
    // The saved set is stored per mode under "alive_locations_" plus the mode name. When nothing
    // is saved, alive stays null and is treated as empty.
    Set<String> raw =
        applicationContext
            .getSharedPreferences("valvivan", 0)
            .getStringSet("alive_locations_" + mode.name(), null);
    Set alive = null;
    if (raw != null) {
      ArrayList<RouteKey> arrayList = new ArrayList<>();
      Iterator<String> it = raw.iterator();
      // Saved names that match no RouteKey constant are dropped.
      while (it.hasNext()) {
        String str = it.next();
        RouteKey found = null;
        Iterator keys = RouteKey.entries.iterator();
        while (keys.hasNext()) {
          RouteKey routeKey = (RouteKey) keys.next();
          if (StringUtils.equal(routeKey.name(), str)) {
            found = routeKey;
            break;
          }
        }
        if (found != null) {
          arrayList.add(found);
        }
      }
      alive = CollectionsKt.toSet(arrayList);
    }
    // Живые локации, оставшиеся среди подходящих по режиму.
    LinkedHashSet candidates =
        new LinkedHashSet((Collection) (alive == null ? EmptySets.INSTANCE : alive));
    candidates.retainAll(selectedMode);
    // Example: the mode matches {A, B}. If alive is {B, C}, the candidates are {B}. If alive is
    // {C}, the intersection is empty and the planner gets {A, B}.
    return RoutePlanner.plan(mode, (Set) (!candidates.isEmpty() ? candidates : selectedMode), choice);
  }

  /**
   * Creates the notification channel on API 26+ and promotes the service to the foreground with a
   * "connecting" notification. It then publishes the Connecting state and queues ServiceAction(3)
   * on the executor.
   */
  public final void startForegroundNotification() {
    int i;
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      NotificationHelper.checkManager(notificationManager);
      NotificationHelper.prepareChannel();
      NotificationChannel newChannel =
          NotificationHelper.newChannel(getString(R.string.notification_channel));
      newChannel.setDescription(getString(R.string.notification_channel_description));
      NotificationHelper.configureChannel(newChannel);
      NotificationHelper.setChannelVisibility(newChannel);
      NotificationHelper.setChannelLock(newChannel);
      notificationManager.createNotificationChannel(newChannel);
    }
    NotificationBuilder builder = ErrorFormatter.builderFor(this);
    String string = getString(R.string.notification_connecting);
    builder.contentText = NotificationBuilder.textOf(string);
    Notification build = builder.build();
    if (Build.VERSION.SDK_INT >= 34) {
      i = 1073741824; // FOREGROUND_SERVICE_TYPE_SPECIAL_USE
    } else {
      // Below API 34 no foreground service type is passed.
      i = 0;
    }
    if (Build.VERSION.SDK_INT >= 34) {
      ForegroundCompat.startForegroundApi34(this, build, i);
    } else if (Build.VERSION.SDK_INT >= 29) {
      ForegroundCompat.startForegroundApi29(this, build, i);
    } else {
      // Below API 29 the plain startForeground call is used with notification id 1.
      startForeground(1, build);
    }
    updateStatus(ConnectingState.INSTANCE);
    executor.execute(
        new ServiceAction(
            XrayVpnService.this, 3));
  }

  /**
   * Publishes the state to the shared flow and asks the quick-settings tile to refresh. The tile
   * request's exceptions are ignored, so a tile failure never blocks the widget update that
   * follows.
   */
  public final void updateStatus(VpnState state) {
    MutableStateFlow<VpnState> tileStateHolder = VpnStateHolder.INSTANCE.state;
    tileStateHolder.setValue(state);
    try {
      TileService.requestListeningState(
          this, new ComponentName(this, VpnTileService.class));
    } catch (Throwable th) {
    }
    VpnWidgetUtils.updateWidgets(this, null);
  }

  /**
   * Polling is tied to the device's account UUID. Without a saved "uuid" no poll job starts. The
   * baseline byte counts are captured here and handed to the job.
   */
  public final void startTrafficPolling() {
    String uuid = new AccountPrefs(this).prefs.getString("uuid", null);
    if (uuid == null) return;

    CloudDeviceClient client = new CloudDeviceClient(this);
    long startMs = System.currentTimeMillis();
    int uid = android.os.Process.myUid();
    long baseRx = TrafficStats.getUidRxBytes(uid);
    if (baseRx < 0) baseRx = 0;
    long baseTx = TrafficStats.getUidTxBytes(uid);
    if (baseTx < 0) baseTx = 0;

    Job prev = trafficJob;
    // Cancelling the previous job leaves at most one poll job running.
    if (prev != null) prev.cancel(null);
    trafficJob = BuildersKt.launch(
        scope, null, new TrafficPollJob(
            XrayVpnService.this,
            client,
            uuid,
            startMs,
            uid,
            baseRx,
            baseTx,
            null),
        3);
  }

  /**
   * Resets the session clock and all four byte counters to the current readings. Later deltas
   * therefore start at zero for the new connection. It then marks the service running and starts
   * the main-thread ticker.
   */
  public final void resetTrafficCounters() {
    startTime = SystemClock.elapsedRealtime();
    lastSampleTime = startTime;
    int uid = android.os.Process.myUid();
    long rx = TrafficStats.getUidRxBytes(uid);
    long tx = TrafficStats.getUidTxBytes(uid);
    if (rx < 0) rx = 0;
    if (tx < 0) tx = 0;
    baseRxBytes = rx;
    baseTxBytes = tx;
    lastRxBytes = rx;
    lastTxBytes = tx;
    running = true;
    mainHandler.post(trafficTicker);
  }

  /**
   * Builds and starts a tunnel. A null argument means the plan is chosen from saved preferences,
   * and a RoutePlan argument is used as given. Any Exception undoes partial work through teardown
   * and publishes an ErrorState.
   */
  public final void connect(RoutePlan requested) {
    List empty = EmptyLists.INSTANCE;
    try {
      if (vpnInterface != null) {
        // Stops the old core and closes the old descriptor before a second interface is
        // established.
        teardown();
      }
      String devUuid = new AccountPrefs(this).prefs.getString("uuid", null);
      if (devUuid != null) {
        CloudDeviceClient cloudDeviceClient = new CloudDeviceClient(this);
        // The stored "revoked_for" or "limit_for" marker counts only when it holds this device's
        // UUID. Otherwise the result is NONE and the server is not asked.
        SyncResult t = StringUtils.equal(cloudDeviceClient.prefs.getString("revoked_for", null), devUuid)
          ? SyncResult.REVOKED : (StringUtils.equal(cloudDeviceClient.prefs.getString("limit_for", null), devUuid)
          ? SyncResult.LIMIT : SyncResult.NONE);
        // Устройство ранее отозвано или упёрлось в лимит — уточняем у сервера.
        if (t != SyncResult.NONE) {
          Object heartbeat;
          try {
            heartbeat =
                cloudDeviceClient.heartbeat(devUuid, false, 60, 0L, 0L, 0L);
          } catch (Throwable th) {
            heartbeat = new Failure(th);
          }
          // When the heartbeat fails, the stored marker stands. An offline device that was revoked
          // or at its limit stays blocked, and only a successful NONE reply lets it through.
          if (heartbeat instanceof Failure) {
            heartbeat = t;
          }
          SyncResult syncResult = (SyncResult) heartbeat;
          String reason = errorMessageFor(syncResult);
          if (reason != null) {
            // This is caught by the outer catch, which shows the message as the error state.
            throw new IllegalStateException(reason);
          }
        }
      }
      // Gives the core a DNS server whose sockets go through the protector. teardown undoes this
      // with resetDNS.
      LibXray.setDNS(protector, "77.88.8.8:53");
      KeyManager serverList = new KeyManager(this);
      List<String> serverFiles = serverList.keys();
      ArrayList arrayList = new ArrayList();
      Iterator<String> it = serverFiles.iterator();
      while (it.hasNext()) {
        String file = it.next();
        // Files whose name does not parse to a RouteKey are left out of fileByKey. They still take
        // part in the port allocation below, because that loop walks serverFiles.
        RouteKey parse = RouteKeyParser.parse(file);
        FlagInfo pair = parse != null ? new FlagInfo(parse, file) : null;
        if (pair != null) {
          arrayList.add(pair);
        }
      }
      Map fileByKey = MapBuilder.toMap(arrayList);
      RoutePlan route;
      // With no recognized keys there is no plan, and the main server falls back to the user's
      // selected key.
      if (fileByKey.isEmpty()) {
        route = null;
      } else if (requested == null) {
        Context appContext = getApplicationContext();
        if (appContext == null) appContext = this;
        SharedPreferences prefs = appContext.getSharedPreferences("valvivan", 0);
        String choiceName = prefs.getString("server_choice", null);
        RouteChoice choice = null;
        if (choiceName != null) {
          ArrayIterator choices = new ArrayIterator(0, RouteChoice.entries);
          while (choices.hasNext()) {
            RouteChoice rc = (RouteChoice) choices.next();
            if (StringUtils.equal(rc.name(), choiceName)) {
              choice = rc;
              break;
            }
          }
        }
        // When "server_choice" is missing or unknown, the older "network_mode" preference decides.
        // Only "WHITELIST" maps to WHITELIST, and everything else maps to AUTO.
        if (choice == null) {
          String savedMode = prefs.getString("network_mode", null);
          choice = StringUtils.equal(savedMode, "WHITELIST")
            ? RouteChoice.WHITELIST
            : RouteChoice.AUTO;
        }
        route = selectRoute(choice, fileByKey.keySet());
      } else {
        route = requested;
      }
      String mainServer = route != null ? (String) fileByKey.get(route.main) : null;
      if (mainServer == null) {
        mainServer = serverList.selectedKey();
      }

      // Запоминаем индекс выбранного сервера.
      int mainIndex = serverFiles.indexOf(mainServer);
      if (mainIndex >= 0 && mainIndex < serverList.keys().size()) {
        SharedPreferences prefs = (SharedPreferences) serverList.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("selected_server", mainIndex);
        editor.apply();
      }

      // If the main server cannot be parsed, the exception reaches the outer catch and the
      // connection fails.
      JSONObject mainJson = XrayBridge.parseShareLinks(mainServer).getJSONObject(0);
      RouteKey pairKey = route != null ? route.pair : null;
      String pairFile = pairKey != null ? (String) fileByKey.get(pairKey) : null;
      JSONObject pairJson;
      // The pair server is optional. It is dropped when it is the same file as the main server or
      // when it fails to parse, and the connection goes on without it.
      if (pairFile == null) {
        pairJson = null;
      } else {
        if (pairFile.equals(mainServer)) {
          pairFile = null;
        }
        if (pairFile != null) {
          Object parsed;
          try {
            parsed = XrayBridge.parseShareLinks(pairFile).getJSONObject(0);
          } catch (Throwable th2) {
            parsed = new Failure(th2);
          }
          pairJson = (JSONObject)
              (parsed instanceof Failure ? null : parsed);
        } else {
          pairJson = null;
        }
      }
      Context prefsContext = getApplicationContext();
      if (prefsContext == null) prefsContext = this;
      SharedPreferences prefs = prefsContext.getSharedPreferences(
              "valvivan",
              0);
      LibXray.registerDialerController(protector);
      LibXray.registerListenerController(protector);
      LibXray.registerProcessFinder(processFinder, Build.VERSION.SDK_INT);
      DnsServer cfgDns = new DnsPreferences(this).getDns();
      List dnsServers = cfgDns.servers;
      BlockListStore blocklist = new BlockListStore(this);
      // When the plan's mode is enabled, the tunnel is IPv4-only. It gets no IPv6 address, no
      // 2000::/3 route and no IPv6 DNS servers, and the ipv6 preference is ignored.
      boolean wantsYoutubeProxy =
          route != null && route.mode.isEnabled();
      VpnService.Builder tun =
          new VpnService.Builder()
              .setSession(getString(R.string.app_name))
              .setMtu(1500)
              .addAddress("172.19.0.1", 30);
      if (!wantsYoutubeProxy) {
        tun.addAddress("fdfe:dcba:9876::1", 126);
      }
      // Each entry pairs an address with its prefix length.
      for (Object entry : PrivateRoutes.cidrs()) {
        FlagInfo netEntry = (FlagInfo) entry;
        tun.addRoute((String) netEntry.first, ((Number) netEntry.second).intValue());
      }
      if (!wantsYoutubeProxy) {
        // 2000::/3 is the global unicast IPv6 range, so IPv6 traffic enters the tunnel only when
        // the tunnel has an IPv6 address.
        tun.addRoute("2000::", 3);
      }

      // Без IPv6 в туннеле IPv6-адреса DNS не добавляются.
      ArrayList tunDns = new ArrayList();
      for (Object server : dnsServers) {
        // A colon in the server string is taken as the mark of an IPv6 address.
        if (!wantsYoutubeProxy || !StringsKt.contains((String) server, ':')) {
          tunDns.add(server);
        }
      }
      for (Object server : tunDns) {
        tun.addDnsServer((String) server);
      }
      // Excludes the app's own package first, then the user's direct apps. Torrent and Russian
      // package lists are excluded next, minus the entries already added, so no package is
      // disallowed twice.
      VpnService.Builder builder = tun.addDisallowedApplication(getPackageName());
      for (String pkg : (Set<String>) blocklist.getDirectApps()) {
        try {
          // addDisallowedApplication throws for packages that are not installed. Catching each
          // call separately lets the rest of the list still apply.
          builder.addDisallowedApplication(pkg);
        } catch (Throwable th5) {
        }
      }
      for (String pkg :
          (List<String>) CollectionsKt.minus(
              RoutePlan.torrentPackages, (Iterable) blocklist.getDirectApps())) {
        try {
          builder.addDisallowedApplication(pkg);
        } catch (Throwable th6) {
        }
      }
      for (String pkg :
          (List<String>) CollectionsKt.minus(
              CollectionsKt.minus(RoutePlan.russianPackages, (Iterable) blocklist.getDirectApps()),
              (Iterable) CollectionsKt.toSet(RoutePlan.torrentPackages))) {
        try {
          builder.addDisallowedApplication(pkg);
        } catch (Throwable th7) {
        }
      }

      if (Build.VERSION.SDK_INT >= 29) {
        VpnBuilderCompat.configure(builder);
      }
      // establish returns null when the app no longer holds VPN permission. That case is reported
      // as a permission error.
      ParcelFileDescriptor establish = builder.establish();
      if (establish == null) {
        throw new IllegalStateException(getString(R.string.error_no_vpn_permission));
      }
      vpnInterface = establish;

      // Каждому серверу выделяется свой локальный порт; кроме основного, они получают тег проверки.
      Map portByFile = new LinkedHashMap();
      // The main server is tagged "proxy". Each other file that parses gets "check-" plus the
      // current size of extraProxies, and that size includes the main server's entry. Example:
      // with files [A, M, B] and M as main, the tags are A "check-0", M "proxy", B "check-2".
      LinkedHashMap tagByFile = new LinkedHashMap(MapBuilder.mapCapacity(1));
      MapBuilder.putAll(tagByFile, new FlagInfo[] {new FlagInfo(mainServer, "proxy")});
      List<ProxyEndpoint> extraProxies = new ArrayList<>();
      for (String fileName : serverFiles) {
        JSONObject config;
        if (StringUtils.equal(fileName, mainServer)) {
          config = null;
        } else {
          Object parsed;
          try {
            parsed = XrayBridge.parseShareLinks(fileName).getJSONObject(0);
          } catch (Throwable th8) {
            parsed = new Failure(th8);
          }
          config = (JSONObject)
              (parsed instanceof Failure ? null : parsed);
          // A file that fails to parse gets no port and no tag.
          if (config == null) {
            continue;
          }
        }
        if (config != null) {
          tagByFile.put(fileName, "check-" + extraProxies.size());
        }
        int localPort;
        // Binding port 0 lets the OS choose a free port. The socket is closed right away, and only
        // the number goes into the config.
        try (ServerSocket socket = new ServerSocket(0)) {
          localPort = socket.getLocalPort();
        }
        portByFile.put(fileName, Integer.valueOf(localPort));
        extraProxies.add(new ProxyEndpoint(localPort, config));
      }

      List rules;
      if (route == null) {
        rules = empty;
      } else {
        // The russia, gemini and ai keys are looked up through fileByKey and then tagByFile. A key
        // with no file, or a file with no tag, produces no rule. Only the YouTube rule carries the
        // mode's isEnabled() flag.
        String youtubeTag = (String) tagByFile.get(fileByKey.get(route.russia));
        RoutingRule youtubeRule =
            youtubeTag != null
                ? new RoutingRule(
                    youtubeTag,
                    RoutePlan.youtubeDomains,
                    resolveUids(RoutePlan.youtubePackages),
                    route.mode.isEnabled())
                : null;
        String secondaryTag = (String) tagByFile.get(fileByKey.get(route.gemini));
        RoutingRule secondaryRule;
        if (secondaryTag != null) {
          secondaryRule =
              new RoutingRule(
                  secondaryTag,
                  RoutePlan.geminiDomains,
                  resolveUids(RoutePlan.geminiPackages),
                  false);
        } else {
          secondaryRule = null;
        }
        String tertiaryTag = (String) tagByFile.get(fileByKey.get(route.ai));
        RoutingRule[] candidates = {
          youtubeRule,
          secondaryRule,
          tertiaryTag != null
              ? new RoutingRule(
                  tertiaryTag,
                  RoutePlan.aiDomains,
                  resolveUids(RoutePlan.aiPackages),
                  false)
              : null
        };
        ArrayList present = new ArrayList();
        for (int n = 0; n < 3; n++) {
          RoutingRule rule = candidates[n];
          if (rule != null) {
            present.add(rule);
          }
        }
        // Правила, ведущие на основной сервер, не нужны.
        ArrayList filtered = new ArrayList();
        for (Object rule : present) {
          if (!StringUtils.equal(((RoutingRule) rule).outbound, "proxy")) {
            filtered.add(rule);
          }
        }
        rules = filtered;
      }

      // This CIDR is excluded from the tunnel only when there is no plan or the plan's mode is
      // disabled.
      String directCidr = ((route == null || !route.mode.isEnabled()) ? "203.0.113.8/32" : null);
      List excludeCidrs =
          CollectionsKt.plus(
              blocklist.getDirectCidrs(), directCidr != null ? ListHelpers.listOf(directCidr) : empty);
      List directDomains = CollectionsKt.plus(blocklist.getDirectDomains(), RoutePlan.russianDomains);
      List blockedDomains = blocklist.getBlockedDomains();
      DohConfig flagSet = cfgDns.flags;
      boolean enableIpv6 =
          prefs.getBoolean("ipv6", false) && !wantsYoutubeProxy;
      String xray =
          XrayConfigBuilder.buildConfig(
              mainJson,
              pairJson,
              establish.getFd(),
              excludeCidrs,
              directDomains,
              blockedDomains,
              dnsServers,
              flagSet,
              extraProxies,
              ErrorCodes.DNS_TAG,
              ErrorCodes.DIRECT_TAG,
              rules,
              enableIpv6,
              prefs.getBoolean("mux", false));
      // Starting the core with the built config. A failure here goes through the outer catch,
      // which calls teardown and closes the descriptor.
      XrayBridge.invokeCore("runXray", new JSONObject().put("xrayJson", xray));
      // Publishes the file-to-port map that teardown resets to an empty map.
      ErrorCodes.activePorts = portByFile;
      activeServer = mainServer;
      activeSelection = route;
      Log.i("VALVIVAN", "Маршруты: " + route);
      updateStatus(ConnectedState.INSTANCE);
      resetTrafficCounters();
      // Route sync starts only for a plan connect chose itself. A plan passed in by the caller is
      // kept as it is.
      if (route != null && requested == null) {
        Job job = routingJob;
        if (job != null) {
          job.cancel(null);
        }
        routingJob =
            BuildersKt
                .launch(scope, null, new RouteSyncJob(fileByKey, this, route, null, 14), 3);
      }
      // The watchdog is relaunched on every successful connect, with the "auto_reconnect"
      // preference (default true) passed in.
      boolean autoReconnect = prefs.getBoolean("auto_reconnect", true);
      Job job = reconnectJob;
      if (job != null) {
        job.cancel(null);
      }
      reconnectJob =
          BuildersKt
              .launch(
                  scope,
                  null,
                  new RouteWatchdog(this, fileByKey, autoReconnect, null),
                  3);
      startTrafficPolling();
    } catch (Exception e) {
      Log.e("VALVIVAN", "Не удалось подключиться", e);
      teardown();
      updateStatus(new ErrorState(ErrorFormatter.formatError(e, this)));
      mainHandler.post(
        new ServiceAction(this, 4));
    }
  }

  /** Останавливает туннель и движок Xray. */
  public final void teardown() {
    // Stops the UI ticker and cancels every job before stopping the core. No job then keeps
    // working against a core that is shutting down.
    running = false;
    mainHandler.removeCallbacks(trafficTicker);
    Job job = reconnectJob;
    if (job != null) {
      job.cancel(null);
    }
    reconnectJob = null;
    Job job3 = routingJob;
    if (job3 != null) {
      job3.cancel(null);
    }
    routingJob = null;
    Job job5 = trafficJob;
    if (job5 != null) {
      job5.cancel(null);
    }
    trafficJob = null;
    activeServer = null;
    activeSelection = null;
    ErrorCodes.activePorts = EmptyMaps.INSTANCE;
    Object outcome;
    // Failures to stop the core are only logged. DNS reset and descriptor close below ignore their
    // errors, so the descriptor is closed even when the core misbehaves.
    try {
      XrayBridge.invokeCore("stopXray", null);
      outcome = UnitSingleton.INSTANCE;
    } catch (Throwable th) {
      outcome = new Failure(th);
    }
    Throwable error = Result.exceptionOrNull(outcome);
    if (error != null) {
      Log.w("VALVIVAN", "stopXray", error);
    }
    try {
      LibXray.resetDNS();
    } catch (Throwable th4) {
    }
    try {
      ParcelFileDescriptor descriptor = vpnInterface;
      if (descriptor != null) {
        descriptor.close();
      }
    } catch (Throwable th2) {
    }

    vpnInterface = null;
  }

  /** Полная остановка сервиса. */
  public final void stopTunnel() {
    // Unpairing runs on a separate thread so the network call does not hold up the status update.
    // It is skipped when no UUID is saved.
    teardown();
    String uuid = new AccountPrefs(this).prefs.getString("uuid", null);
    if (uuid != null) {
      new Thread(new DeviceUnpairTask(this, new CloudDeviceClient(this), uuid))
          .start();
    }
    updateStatus(StatusStopped.INSTANCE);
    mainHandler.post(new ServiceAction(this, 4));
  }

  /**
   * Resolves package names to app UIDs. Packages that are not installed, or fail to resolve for
   * any other reason, are skipped, so the result may be shorter than the input.
   */
  public final ArrayList resolveUids(List packages) {
    ArrayList destination = new ArrayList();
    for (String pkg : (List<String>) packages) {
      Object uid;
      try {
        uid = getPackageManager().getApplicationInfo(pkg, 0).uid;
      } catch (Throwable th) {
        uid = new Failure(th);
      }
      if (uid instanceof Failure) {
        uid = null;
      }
      Integer num = (Integer) uid;
      if (num != null) {
        destination.add(num);
      }
    }
    return destination;
  }

  @Override
  public final void onDestroy() {
    // The scope is cancelled first, and the teardown action is then queued.
    // ExecutorService.shutdown still runs tasks submitted before it, so ServiceAction(0) executes.
    ScopeFactory.cancelScope(scope, null);
    executor.execute(
        new ServiceAction(this, 0));
    executor.shutdown();
    super.onDestroy();
  }

  @Override
  public final void onRevoke() {
    // Handled on the executor, queued behind any connect or stop work already waiting.
    executor.execute(
        new ServiceAction(this, 1));
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent, as when the system restarts a sticky service, has a null action and counts as
    // a restart.
    String action = intent != null ? intent.getAction() : null;
    // Без действия или при запуске системой поднимаем туннель заново.
    boolean restart = action == null;
    if (action != null) {
      // The hash values only preselect a branch, and each branch confirms its string with equals.
      // An unrecognized action does nothing and falls through to the stickiness result.
      int hashCode = action.hashCode();
      if (hashCode != -700396143) {
        if (hashCode != 1361775342) {
          if (hashCode == -734650666 && action.equals("valvivan.ru.START")) {
            startForegroundNotification();
          }
        } else if (action.equals("valvivan.ru.STOP")) {
          executor.execute(
              new ServiceAction(this, 2));
          // 2 is START_NOT_STICKY, so a stopped service is not recreated by the system.
          return 2;
        }
      } else if (action.equals("android.net.VpnService")) {
        // VpnService.SERVICE_INTERFACE, the action the system uses when it starts the VPN itself,
        // is treated like a restart.
        restart = true;
      }
    }
    if (restart) {
      // Without a selected server key there is nothing to connect to, so the service stops itself
      // and stays non-sticky.
      if (StringsKt.isBlank(new KeyManager(this).selectedKey())) {
        stopSelf();
        return 2;
      }
      startForegroundNotification();
    }
    Context appContext = getApplicationContext();
    if (appContext == null) {
      appContext = this;
    }
    // Returns START_STICKY (1) when "auto_reconnect" is on (the default), and START_NOT_STICKY (2)
    // otherwise.
    return appContext.getSharedPreferences("valvivan", 0).getBoolean("auto_reconnect", true) ? 1 : 2;
  }
}
