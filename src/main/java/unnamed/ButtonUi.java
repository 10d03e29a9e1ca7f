package unnamed;

public abstract class ButtonUi {

    public static final xp defaultColors;

    static {
        uo palette = y7.a;
        long contentColor = hl.b;
        // In order: a background hl.c; text and icon colors hl.b; disabled text and icon colors
        // hl.b(0.38f, hl.b).
        defaultColors = new xp(
                hl.c,
                contentColor,
                contentColor,
                hl.b(0.38f, contentColor),
                hl.b(0.38f, contentColor)
        );
    }

    public static final void styledBox(final xp colors, final ar0 modifier, final dn content, o80 composer, int i) {
        int i2;
        composer.X(-527864079);
        // Each parameter has a 3-bit slot in i: colors bits 1-2, modifier 4-5, content 7-8. A slot
        // left at 0 by the caller is filled with its higher or lower value.
        if ((i & 6) == 0) {
            i2 = (composer.f(colors) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.f(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.h(content) ? 256 : 128;
        }
        // 147 masks bit 0 and the lower value of all three slots. The result equals 146 only when
        // each slot holds its lower value (2, 16, 128) and bit 0 is clear.
        if (composer.O(i2 & 1, (i2 & 147) != 146)) {
            se alignment = zp.a;
            ar0 modifier2 = aq0.W(af0.X(af0.u(yw.a0(modifier, 3.0f, ma1.a(4.0f), 0L, 0L, 28), colors.a, a32.y).c(new xe0()), 0.0f, zp.d, 1), aq0.R(composer));
            // Moves content's slot from bits 7-9 to 10-12. The shift below then brings it to bits
            // 4-6, for example 256 becomes 2048, then 32 | 6 = 38.
            int contentFlags = i2 << 3 & 7168;
            zl columnMeasurePolicy = xl.a(d5.d, d3.q, composer, 0);
            int hash = Long.hashCode(composer.T);
            z11 scope = composer.l();

            ar0 decoratedModifier = aq0.M(composer, modifier2);

            so factory = ao.b;

            composer.Z();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.j0();
            }

            aa APPLIER = ao.f;
            mh1.K(APPLIER, composer, columnMeasurePolicy);
            aa COMPOSITION_LOCAL_MAP = ao.e;
            mh1.K(COMPOSITION_LOCAL_MAP, composer, scope);
            aa SET_COMPOSITE_KEY_HASH = ao.g;
            mh1.B(composer, hash, SET_COMPOSITE_KEY_HASH);
            i4 SET_COMPOSITE_KEY_HASH_1 = ao.h;
            mh1.J(composer, SET_COMPOSITE_KEY_HASH_1);
            aa SET_MODIFIER = ao.d;
            mh1.K(SET_MODIFIER, composer, decoratedModifier);
            Integer changed = contentFlags >> 6 & 112 | 6;
            content.d(am.a, composer, changed);
            composer.p(true);
        } else {
            composer.R();
        }
        e71 it = composer.r();
        if (it == null) {
            return;
        }
        // Registered with the untouched i, so a repeat call starts from the caller's flags.
        it.d = new i8(colors, modifier, content, i, 5);
    }

    public static final void containerWithDefaults(ar0 modifier, xp colors, final r70 content, o80 composer, final int i, final int i2) {
        composer.X(-625529233);
        // Bit 0 of i2 defaults modifier, and bit 1 defaults colors. A defaulted parameter's slot
        // is forced to 6 or 48, so its value is not examined.
        int defaultModifier = i2 & 1;
        int i3;
        if (defaultModifier != 0) {
            i3 = i | 6;
        } else {
            i3 = (composer.f(modifier) ? 4 : 2) | i;
        }
        int defaultColorsMask = i2 & 2;
        int i7 = (defaultColorsMask != 0 ? i3 | 48 : i3 | (composer.f(colors) ? 32 : 16)) | (composer.h(content) ? 256 : 128);
        if (composer.O(i7 & 1, (i7 & 147) != 146)) {
            if (defaultModifier != 0) {
                modifier = xq0.a;
            }
            if (defaultColorsMask != 0) {
                colors = defaultColors;
            }
            // styledBox takes colors first. The modifier slot moves up 3 bits, the colors slot
            // moves down 3 bits, and 384 marks content as given. Example: i7 = 4 | 32 gives 32 | 4
            // | 384.
            styledBox(colors, modifier, d2.G(-250345048, new vf(content, colors, 1), composer), composer, (i7 << 3 & 112) | (i7 >> 3 & 14 | 384));
        } else {
            composer.R();
        }
        final ar0 modifier2 = modifier;
        final xp colors2 = colors;
        e71 endRestartGroup = composer.r();
        if (endRestartGroup == null) {
            return;
        }
        // Stores the resolved modifier and colors, but the original i and i2.
        endRestartGroup.d = new i8(modifier2, colors2, content, i, i2);
    }

    public static final void labeledButton(final String label, final boolean enabled, final xp colors, ar0 modifier, final w70 icon, final g70 onClick, o80 composer, int i) {
        int i2;
        composer.X(-2001167027);
        // Slots: label bits 1-2, enabled 4-5, colors 7-8, modifier 10-11, icon 13-14, onClick
        // 16-17.
        if ((i & 6) == 0) {
            i2 = (composer.f(label) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.g(enabled) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.f(colors) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.f(modifier) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composer.h(icon) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            i2 |= composer.h(onClick) ? 131072 : 65536;
        }
        // 74899 is bit 0 plus each slot's lower value (2+16+128+1024+8192+65536). Equality with
        // 74898 means all six slots are at their lower value.
        if (composer.O(i2 & 1, (i2 & 74899) != 74898)) {
            se alignment = zp.a;
            float horizontalPadding = zp.c;
            rb arrangement = new rb(horizontalPadding, new nb(0));
            // The click handler is rebuilt when the enabled or onClick slot holds its higher
            // value, or when the stored value is fo.a.
            boolean anyChanged = ((i2 & 112) == 32) | ((i2 & 458752) == 131072);
            Object value = composer.L();
            if (anyChanged || value == fo.a) {
                value = new aq(0, onClick, enabled);
                composer.g0(value);
            }
            ar0 decoratedModifier = af0.X(bj1.g(af0.x(modifier, enabled, label, (g70) value, 12).c(bj1.a), 112.0f, 48.0f, 280.0f, 48.0f), horizontalPadding, 0.0f, 2);

            gb1 rememberBoxMeasurePolicy = fb1.a(arrangement, alignment, composer, 54);

            int hash = Long.hashCode(composer.T);

            z11 scope = composer.l();
            ar0 modifier3 = aq0.M(composer, decoratedModifier);
            so factory = ao.b;

            composer.Z();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.j0();
            }

            aa APPLIER = ao.f;
            mh1.K(APPLIER, composer, rememberBoxMeasurePolicy);
            aa COMPOSITION_LOCAL_MAP = ao.e;
            mh1.K(COMPOSITION_LOCAL_MAP, composer, scope);
            aa SET_COMPOSITE_KEY_HASH = ao.g;
            mh1.B(composer, hash, SET_COMPOSITE_KEY_HASH);
            i4 SET_COMPOSITE_KEY_HASH_1 = ao.h;
            mh1.J(composer, SET_COMPOSITE_KEY_HASH_1);
            aa SET_MODIFIER = ao.d;
            mh1.K(SET_MODIFIER, composer, modifier3);

            // Both branches open with their own key, so the two cases are kept apart. The icon
            // branch also closes the nested box with p(true).
            if (icon == null) {
                composer.W(-1597947094);
                composer.p(false);
            } else {
                composer.W(-1597947093);
                float iconPaddingStart = zp.e;

                ar0 paddedModifier = bj1.d(xq0.a, iconPaddingStart, 0.0f, iconPaddingStart, iconPaddingStart, 2);
                hq0 rememberButtonBoxMeasurePolicy = bg.d(d3.e, false);

                int hash2 = Long.hashCode(composer.T);
                z11 scope2 = composer.l();
                ar0 modifier4 = aq0.M(composer, paddedModifier);
                composer.Z();
                if (composer.S) {
                    composer.k(factory);
                } else {
                    composer.j0();
                }

                mh1.K(APPLIER, composer, rememberButtonBoxMeasurePolicy);
                mh1.K(COMPOSITION_LOCAL_MAP, composer, scope2);
                e30.o(hash2, composer, SET_COMPOSITE_KEY_HASH, composer, SET_COMPOSITE_KEY_HASH_1);
                mh1.K(SET_MODIFIER, composer, modifier4);

                // The disabled icon uses colors.e and the disabled text uses colors.d.
                long iconTintArgb = enabled ? colors.c : colors.e;
                icon.d(new hl(iconTintArgb), composer, 0);
                composer.p(true);
                composer.p(false);
            }

            long textArgb = enabled ? colors.b : colors.d;
            long textStyle_lineHeight = zp.k;
            long textStyle_letterSpacing = zp.j;
            x60 textStyle_fontWeight = zp.i;
            long textStyle_fontSize = zp.h;

            bt1 textStyle = new bt1(textArgb, textStyle_fontSize, textStyle_fontWeight, textStyle_lineHeight, zp.b, textStyle_letterSpacing, 16613240);

            ri0 rowSizeModifier = new ri0(1.0f, true);
            af0.d(label, rowSizeModifier, textStyle, 0, false, 1, 0, null, composer, (i2 & 14) | 1572864, 952);
            composer.p(true);
        } else {
            composer.R();
        }
        e71 endRestartGroup = composer.r();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.d = new fb0(label, enabled, colors, modifier, icon, onClick, i);
    }
}
