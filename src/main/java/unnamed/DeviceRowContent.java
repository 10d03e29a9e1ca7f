package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import valvivan.ru.R;

/**
 * Composable body for one device row: a padded column with a header row (icon with status badge,
 * name and status, traffic total) followed by the details section.
 */
public final class DeviceRowContent implements Invokable2 {
  public final DeviceInfo $device;
  public final boolean $isOnline;
  public final long $accentColor;
  public final long $textColor;
  public final boolean $showSettings;
  public final boolean $showDivider;
  public final Invokable0 $onClick;
  public final long $updatedAt;
  public final Invokable0 $onRename;
  public final Invokable0 $onRemove;
  public final Invokable0 $onRevoke;
  public final Invokable0 $onLogout;
  public final Context $context;

  public DeviceRowContent(boolean isOnline, long accentColor, DeviceInfo device, long textColor, Context context, boolean showSettings, boolean showDivider, Invokable0 onClick, long updatedAt, Invokable0 onRename, Invokable0 onRemove, Invokable0 onRevoke, Invokable0 onLogout) {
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
    UiComposer composer = (UiComposer) o;
    int flags = (Integer) o1;
    // The body runs only when shouldRun allows it. Otherwise skipToGroupEnd keeps the previous
    // output for this group.
    if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
      ModifierRoot root = ModifierRoot.INSTANCE;
      UiModifier padded = ModifierExt.padding(root, 16.0F);
      VerticalArrangement top = CloseHelper.top;
      HorizontalAlignment start = ContextKey.start;
      ColumnPolicy columnPolicy = ColumnLayout.policy(top, start, composer, 0);
      int columnHash = Long.hashCode(composer.keyHash);
      LocalMap columnLocals = composer.localMap();
      UiModifier columnModifier = GeometryHelper.materialize(composer, padded);
      NodeConstructor constructor = UiNodeOps.constructor;
      // Every layout node follows the same order: start the node, create it when inserting or
      // reuse it otherwise, then set policy, locals, hash, initializer and modifier. Each node
      // opened here must be matched by an endGroup(true) below.
      composer.startNode();
      if (composer.inserting) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      NodeSetter setPolicy = UiNodeOps.setPolicy;
      DeviceTypes.update(setPolicy, composer, columnPolicy);
      NodeSetter setLocals = UiNodeOps.setLocals;
      DeviceTypes.update(setLocals, composer, columnLocals);
      Integer boxedHash = columnHash;
      NodeSetter setHash = UiNodeOps.setHash;
      DeviceTypes.updateHash(composer, boxedHash, setHash);
      NodeInitializer initializer = UiNodeOps.initializer;
      DeviceTypes.initialize(composer, initializer);
      NodeSetter setModifier = UiNodeOps.setModifier;
      DeviceTypes.update(setModifier, composer, columnModifier);

      // Header row: icon, name/status column, traffic column
      VerticalAlignment centerVertically = ContextKey.centerVertically;
      HorizontalArrangement rowStart = CloseHelper.start;
      RowPolicy rowPolicy = RowLayout.policy(rowStart, centerVertically, composer, 48);
      int rowHash = Long.hashCode(composer.keyHash);
      LocalMap rowLocals = composer.localMap();
      UiModifier rowModifier = GeometryHelper.materialize(composer, root);
      composer.startNode();
      if (composer.inserting) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, rowPolicy);
      DeviceTypes.update(setLocals, composer, rowLocals);
      NodeHashHelper.setHashAndInit(rowHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, rowModifier);

