/*
 * Composable body that takes a composer and change flags and draws a fixed-size connection card
 * through VpnButtons.Content. When an icon is supplied, it wraps the card modifier in a remembered
 * clickable with padding. In the error state it adds a label, and it picks the error or normal
 * container colour. The remaining fields, plus a body lambda built from a VpnConnectionBody, pass
 * straight through. All fields are set once in the constructor.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function2;

import valvivan.ru.R;

public final class VpnConnectionContent implements Function2 {
    public final Modifier modifier;
    public final Function2 icon;
    public final boolean isError;
    public final ColorScheme colors;
    public final String message;
    public final Function1 onAction;
    public final boolean isClickable;
    public final Shape shape;
    public final TextStyle textStyle;
    public final ButtonColors buttonColors;
    public final boolean shimmer;
    public final int paddingStart;
    public final int paddingEnd;
    public final TonalState tonal;
    public final Interaction interaction;
    public final Function2 trailing;
    public final Function2 leading;
    public final Dimens dimens;

    public VpnConnectionContent(Modifier modifier, Function2 icon, boolean isError, ColorScheme colors, String message, Function1 onAction, boolean isClickable, Shape shape, TextStyle textStyle, ButtonColors buttonColors, boolean shimmer, int paddingStart, int paddingEnd, TonalState tonal, Interaction interaction, Function2 trailing, Function2 leading, Dimens dimens) {
        this.modifier = modifier;
        this.icon = icon;
        this.isError = isError;
        this.colors = colors;
        this.message = message;
        this.onAction = onAction;
        this.isClickable = isClickable;
        this.shape = shape;
        this.textStyle = textStyle;
        this.buttonColors = buttonColors;
        this.shimmer = shimmer;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.tonal = tonal;
        this.interaction = interaction;
        this.trailing = trailing;
        this.leading = leading;
        this.dimens = dimens;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();

        // The body runs unless the low two flag bits equal 2 and the composer permits skipping; a
        // skipped call jumps to the end of its group.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            Modifier iconMod = Modifier.Companion;

            if (this.icon != null) {
                composer.startReplaceGroup(-903490605);
                // The click handler is created once and stored in the composer's remembered slot,
                // so recompositions reuse the same instance.
                Object captured = composer.rememberedValue();
                if (captured == Composer.Companion.getEmpty()) {
                    captured = new SuspendTask(25);
                    composer.updateRememberedValue(captured);
                }

                Modifier clickMod = ModifierUtils.clickable(iconMod, true, (Function1) captured);
                long iconColor = Locals.lineHeight(ComposeUtils.typography(composer).getBodySmall());

                // The body-small line height is kept only when the bits picked by the mask match
                // the expected value; otherwise it becomes Unspecified before conversion to dp.
                if ((0xff00000000L & iconColor) != 4294967296L) {
                    iconColor = Colors.Unspecified;
                }

                // Half the converted height goes into one of the padding arguments applied after
                // the clickable modifier.
                float iconSize = Locals.toDp((Density) composer.consume(Locals.LocalDensity), iconColor) / 2.0f;
                iconMod = ModifierHelpers.padding(clickMod, 0.0f, iconSize, 0.0f, 0.0f, 13);
                composer.endReplaceGroup();
            } else {
                // The no-icon branch still opens and closes its own keyed group, so both branches
                // keep a matching group structure.
                composer.startReplaceGroup(-903106918);
                composer.endReplaceGroup();
            }

            Modifier cardMod = this.modifier.then(iconMod);
            composer.consume(CompositionLocals.LocalLifecycleOwner);
            Context androidCtx = (Context) composer.consume(LocalKeys.context);
            // The default error message is read on every composition, though only the error state
            // uses it as the card's click label.
            String statusDesc = androidCtx.getResources().getString(R.string.default_error_message);

            if (this.isError) {
                cardMod = ModifierUtils.clickable(cardMod, false, new LabelSemantics(statusDesc, 4));
            }

            // The card is sized to 280 by 56 after the icon and error modifiers are chained onto
            // the caller's modifier.
            Modifier cardMod3 = SizeKt.size(cardMod, 280.0f, 56.0f);
            long bgColor = this.isError ? this.colors.errorContainerColor : this.colors.containerColor;
            ColorValue bg = new ColorValue(bgColor);
            VpnConnectionBody body = new VpnConnectionBody(this.message, this.isClickable, this.shimmer, this.tonal, this.interaction, this.isError, this.icon, this.trailing, this.leading, this.colors, this.dimens);
            Function2 bodyLambda = ComposeFunctions.composableLambda(-1189274459, body, composer);

            VpnButtons.Content(this.message, this.onAction, cardMod3, this.isClickable, this.shape, this.textStyle, this.buttonColors, this.shimmer, this.paddingStart, this.paddingEnd, this.tonal, null, this.interaction, bg, bodyLambda, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        return UnitSingleton.INSTANCE;
    }
}
