/*
 * One Function2 class serves two composable bodies chosen by variant: the first constructor builds
 * the update-download status column, the second sets up the app theme around the main screen. Both
 * constructors fill the same six untyped fields, and invoke casts them back by variant, so each
 * field must hold the type its constructor stored. In variant 0 the state values pick exactly one
 * message: downloading, failed, permission needed, ready, or release notes. In variant 1 the
 * stored font choice and a remembered reference to MainActivity.applySystemBars are handed to
 * ResourceUi.appTheme, with MainContent as its content.
 */
package unnamed;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import valvivan.ru.MainActivity;
import valvivan.ru.R;

import java.io.File;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;

public final class UiLambda implements Function2 {
   /**
    * 0 selects the update-status body; any other value runs the themed branch, and the second
    * constructor sets 1.
    */
   public final int variant;
   public final Object storage;
   public final Object info;
   public final Object isDownloading;
   public final Object isFailed;
   public final Object hasPermission;
   public final Object progress;

   public UiLambda(File storage, UpdateInfo info, MutableStateFlow isDownloading, ProgressValue progress, MutableStateFlow isFailed, MutableStateFlow hasPermission) {
      this.variant = 0;
      this.storage = storage;
      this.info = info;
      this.isDownloading = isDownloading;
      this.progress = progress;
      this.isFailed = isFailed;
      this.hasPermission = hasPermission;
   }

