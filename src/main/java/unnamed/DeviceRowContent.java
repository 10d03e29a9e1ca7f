/*
 * Composable body for one device row: an outer padded column holding a header row (icon box with
 * an optional status badge, name and status text, traffic totals) followed by an animated details
 * section. invoke receives the Composer and change flags, and when work is needed it opens nested
 * layout nodes with startReusableNode and closes each with endNode, so opens and closes must stay
 * balanced in order. Captured fields supply the device data, colors and callbacks; the callbacks,
 * showSettings, showDivider and updatedAt are only forwarded to DeviceDetailsContent. Each
 * conditional branch sits in a replace group with its own fixed key, so composition can tell the
 * branches apart.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import valvivan.ru.R;

public final class DeviceRowContent implements Function2 {
  public final DeviceInfo $device;
  public final boolean $isOnline;
  public final long $accentColor;
  public final long $textColor;
  public final boolean $showSettings;
  public final boolean $showDivider;
  public final Function0 $onClick;
  public final long $updatedAt;
  public final Function0 $onRename;
  public final Function0 $onRemove;
  public final Function0 $onRevoke;
  public final Function0 $onLogout;
  public final Context $context;

  /**
   * Parameter order differs from field order: isOnline and accentColor come first and device
   * third, so callers must follow this signature, not the field list.
   */
  public DeviceRowContent(boolean isOnline, long accentColor, DeviceInfo device, long textColor, Context context, boolean showSettings, boolean showDivider, Function0 onClick, long updatedAt, Function0 onRename, Function0 onRemove, Function0 onRevoke, Function0 onLogout) {
    this.$isOnline = isOnline;
    this.$accentColor = accentColor;
    this.$device = device;
    this.$textColor = textColor;
    this.$context = context;
    this.$showSettings = showSettings;
    this.$showDivider = showDivider;
    this.$onClick = onClick;
    this.$updatedAt = updatedAt;
    this.$onRename = onRename;
    this.$onRemove = onRemove;
    this.$onRevoke = onRevoke;
    this.$onLogout = onLogout;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    Composer composer = (Composer) o;
    int flags = (Integer) o1;
    // The first argument is true unless bits 0 and 1 of flags equal 2; with flags 2 it is false,
    // letting the composer skip the body and take the else branch below.
    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
      Modifier root = Modifier.Companion;
      Modifier padded = ModifierExt.padding(root, 16.0F);
      VerticalArrangement top = ValueHelpers.arrangementTop;
      Alignment start = AlignmentCenter.start;
      ColumnPolicy columnPolicy = Layouts.columnPolicy(top, start, composer, 0);
      // Each node's hash is the composer's current composite key folded from long to int with
      // Long.hashCode, which XORs the high and low 32 bits.
      int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
      CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
      Modifier columnModifier = UiHelpers.materializeModifier(composer, padded);
      NodeFactory constructor = UiNodeOps.constructor;
      // Every layout node follows the same order: start the node, create it when inserting or
      // reuse it otherwise, then set policy, locals, hash, initializer and modifier. Each node
      // opened here must be matched by an endNode() below.
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      // These setters and the constructor are fetched once here and reused for every nested node
      // below.
      NodeSetter setPolicy = UiNodeOps.setPolicy;
      DeviceTypes.update(setPolicy, composer, columnPolicy);
      NodeSetter setLocals = UiNodeOps.setLocals;
      DeviceTypes.update(setLocals, composer, columnLocals);
      Integer boxedHash = columnHash;
      NodeSetter setHash = UiNodeOps.setHash;
      DeviceTypes.updateHash(composer, boxedHash, setHash);
      NodeCheck initializer = UiNodeOps.initializer;
      DeviceTypes.initialize(composer, initializer);
      NodeSetter setModifier = UiNodeOps.setModifier;
      DeviceTypes.update(setModifier, composer, columnModifier);

      // Header row: icon, name/status column, traffic column
      Object centerVertically = RowLayout.centerVertically;
      Object rowStart = RowLayout.start;
      // Children of the header row are centered vertically and packed from the start edge.
      RowPolicy rowPolicy = RowLayout.policy(rowStart, centerVertically, composer, 48);
      int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
      CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
      Modifier rowModifier = UiHelpers.materializeModifier(composer, root);
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, rowPolicy);
      DeviceTypes.update(setLocals, composer, rowLocals);
      // One helper call does the hash update and initializer check that the outer column ran as
      // two separate steps; the composer is passed twice.
      NodeHashHelper.setHashAndInit(rowHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, rowModifier);

      // This top-start box stacks the icon tile and the status badge; it stays open until the
      // endNode after the badge group.
      BoxPolicy boxPolicy = Layouts.boxPolicy(AlignmentCenter.topStart, false);
      int boxHash = Long.hashCode(composer.getCompositeKeyHashCode());
      CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
      Modifier boxModifier = UiHelpers.materializeModifier(composer, root);
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, boxPolicy);
      DeviceTypes.update(setLocals, composer, boxLocals);
      NodeHashHelper.setHashAndInit(boxHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, boxModifier);

      AlignmentCenter boxScope = AlignmentCenter.boxScope;
      BoxAlignment center = AlignmentCenter.center;
      // The icon tile is 44 dp, clipped to 14 dp rounded corners and filled with the accent tint
      // at 14% alpha, so the icon drawn in full tint stands out against it.
      Modifier iconShape = SizeHelper.clip(Sizes.size(root, 44.0F), DpHelper.rounded(14.0F));
      long tint = this.$accentColor;
      long iconBackground = Color.withAlpha(0.14F, tint);
      Shape rectangle = VpnScreenHelpers.edgeInsets;
      Modifier iconModifier = ModifierHelpers.background(iconShape, iconBackground, rectangle);
      BoxPolicy iconPolicy = Layouts.boxPolicy(center, false);
      int iconHash = Long.hashCode(composer.getCompositeKeyHashCode());
      CompositionLocalMap iconLocals = composer.getCurrentCompositionLocalMap();
      Modifier iconBoxModifier = UiHelpers.materializeModifier(composer, iconModifier);
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, iconPolicy);
      DeviceTypes.update(setLocals, composer, iconLocals);
      NodeHashHelper.setHashAndInit(iconHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, iconBoxModifier);

      DeviceInfo device = this.$device;
      String platform = device.platform;
      boolean revoked = device.revoked;
      boolean online = device.online;
      int icon;
      // Only tv and the four desktop platforms get specific icons; any other value, including ones
      // not listed, shows the smartphone icon. platform must not be null, because a switch on a
      // null String throws NullPointerException.
      switch (platform) {
        case "tv":
          icon = R.drawable.ic_tv;
          break;
        case "linux":
          icon = R.drawable.ic_computer;
          break;
        case "macos":
          icon = R.drawable.ic_computer;
          break;
        case "browser":
          icon = R.drawable.ic_computer;
          break;
        case "windows":
          icon = R.drawable.ic_computer;
          break;
        default:
          icon = R.drawable.ic_smartphone;
          break;
      }
      IconView.icon(ResourceUi.painter(icon, composer), null, null, tint, composer, 56, 4);
      // Closes the icon tile only; the badge below is added to the enclosing box so it can overlap
      // the tile.
      composer.endNode();

      // Status badge in the corner of the icon
      if (!online && !revoked) {
        composer.startReplaceGroup(1156123921);
      } else {
        composer.startReplaceGroup(1174001776);
        Modifier badge = Sizes.size(boxScope.align(BoxLayout.topEnd), 12.0F);
        DpValue circle = DpHelper.circle;
        // The tint background comes after 2 dp padding inside the outline-colored circle, so on
        // the 12 dp badge the tint fills the inner 8 dp (12 − 2 × 2) and the outline color shows
        // as a ring.
        BoxLayout.box(ModifierHelpers.background(SizeHelper.clip(ModifierExt.padding(ModifierHelpers.background(SizeHelper.clip(badge, circle), ((SpacingValues) composer.consume(CompositionLocals.localColors)).outline, rectangle), 2.0F), circle), tint, rectangle), composer, 0);
      }
      // Ends whichever replace group was started above, so both branches leave the group stack
      // balanced.
      composer.endReplaceGroup();
      // Closes the box that holds the icon tile and badge.
      composer.endNode();

      // A 14 dp gap separates the icon box from the text column, which takes the remaining width
      // with weight 1 and fill set.
      PainterKt.Spacer(composer, SizeExt.width(root, 14.0F));
      Modifier weighted = new WeightModifier(1.0F, true);
      ColumnPolicy textPolicy = Layouts.columnPolicy(top, start, composer, 0);
      int textHash = Long.hashCode(composer.getCompositeKeyHashCode());
      CompositionLocalMap textLocals = composer.getCurrentCompositionLocalMap();
      Modifier textModifier = UiHelpers.materializeModifier(composer, weighted);
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, textPolicy);
      DeviceTypes.update(setLocals, composer, textLocals);
      NodeHashHelper.setHashAndInit(textHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, textModifier);

      RowPolicy titlePolicy = RowLayout.policy(rowStart, centerVertically, composer, 48);
      int titleHash = Long.hashCode(composer.getCompositeKeyHashCode());
      CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
      Modifier titleModifier = UiHelpers.materializeModifier(composer, root);
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, titlePolicy);
      DeviceTypes.update(setLocals, composer, titleLocals);
      NodeHashHelper.setHashAndInit(titleHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, titleModifier);

      String name = device.name;
      androidx.compose.material3.Typography typography = ComposeUtils.typography(composer);
      TextStyle titleStyle = typography.getTitleMedium();
      // The name has weight 1 without fill, so it can shrink to leave room for the star that
      // follows in the same row.
      AlertDialogKt.Text(name, new WeightModifier(1.0F, false), 0L, null, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 24960,
          110588);
      boolean main = device.main;
      long highlight = this.$textColor;
      // A main device gets a 6 dp gap and a 16 dp star in the text color, described by the
      // devices_main string.
      if (main) {
        composer.startReplaceGroup(1696245630);
        PainterKt.Spacer(composer, SizeExt.width(root, 6.0F));
        IconView.icon(ResourceUi.painter(R.drawable.ic_star, composer), StringResourcesKt.stringResource(R.string.devices_main, composer), Sizes.size(root, 16.0F), highlight, composer, 392, 0);
      } else {
        composer.startReplaceGroup(1677296229);
      }
      composer.endReplaceGroup();
      // Closes the title row; the status line follows inside the text column.
      composer.endNode();

      String status;
      // Revoked is checked before online, so a device that is both revoked and online shows
      // devices_revoked.
      if (revoked) {
        composer.startReplaceGroup(-499197911);
        status = StringResourcesKt.stringResource(R.string.devices_revoked, composer);
        composer.endReplaceGroup();
      } else if (online) {
        composer.startReplaceGroup(-499195288);
        status = StringResourcesKt.stringResource(R.string.devices_online, composer);
        composer.endReplaceGroup();
      } else {
        composer.startReplaceGroup(-499192954);
        long lastSeen = device.lastSeen;
        // Both branches below close their own inner group and then this one, so each path ends two
        // groups before the outer group closes at the end of this branch.
        composer.startReplaceGroup(-1427623475);
        long now = System.currentTimeMillis();
        String ago;
        // Less than a minute counts as "just now"
        if (now - lastSeen < 60000L) {
          composer.startReplaceGroup(-1564629435);
          ago = StringResourcesKt.stringResource(R.string.devices_just_now, composer);
          composer.endReplaceGroup();
          composer.endReplaceGroup();
        } else {
          composer.startReplaceGroup(-1587706827);
          composer.endReplaceGroup();
          // With a minimum resolution of 60000 ms the text is at least minute-based; in an English
          // locale, lastSeen five minutes ago gives a string such as 5 minutes ago.
          ago = DateUtils.getRelativeTimeSpanString(lastSeen, now, 60000L).toString();
          composer.endReplaceGroup();
        }
        // The relative text is inserted into the devices_last_seen format string as its only
        // argument.
        status = StringResourcesKt.formatStringResource(R.string.devices_last_seen, new Object[]{ago}, composer);
        composer.endReplaceGroup();
      }
      // The status line uses the accent tint and the small body style.
      AlertDialogKt.Text(status, null, tint, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.getBodySmall(), composer, 0, 0, 131066);
      // Closes the text column.
      composer.endNode();

      // The traffic column aligns its children to the end; it follows the weighted text column, so
      // it keeps its own width at the row's end.
      ColumnPolicy trafficPolicy = Layouts.columnPolicy(top, RowLayout.end, composer, 48);
      int trafficHash = Long.hashCode(composer.getCompositeKeyHashCode());
      CompositionLocalMap trafficLocals = composer.getCurrentCompositionLocalMap();
      Modifier trafficModifier = UiHelpers.materializeModifier(composer, root);
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, trafficPolicy);
      DeviceTypes.update(setLocals, composer, trafficLocals);
      NodeHashHelper.setHashAndInit(trafficHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, trafficModifier);

      // Total traffic is received plus sent bytes; formatFileSize renders it in locale-aware
      // units, so 1,500,000 bytes shows as about 1.5 MB.
      long traffic = device.receivedBytes + device.sentBytes;
      Context context = this.$context;
      String trafficText = Formatter.formatFileSize(context, traffic);
      TextStyle labelStyle = typography.getLabelMedium();
      // The traffic figure uses font weight 500 over the medium label style.
      AlertDialogKt.Text(trafficText, null, 0L, null, 0L, new FontWeight(500), null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 1572864, 0, 131006);
      // Only the current device gets the devices_this label under its traffic, in the text color.
      if (device.current) {
        composer.startReplaceGroup(874897087);
        AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.devices_this, composer), null, highlight, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            typography.getLabelSmall(), composer, 0, 0, 131066);
      } else {
        composer.startReplaceGroup(854848984);
      }
      // Closes whichever group the branch above opened.
      composer.endReplaceGroup();
      // Closes the traffic column. The next endNode closes the header row.
      composer.endNode();
      composer.endNode();

      // The details section is wrapped as a keyed composable lambda and receives the device,
      // context, text color, settings and divider flags, update time and every callback.
      Object details = ComposeFunctions.composableLambda(-609458205, new DeviceDetailsContent(device, context, this.$showSettings, highlight, this.$showDivider, this.$onClick, this.$updatedAt, this.$onRename, this.$onRemove, this.$onRevoke, this.$onLogout), composer);
      // The details are shown only while $isOnline is true, animated in and out, inside the outer
      // column that the next endNode closes.
      VisibilityUi.animated(this.$isOnline, null, null, null, null, details, composer, 1572870);
      composer.endNode();
    } else {
      // Nothing changed and skipping is allowed, so the composer keeps the nodes emitted last
      // time.
      composer.skipToGroupEnd();
    }
    return UnitSingleton.INSTANCE;
  }
}