      BoxPolicy boxPolicy = BoxLayout.policy(ContextKey.topStart, false);
      int boxHash = Long.hashCode(composer.keyHash);
      LocalMap boxLocals = composer.localMap();
      UiModifier boxModifier = GeometryHelper.materialize(composer, root);
      composer.startNode();
      if (composer.inserting) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, boxPolicy);
      DeviceTypes.update(setLocals, composer, boxLocals);
      NodeHashHelper.setHashAndInit(boxHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, boxModifier);

      ContextKey boxScope = ContextKey.boxScope;
      BoxAlignment center = ContextKey.center;
      // The icon tile is 44 by 44 with corner radius 14. Its background is the accent color at 14%
      // alpha.
      UiModifier iconShape = ClipExt.clip(SizeExt.size(root, 44.0F), Shapes.rounded(14.0F));
      long tint = this.$accentColor;
      long iconBackground = ColorUtil.withAlpha(0.14F, tint);
      UiShape rectangle = ShapeDefaults.rectangle;
      UiModifier iconModifier = ModifierExt.background(iconShape, iconBackground, rectangle);
      BoxPolicy iconPolicy = BoxLayout.policy(center, false);
      int iconHash = Long.hashCode(composer.keyHash);
      LocalMap iconLocals = composer.localMap();
      UiModifier iconBoxModifier = GeometryHelper.materialize(composer, iconModifier);
      composer.startNode();
      if (composer.inserting) {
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
      // Only "tv" gets the TV icon, and the four desktop platforms share the computer icon. Any
      // other value falls back to the smartphone icon. The platform must not be null, because a
      // switch on a String throws NullPointerException for null.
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
      // Closes only the inner icon tile. The outer box stays open so the badge can be aligned to
      // its top end corner.
      composer.endGroup(true);

      // Status badge in the corner of the icon
      if (!online && !revoked) {
        composer.startGroup(1156123921);
      } else {
        composer.startGroup(1174001776);
        UiModifier badge = SizeExt.size(boxScope.align(ContextKey.topEnd), 12.0F);
        RoundedShape circle = Shapes.circle;
        BoxLayout.box(ModifierExt.background(ClipExt.clip(ModifierExt.padding(ModifierExt.background(ClipExt.clip(badge, circle), ((UiColors) composer.consume(ColorLocals.colors)).outline, rectangle), 2.0F), circle), tint, rectangle), composer, 0);
      }
      composer.endGroup(false);
      // Closes the outer box that holds the tile and the badge.
      composer.endGroup(true);

      ResourceUi.spacer(composer, SizeExt.width(root, 14.0F));
      // The text column takes the width left between the icon and the traffic column.
      UiModifier weighted = RowWeights.fill();
      ColumnPolicy textPolicy = ColumnLayout.policy(top, start, composer, 0);
      int textHash = Long.hashCode(composer.keyHash);
      LocalMap textLocals = composer.localMap();
      UiModifier textModifier = GeometryHelper.materialize(composer, weighted);
      composer.startNode();
      if (composer.inserting) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, textPolicy);
      DeviceTypes.update(setLocals, composer, textLocals);
      NodeHashHelper.setHashAndInit(textHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, textModifier);

      RowPolicy titlePolicy = RowLayout.policy(rowStart, centerVertically, composer, 48);
      int titleHash = Long.hashCode(composer.keyHash);
      LocalMap titleLocals = composer.localMap();
      UiModifier titleModifier = GeometryHelper.materialize(composer, root);
      composer.startNode();
      if (composer.inserting) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, titlePolicy);
      DeviceTypes.update(setLocals, composer, titleLocals);
      NodeHashHelper.setHashAndInit(titleHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, titleModifier);

      String name = device.name;
      LocalKey typographyKey = TypographyLocals.typography;
      UiTextStyle titleStyle = ((UiTypography) composer.consume(typographyKey)).title;
      // The name has weight 1 without filling, so the star that follows it stays inside the row.
      TextView.text(name, new WeightModifier(1.0F, false), 0L, null, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 24960,
          110588);
      boolean main = device.main;
      long highlight = this.$textColor;
      // The star and its label appear only for the main device.
      if (main) {
        composer.startGroup(1696245630);
        ResourceUi.spacer(composer, SizeExt.width(root, 6.0F));
        IconView.icon(ResourceUi.painter(R.drawable.ic_star, composer), FlagInfoFactory.getString(R.string.devices_main, composer), SizeExt.size(root, 16.0F), highlight, composer, 392, 0);
      } else {
        composer.startGroup(1677296229);
      }
      composer.endGroup(false);
      // Closes the title row.
      composer.endGroup(true);

      String status;
      // Revoked takes precedence over online. Only a device that is neither shows a last seen
      // time.
      if (revoked) {
        composer.startGroup(-499197911);
        status = FlagInfoFactory.getString(R.string.devices_revoked, composer);
        composer.endGroup(false);
      } else if (online) {
        composer.startGroup(-499195288);
        status = FlagInfoFactory.getString(R.string.devices_online, composer);
        composer.endGroup(false);
      } else {
        composer.startGroup(-499192954);
        long lastSeen = device.lastSeen;
        composer.startGroup(-1427623475);
        long now = System.currentTimeMillis();
        String ago;
        // Less than a minute counts as "just now"
        if (now - lastSeen < 60000L) {
          composer.startGroup(-1564629435);
          ago = FlagInfoFactory.getString(R.string.devices_just_now, composer);
          composer.endGroup(false);
          // Each branch closes its own group and the enclosing one opened before the clock read,
          // so both paths leave the same nesting.
          composer.endGroup(false);
        } else {
          composer.startGroup(-1587706827);
          composer.endGroup(false);
          // The 60000 ms minimum resolution reports spans in whole minutes or coarser units, never
          // seconds.
          ago = DateUtils.getRelativeTimeSpanString(lastSeen, now, 60000L).toString();
          composer.endGroup(false);
        }
        status = FlagInfoFactory.getFormattedString(R.string.devices_last_seen, new Object[]{ago}, composer);
        composer.endGroup(false);
      }
      TextView.text(status, null, tint, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((UiTypography) composer.consume(typographyKey)).body, composer, 0, 0, 131066);
      composer.endGroup(true);

      ColumnPolicy trafficPolicy = ColumnLayout.policy(top, ContextKey.end, composer, 48);
      int trafficHash = Long.hashCode(composer.keyHash);
      LocalMap trafficLocals = composer.localMap();
      UiModifier trafficModifier = GeometryHelper.materialize(composer, root);
      composer.startNode();
      if (composer.inserting) {
        composer.createNode(constructor);
      } else {
        composer.useNode();
      }
      DeviceTypes.update(setPolicy, composer, trafficPolicy);
      DeviceTypes.update(setLocals, composer, trafficLocals);
      NodeHashHelper.setHashAndInit(trafficHash, composer, setHash, composer, initializer);
      DeviceTypes.update(setModifier, composer, trafficModifier);

      // Traffic is received plus sent bytes. For example, 1500000 + 500000 gives 2000000 bytes,
      // which is then formatted for display.
      long traffic = device.receivedBytes + device.sentBytes;
      Context context = this.$context;
      String trafficText = Formatting.fileSize(context, traffic);
      UiTextStyle labelStyle = ((UiTypography) composer.consume(typographyKey)).label;
      TextView.text(trafficText, null, 0L, null, 0L, FontWeights.medium, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 1572864, 0, 131006);
      // The "this device" caption appears only for the current device.
      if (device.current) {
        composer.startGroup(874897087);
        TextView.text(FlagInfoFactory.getString(R.string.devices_this, composer), null, highlight, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            ((UiTypography) composer.consume(typographyKey)).caption, composer, 0, 0, 131066);
      } else {
        composer.startGroup(854848984);
      }
      composer.endGroup(false);
      // Closes the traffic column. The next endGroup closes the header row.
      composer.endGroup(true);
      composer.endGroup(true);

      ComposableContent details = ComposableFactory.lambda(-609458205, new DeviceDetailsContent(device, context, this.$showSettings, highlight, this.$showDivider, this.$onClick, this.$updatedAt, this.$onRename, this.$onRemove, this.$onRevoke, this.$onLogout), composer);
      // $isOnline drives the visibility of the details. All row callbacks are passed through to
      // DeviceDetailsContent.
      VisibilityUi.animated(this.$isOnline, null, null, null, null, details, composer, 1572870);
      composer.endGroup(true);
    } else {
      composer.skipToGroupEnd();
    }
    return UnitSingleton.INSTANCE;
  }
}
