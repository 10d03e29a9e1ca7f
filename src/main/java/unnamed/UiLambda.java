package unnamed;

import android.content.SharedPreferences;

import valvivan.ru.MainActivity;
import valvivan.ru.R;

import java.io.File;

/**
 * Holds two composable bodies chosen by variant. Each field holds a different type depending on
 * the variant, so each case casts the fields back in the order its constructor stored them.
 */
public final class UiLambda implements Invokable2 {
   public final int variant;
   public final Object storage;
   public final Object info;
   public final Object isDownloading;
   public final Object isFailed;
   public final Object hasPermission;
   public final Object progress;

   /**
    * Variant 0: the update content, showing download state, progress and release notes.
    */
   public UiLambda(File storage, UpdateInfo info, MutableValue isDownloading, ProgressValue progress, MutableValue isFailed, MutableValue hasPermission) {
      this.variant = 0;
      this.storage = storage;
      this.info = info;
      this.isDownloading = isDownloading;
      this.progress = progress;
      this.isFailed = isFailed;
      this.hasPermission = hasPermission;
   }

   /**
    * Variant 1: the app root, which applies the theme, the stored font and the system bar
    * callback.
    */
   public UiLambda(SettingsStore settings, MainActivity activity, ScreenModel model, BlockListStore blockList, DnsPreferences dnsPreferences, SettingsStore otherSettings) {
      this.variant = 1;
      this.storage = settings;
      this.info = activity;
      this.isDownloading = model;
      this.isFailed = blockList;
      this.hasPermission = dnsPreferences;
      this.progress = otherSettings;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      UnitSingleton unit = UnitSingleton.INSTANCE;
      EmptyMarker empty = ComposerMarkers.EMPTY;
      switch (variant) {
         case 0: {
            File file = (File) storage;
            UpdateInfo update = (UpdateInfo) info;
            Source downloading = (MutableValue) isDownloading;
            ProgressValue downloadProgress = (ProgressValue) progress;
            Source failed = (MutableValue) isFailed;
            Source permitted = (MutableValue) hasPermission;
            UiComposer composer = (UiComposer) o;
            int flags = (Integer) o1;
            // When skipping is allowed, skipToGroupEnd keeps the previous output.
            if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
               ColumnPolicy policy = ColumnLayout.policy(CloseHelper.top, ContextKey.start, composer, 0);
               int hash = Long.hashCode(composer.keyHash);
               LocalMap locals = composer.localMap();
               ModifierRoot root = ModifierRoot.INSTANCE;
               UiModifier modifier = GeometryHelper.materialize(composer, root);
               NodeConstructor constructor = UiNodeOps.constructor;
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               DeviceTypes.update(UiNodeOps.setPolicy, composer, policy);
               DeviceTypes.update(UiNodeOps.setLocals, composer, locals);
               DeviceTypes.updateHash(composer, hash, UiNodeOps.setHash);
               DeviceTypes.initialize(composer, UiNodeOps.initializer);
               DeviceTypes.update(UiNodeOps.setModifier, composer, modifier);
               // The order of checks decides the text shown. Downloading beats failed, failed
               // beats missing permission, and permission beats ready. Notes appear only when
               // there is no file.
               if ((Boolean) downloading.getValue()) {
                  composer.startGroup(2103850948);
                  TextView.text(FlagInfoFactory.getString(R.string.update_downloading, composer), null, 0L, null, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142);
                  ResourceUi.spacer(composer, SizeExt.height(root, 12.0F));
                  // A negative fraction means the size is not known yet
                  if (downloadProgress.fraction() >= 0.0F) {
                     composer.startGroup(-1594696512);
                     // The reader is created once and remembered, so the progress bar keeps the
                     // same lambda and reads the current fraction each time.
                     Object reader = composer.rememberedValue();
                     if (reader == empty) {
                        reader = new ProgressReader(0, downloadProgress);
                        composer.updateRememberedValue(reader);
                     }
                     ProgressBar.linear((Invokable0) reader, SizeExt.fillMaxWidth, 0L, 0L, 0, 0.0F, null, composer, 54);
                     composer.endGroup(false);
                  } else {
                     composer.startGroup(-1594692889);
                     ProgressBar.indeterminate(SizeExt.fillMaxWidth, 0L, 0L, 0, 0.0F, composer, 6);
                     composer.endGroup(false);
                  }
                  composer.endGroup(false);
               } else if ((Boolean) failed.getValue()) {
                  composer.startGroup(-1594689279);
                  TextView.text(FlagInfoFactory.getString(R.string.update_failed, composer), null, ((UiColors) composer.consume(ColorLocals.colors)).error, null, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                  composer.endGroup(false);
               } else if (file != null && !(Boolean) permitted.getValue()) {
                  composer.startGroup(-1594684996);
                  TextView.text(FlagInfoFactory.getString(R.string.update_permission, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142);
                  composer.endGroup(false);
               } else if (file != null) {
                  composer.startGroup(-1594682249);
                  TextView.text(FlagInfoFactory.getString(R.string.update_ready, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142);
                  composer.endGroup(false);
               } else {
                  composer.startGroup(-1594679921);
                  composer.startGroup(-1594679364);
                  String notes = update.notes;
                  // Blank notes fall back to the generic update text.
                  String text = StringUtil.isBlank(notes) ? FlagInfoFactory.getString(R.string.update_text, composer) : notes;
                  composer.endGroup(false);
                  TextView.text(text, null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142);
                  composer.endGroup(false);
               }
               composer.endGroup(true);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
         default: {
            SettingsStore settings = (SettingsStore) storage;
            MainActivity activity = (MainActivity) info;
            ScreenModel model = (ScreenModel) isDownloading;
            BlockListStore blockList = (BlockListStore) isFailed;
            DnsPreferences dnsPreferences = (DnsPreferences) hasPermission;
            SettingsStore otherSettings = (SettingsStore) progress;
            UiComposer composer = (UiComposer) o;
            int flags = (Integer) o1;
            int activityFlags = MainActivity.stability;
            if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
               // The font is read from preferences only the first time this slot is empty. Later
               // changes go through fontValue.
               Object fontState = composer.rememberedValue();
               if (fontState == empty) {
                  FontChoice chosen = FontChoice.SYSTEM;
                  SharedPreferences preferences = settings.prefs;
                  // A missing key keeps SYSTEM. An unknown stored name makes valueOf throw, which
                  // is caught, so SYSTEM is kept as well.
                  String stored = preferences.getString("font", null);
                  if (stored != null) {
                     FontChoice parsed;
                     try {
                        parsed = FontChoice.valueOf(stored);
                     } catch (Throwable e) {
                        parsed = null;
                     }
                     if (parsed != null) {
                        chosen = parsed;
                     }
                  }
                  fontState = StateFactory.mutableOf(chosen);
                  composer.updateRememberedValue(fontState);
               }
               MutableValue fontValue = (MutableValue) fontState;
               FontChoice font = (FontChoice) fontValue.getValue();
               boolean activityChanged = composer.changed(activity);
               Object applyBars = composer.rememberedValue();
               // The applySystemBars reference is rebuilt when the activity changes, so it does
               // not keep pointing at an earlier activity.
               if (activityChanged || applyBars == empty) {
                  MethodRef reference = new MethodRef(1, activity, MainActivity.class, "applySystemBars", "applySystemBars(Z)V", 0,
                        0, 2);
                  composer.updateRememberedValue(reference);
                  applyBars = reference;
               }
               ResourceUi.appTheme(settings, font, (Invokable1) applyBars,
                     ComposableFactory.lambda(936843743, new MainContent(activity, model, blockList, dnsPreferences, settings, otherSettings, fontValue), composer), composer, 3080);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
      }
   }
}
