/*
 * Emits Compose UI by driving the Composer directly. containerWithDefaults fills in a default
 * modifier and the shared defaultColors, wraps its content in a composable lambda built from
 * ContextMenuContent, and passes it to styledBox. styledBox lays the children out in a scrollable
 * column with a shadow and a background. labeledButton emits one clickable row with an optional
 * tinted icon box and a label that fills the remaining width, using enabled or disabled colors.
 * Each function packs per-parameter change flags into an int, skips its body when every argument
 * is reported unchanged, and registers a restart block that holds the same arguments.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public abstract class ButtonUi {

    /**
     * Shared by containerWithDefaults whenever the caller asks for default colors, so every
     * defaulted panel uses this one instance.
     */
    public static final ContextMenuColors defaultColors;

    static {
        long contentColor = Color.BLACK;
        // In order: a white background; black text and icon; disabled text and icon black at
        // alpha 0.38.
        defaultColors = new ContextMenuColors(
                Color.WHITE,
                contentColor,
                contentColor,
                Color.withAlpha(0.38f, contentColor),
                Color.withAlpha(0.38f, contentColor)
        );
    }

    /**
     * i carries the caller's change flags, with one bit group per parameter. The result is a
     * single layout node whose children are whatever content emits inside the ColumnScope.
     */
    public static final void styledBox(final ContextMenuColors colors, final Modifier modifier, final Function3 content, Composer composer, int i) {
        int i2;
        composer.startRestartGroup(-527864079);
        // colors owns mask 6, modifier mask 48 and content mask 384. A slot the caller left at
        // zero is filled by asking the composer: 4, 32 or 256 means the value changed, and 2, 16
        // or 128 means it did not.
        if ((i & 6) == 0) {
            i2 = (composer.changed(colors) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changedInstance(content) ? 256 : 128;
        }
        // Masking with 147 keeps bit 0 and the low bit of each slot. The result equals 146 only
        // when all three slots hold 2, 16 and 128 (none changed) and bit 0 is clear. That is the
        // one case that reaches skipToGroupEnd.
        if (composer.shouldExecute((i2 & 147) != 146, i2 & 1)) {
            // The chain runs in this order: a 3-unit black shadow on the caller's modifier, the
            // colors.background fill with edge insets, an intrinsic max width so the column
            // matches its widest child, vertical padding only, then a vertical scroll whose state
            // is remembered.
            Modifier modifier2 = ScrollKt.verticalScroll(ModifierHelpers.paddingSymmetric(ModifierHelpers.background(ComposeUtils.shadow(modifier, 3.0f, DpHelper.rounded(4.0f), Color.BLACK, Color.BLACK, 28), colors.background, VpnScreenHelpers.edgeInsets).then(IntrinsicKt.width(Modifier.Companion, IntrinsicSize.Max)), 0.0f, ContextMenuSpec.verticalPadding), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
            // This moves content's flag bits from mask 896 to mask 7168. For example, 256
            // (changed) becomes 2048.
            int contentFlags = i2 << 3 & 7168;
            ColumnPolicy columnMeasurePolicy = Layouts.columnPolicy(ValueHelpers.arrangementTop, AlignmentCenter.start, composer, 0);
            // The hash and composition locals are read before the node is emitted so they can be
            // written into it below.
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap scope = composer.getCurrentCompositionLocalMap();

            Modifier decoratedModifier = UiHelpers.materializeModifier(composer, modifier2);

            NodeFactory factory = ComposeNode.nodeFactory;

            // A node is created on first insertion and reused on recomposition. The Updater writes
            // that follow need that node to exist, and endNode closes it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            Updater.set(ComposeNode.setPolicy, composer, columnMeasurePolicy);
            Updater.set(ComposeNode.setLocals, composer, scope);
            Updater.setHash(composer, hash, ComposeNode.setHash);
            Updater.verify(composer, ComposeNode.check);
            Updater.set(ComposeNode.setModifier, composer, decoratedModifier);
            Integer changed = contentFlags >> 6 & 112 | 6;
            // Content runs while this node is open, so everything it emits becomes a child of the
            // column.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, changed);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart is needed. Otherwise a block carrying the
        // same colors, modifier, content and original flags i is registered.
        ScopeUpdateScope it = composer.endRestartGroup();
        if (it == null) {
            return;
        }
        it.updateScope(new ContextMenuBlock(colors, modifier, content, i, 0, 5));
    }

    /**
     * Bit 1 of i2 selects the default modifier and bit 2 selects defaultColors. A defaulted
     * parameter is replaced before use.
     */
    public static final void containerWithDefaults(Modifier modifier, ContextMenuColors colors, final Function1 content, Composer composer, final int i, final int i2) {
        composer.startRestartGroup(-625529233);
        int defaultModifier = i2 & 1;
        int i3;
        // A defaulted modifier slot is marked 6 without asking the composer, since its value comes
        // from Modifier.Companion.
        if (defaultModifier != 0) {
            i3 = i | 6;
        } else {
            i3 = (composer.changed(modifier) ? 4 : 2) | i;
        }
        int defaultColorsMask = i2 & 2;
        // The colors slot follows the same rule with 48. The content slot is always compared by
        // instance.
        int i7 = (defaultColorsMask != 0 ? i3 | 48 : i3 | (composer.changed(colors) ? 32 : 16)) | (composer.changedInstance(content) ? 256 : 128);
        if (composer.shouldExecute((i7 & 147) != 146, i7 & 1)) {
            // Defaults are applied only on the executing path. On the skip path the parameters
            // keep the values passed in.
            if (defaultModifier != 0) {
                modifier = Modifier.Companion;
            }
            if (defaultColorsMask != 0) {
                colors = defaultColors;
            }
            // The flag bits are swapped to match styledBox's parameter order. The modifier slot
            // moves from bits 1-3 to 4-6 (4 becomes 32), colors moves from 4-6 to 1-3 (32 becomes
            // 4), and content gets the fixed 384.
            styledBox(colors, modifier, (Function3) ComposeFunctions.composableLambda(-250345048, new ContextMenuContent(content, colors, 1), composer), composer, (i7 << 3 & 112) | (i7 >> 3 & 14 | 384));
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block gets the possibly defaulted values plus the original i2, so the
        // default bits are applied again on restart.
        final Modifier modifier2 = modifier;
        final ContextMenuColors colors2 = colors;
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.updateScope(new ContextMenuBlock(modifier2, colors2, content, i, i2, 0));
    }

    /**
     * This emits one row node. Each of the six parameters has a flag slot in i: 6, 48, 384, 3072,
     * 24576 and 196608.
     */
    public static final void labeledButton(final String label, final boolean enabled, final ContextMenuColors colors, Modifier modifier, final Function3 icon, final Function0 onClick, Composer composer, int i) {
        int i2;
        composer.startRestartGroup(-2001167027);
        if ((i & 6) == 0) {
            i2 = (composer.changed(label) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(enabled) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changed(colors) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composer.changedInstance(icon) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            i2 |= composer.changedInstance(onClick) ? 131072 : 65536;
        }
        // 74899 keeps bit 0 and the low bit of all six slots. The result equals 74898 only when
        // every parameter is unchanged and bit 0 is clear.
        if (composer.shouldExecute((i2 & 74899) != 74898, i2 & 1)) {
            float horizontalPadding = ContextMenuSpec.horizontalPadding;
            Arrangement.Horizontal arrangement = ContextMenuHelpers.spacedBy(horizontalPadding);
            // The click handler is rebuilt when the enabled or onClick slot holds its higher
            // value, or when the stored value is Composer.Empty.
            boolean anyChanged = ((i2 & 112) == 32) | ((i2 & 458752) == 131072);
            Object value = composer.rememberedValue();
            // The remembered click handler captures onClick and enabled, so it is replaced
            // whenever either one changes.
            if (anyChanged || value == Composer.Companion.getEmpty()) {
                value = new ContextMenuClick(0, onClick, enabled);
                composer.updateRememberedValue(value);
            }
            // The row is clickable with label as its description and fills the width. sizeIn then
            // limits it to 112-280 wide and exactly 48 tall, and horizontal padding insets the
            // content.
            Modifier decoratedModifier = ModifierHelpers.paddingSymmetric(ContextMenuHelpers.sizeIn(ModifierHelpers.clickable(modifier, enabled, label, (Function0) value, 12).then(Sizes.fillMaxWidth), 112.0f, 48.0f, 280.0f, 48.0f), horizontalPadding, 0.0f);

            // The row spaces its children by horizontalPadding and aligns them vertically using
            // ContextMenuSpec.verticalAlignment.
            MeasurePolicy rememberBoxMeasurePolicy = RowKt.rowMeasurePolicy(arrangement, ContextMenuSpec.verticalAlignment, composer, 54);

            int hash = Long.hashCode(composer.getCompositeKeyHashCode());

            CompositionLocalMap scope = composer.getCurrentCompositionLocalMap();
            Modifier modifier3 = UiHelpers.materializeModifier(composer, decoratedModifier);
            NodeFactory factory = ComposeNode.nodeFactory;

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            Updater.set(ComposeNode.setPolicy, composer, rememberBoxMeasurePolicy);
            Updater.set(ComposeNode.setLocals, composer, scope);
            Updater.setHash(composer, hash, ComposeNode.setHash);
            Updater.verify(composer, ComposeNode.check);
            Updater.set(ComposeNode.setModifier, composer, modifier3);

            // Both branches open with their own key, so the two cases are kept apart. The icon
            // branch also closes the nested box with endNode().
            if (icon == null) {
                composer.startReplaceGroup(-1597947094);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1597947093);
                float iconSize = ContextMenuSpec.iconSize;

                // The icon box is constrained by iconSize and has a zero minimum height.
                Modifier paddedModifier = ContextMenuHelpers.requiredSizeIn(Modifier.Companion, iconSize, 0.0f, iconSize, iconSize, 2);
                BoxPolicy iconBoxPolicy = Layouts.boxPolicy(AlignmentCenter.topStart, false);

                int hash2 = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap scope2 = composer.getCurrentCompositionLocalMap();
                Modifier modifier4 = UiHelpers.materializeModifier(composer, paddedModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                Updater.set(ComposeNode.setPolicy, composer, iconBoxPolicy);
                Updater.set(ComposeNode.setLocals, composer, scope2);
                NodeUpdates.setHashAndVerify(hash2, composer, ComposeNode.setHash, composer, ComposeNode.check);
                Updater.set(ComposeNode.setModifier, composer, modifier4);

                // The tint is chosen by enabled and passed to icon as a Color, so the caller's
                // icon draws with the matching state.
                long iconTintArgb = enabled ? colors.icon : colors.disabledIcon;
                icon.invoke(new Color(iconTintArgb), composer, 0);
                composer.endNode();
                composer.endReplaceGroup();
            }

            // The text colour follows the same enabled or disabled choice as the icon tint.
            long textArgb = enabled ? colors.text : colors.disabledText;

            TextStyle textStyle = ContextMenuHelpers.textStyle(textArgb, ContextMenuSpec.fontSize, ContextMenuSpec.fontWeight, ContextMenuSpec.letterSpacing, ContextMenuSpec.textAlign, ContextMenuSpec.lineHeight, 16613240);

            // A weight of 1 with fill makes the label take all the width the icon box leaves.
            Modifier rowSizeModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true);
            // (i2 & 14) forwards only the label's change bits to the text call.
            ContextMenuHelpers.basicText(label, rowSizeModifier, textStyle, 0, false, 1, 0, null, composer, (i2 & 14) | 1572864, 952);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The restart block stores all six arguments with the original flags i.
        endRestartGroup.updateScope(new ContextMenuItemBlock(label, enabled, colors, modifier, icon, onClick, i));
    }
}