   /**
    * Field names follow the first constructor: here storage holds settings, info the activity,
    * isDownloading the model, isFailed the block list, hasPermission the DNS preferences and
    * progress the second SettingsStore.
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
      // rememberedValue returns this sentinel when nothing has yet been stored at the current
      // slot.
      Object empty = Composer.Companion.getEmpty();
      switch (variant) {
         case 0: {
            File file = (File) storage;
            UpdateInfo update = (UpdateInfo) info;
            StateValue downloading = (MutableStateFlow) isDownloading;
            ProgressValue downloadProgress = (ProgressValue) progress;
            StateValue failed = (MutableStateFlow) isFailed;
            StateValue permitted = (MutableStateFlow) hasPermission;
            Composer composer = (Composer) o;
            int flags = (Integer) o1;
            // Same skip check as other composable bodies: when flags bits 0 and 1 equal 2, the
            // body may be skipped.
            if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
               ColumnPolicy policy = Layouts.columnPolicy(ValueHelpers.arrangementTop, AlignmentCenter.start, composer, 0);
               int hash = Long.hashCode(composer.getCompositeKeyHashCode());
               CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
               Modifier root = Modifier.Companion;
               Modifier modifier = UiHelpers.materializeModifier(composer, root);
               NodeFactory constructor = ComposeNode.nodeFactory;
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }
               Updater.set(ComposeNode.setPolicy, composer, policy);
               Updater.set(ComposeNode.setLocals, composer, locals);
               Updater.setHash(composer, hash, ComposeNode.setHash);
               Updater.verify(composer, ComposeNode.check);
               Updater.set(ComposeNode.setModifier, composer, modifier);
               // Branch order sets priority: downloading wins over failed, and failed wins over
               // the file states, so with downloading and failed both true only the downloading
               // text shows.
               if ((Boolean) downloading.getValue()) {
                  composer.startReplaceGroup(2103850948);
                  AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.update_downloading, composer), null, 0L, null, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 262142);
                  PainterKt.Spacer(composer, Sizes.height(root, 12.0F));
                  // A negative fraction means the size is not known yet
                  if (downloadProgress.fraction() >= 0.0F) {
                     composer.startReplaceGroup(-1594696512);
                     // The reader is created on first composition and reused from the slot
                     // afterwards.
                     Object reader = composer.rememberedValue();
                     if (reader == empty) {
                        reader = new ProgressReader(0, downloadProgress);
                        composer.updateRememberedValue(reader);
                     }
                     // The bar takes its value through the reader function, not as a fixed number.
                     ProgressBar.linear((Function0) reader, Sizes.fillMaxWidth, 0L, 0L, 0, 0.0F, null, composer, 54);
                     composer.endReplaceGroup();
                  } else {
                     composer.startReplaceGroup(-1594692889);
                     // Used when the fraction is negative, since no percentage can be shown.
                     ProgressBar.indeterminate(Sizes.fillMaxWidth, 0L, 0L, 0, 0.0F, composer, 6);
                     composer.endReplaceGroup();
                  }
                  composer.endReplaceGroup();
               } else if ((Boolean) failed.getValue()) {
                  composer.startReplaceGroup(-1594689279);
                  AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.update_failed, composer), null, ((SpacingValues) composer.consume(CompositionLocals.localColors)).error, null, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                  composer.endReplaceGroup();
               } else if (file != null && !(Boolean) permitted.getValue()) {
                  composer.startReplaceGroup(-1594684996);
                  AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.update_permission, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142);
                  composer.endReplaceGroup();
               } else if (file != null) {
                  composer.startReplaceGroup(-1594682249);
                  AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.update_ready, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142);
                  composer.endReplaceGroup();
               } else {
                  composer.startReplaceGroup(-1594679921);
                  composer.startReplaceGroup(-1594679364);
                  String notes = update.notes;
                  String text = StringsKt.isBlank(notes) ? StringResourcesKt.stringResource(R.string.update_text, composer) : notes;
                  composer.endReplaceGroup();
                  AlertDialogKt.Text(text, null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142);
                  composer.endReplaceGroup();
               }
               // Closes the column opened above, after any branch.
               composer.endNode();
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
            Composer composer = (Composer) o;
            int flags = (Integer) o1;
            int activityFlags = MainActivity.stability;
            if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
               // The font is read from the "font" preference only on first composition; after
               // that, the remembered state is used.
               Object fontState = composer.rememberedValue();
               if (fontState == empty) {
                  FontChoice chosen = FontChoice.SYSTEM;
                  SharedPreferences preferences = settings.prefs;
                  String stored = preferences.getString("font", null);
                  if (stored != null) {
                     FontChoice parsed;
                     try {
                        // valueOf throws for an unknown name; the catch maps it to null, which
                        // keeps FontChoice.SYSTEM.
                        parsed = FontChoice.valueOf(stored);
                     } catch (Throwable e) {
                        parsed = null;
                     }
                     if (parsed != null) {
                        chosen = parsed;
                     }
                  }
                  // The choice is held in a state object that MainContent also receives, so the
                  // theme reads the current value on each pass.
                  fontState = ComposeUtils.mutableStateOf(chosen);
                  composer.updateRememberedValue(fontState);
               }
               MutableStateFlow fontValue = (MutableStateFlow) fontState;
               FontChoice font = (FontChoice) fontValue.getValue();
               // The applySystemBars reference is rebuilt when the activity instance changes and
               // is otherwise reused from the slot.
               boolean activityChanged = composer.changed(activity);
               Object applyBars = composer.rememberedValue();
               if (activityChanged || applyBars == empty) {
                  // Bound reference to activity.applySystemBars, which takes one boolean
                  // (descriptor (Z)V); it is passed to the theme as a Function1.
                  MethodRef reference = new MethodRef(1, activity, MainActivity.class, "applySystemBars", "applySystemBars(Z)V", 0,
                        0, 2);
                  composer.updateRememberedValue(reference);
                  applyBars = reference;
               }
               // The theme wraps MainContent, built as a keyed composable lambda over the
               // activity, model, stores, DNS preferences and font state.
               ResourceUi.appTheme(settings, font, (Function1) applyBars,
                     ComposeFunctions.composableLambda(936843743, new MainContent(activity, model, blockList, dnsPreferences, settings, otherSettings, fontValue), composer), composer, 3080);
            } else {
               // Skipping keeps the theme and content from the last composition.
               composer.skipToGroupEnd();
            }
            return unit;
         }
      }
   }
}
