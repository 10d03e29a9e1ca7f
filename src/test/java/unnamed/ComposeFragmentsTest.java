/*
 * Checks single behaviours of small Compose runtime, ui and material pieces by building each one
 * directly and asserting on its outputs, with no composition running. Each test stands alone. The
 * only shared code is the state helper, which wraps a value in a snapshot MutableState so that
 * fragments reading or writing state can be driven by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import kotlin.jvm.functions.Function0;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the other Compose runtime, ui and material fragments. */
@RunWith(RobolectricTestRunner.class)
public class ComposeFragmentsTest {

    private static MutableState state(Object value) {
        // Structural equality means a setValue with an equal value is not a change. The anonymous
        // ExpectedState objects below differ from each other only by identity.
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Test
    public void counterAdjusterMovesTheCounterOfItsKind() {
        ComposerDepth composer = new ComposerDepth();
        ListState list = new ListState();
        // Kind 0 acts on a ComposerDepth and kind 1 on a ListState. Increment on the first and
        // decrement on the second move the counters from 0 to 1 and to -1.
        new CounterAdjuster(0, composer).increment();
        new CounterAdjuster(1, list).decrement();
        assertEquals(1, composer.depth);
        assertEquals(-1, list.count);
    }

    @Test
    public void parcelableFloatStateKeepsItsValueThroughAParcel() {
        ParcelableFloatState state = new ParcelableFloatState(1.5f);
        state.setValue(2f);
        // Only the prefix is compared because an identity suffix follows the @.
        assertTrue(state.toString().startsWith("MutableFloatState(value=2.0)@"));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The read has to start where the write began, so the position is rewound to 0 before the
        // CREATOR reads the parcel.
        parcel.setDataPosition(0);
        assertEquals(2f, ParcelableFloatState.CREATOR.createFromParcel(parcel).getFloatValue(), 0f);
    }

    @Test
    public void stateCheckCallReportsWhetherTheStateLeftTheExpectedValue() {
        // Two distinct anonymous instances are never equal, so replacing one with the other below
        // counts as a state change.
        ExpectedState expected = new ExpectedState() {};
        MutableState current = state(expected);
        Object[] reported = new Object[1];
        StateCheckCall call = new StateCheckCall(value -> reported[0] = value, expected, current, 0);
        call.invoke();
        // While current still holds expected, the callback gets false. After the swap it gets
        // true.
        assertEquals(false, reported[0]);
        current.setValue(new ExpectedState() {});
        call.invoke();
        assertEquals(true, reported[0]);
    }

    @Test
    public void comparisonConditionTellsWhetherTheScrollCanMoveForwardOrBack() {
        ScrollPosition position = new ScrollPosition(0);
        position.maximum.setIntValue(10);
        // At position 0 of a maximum of 10, kind 0 (forward) is possible and kind 1 (back) is not.
        assertEquals(true, new ComparisonCondition(position, 0).invoke());
        assertEquals(false, new ComparisonCondition(position, 1).invoke());
    }

    @Test
    public void lowWordMapperMapsTheHeightAndKeepsTheWidth() {
        // The low word 7 maps to 7 - 8 = -1, and the high word 5 is kept.
        PackedValue out = (PackedValue) new LowWordMapper(height -> (Integer) height - 8, 0).invoke(new PackedValue(5L << 32 | 7));
        // -1 fills just the low 32 bits as 0xFFFFFFFF and does not spill into the high word.
        assertEquals(5L << 32 | 0xFFFFFFFFL, out.packed);
    }

    @Test
    public void relativeLineToComparesAndPrintsByValue() {
        // The equality behaves like Float.equals on each field, so NaN equals NaN while 0f and -0f
        // differ.
        assertEquals(new RelativeLineTo(1f, Float.NaN), new RelativeLineTo(1f, Float.NaN));
        assertNotEquals(new RelativeLineTo(0f, 2f), new RelativeLineTo(-0f, 2f));
        assertEquals("RelativeLineTo(dx=1.0, dy=2.0)", new RelativeLineTo(1f, 2f).toString());
    }

    @Test
    public void scaledPivotActionDrawsAHandleOfHalfTheWidth() {
        // The size packs 40f's bits into the high 32 bits and 0 into the low 32 bits.
        DrawContext scope = new DrawContext(() -> (long) Float.floatToRawIntBits(40f) << 32);
        ShadowEffect effect = (ShadowEffect) new ScaledPivotAction(7L, () -> true, true).invoke(scope);
        assertSame(effect, scope.block);
        assertEquals(40, effect.image.getWidth());
        assertEquals(7L, effect.filter.color);
        assertTrue(effect.isLeft);
    }

    @Test
    public void styleFactoryReturnsTheSharedDefaultsOnlyForUnspecifiedValues() {
        // Radius 0f, colour 0L and false give back the shared instance itself, not a new equal
        // one.
        assertSame(StyleFactory.defaultEnabled, StyleFactory.create(0f, 7, 0L, false));
        IndicationStyle custom = StyleFactory.create(4f, 1, 9L, false);
        assertTrue(custom.bounded);
        assertEquals(4f, custom.radius, 0f);
        assertEquals(9L, custom.color);
    }

    @Test
    public void typographyDefaultsAreEqualAndEmphasizedStylesAreTheRegularOnes() {
        Typography typography = new Typography();
        assertEquals(typography, new Typography());
        assertEquals(typography.hashCode(), new Typography().hashCode());
        // The emphasized title style is the very same object as the regular one.
        assertSame(typography.titleMedium, typography.titleMediumEmphasized);
        assertTrue(typography.toString().startsWith("Typography(displayLarge=TextStyleSpec(style=TextStyle("));
    }

    @Test
    public void backCallbackForwardsTheBackGesture() {
        int[] calls = new int[1];
        // Kind 0 calls a Function0 and does nothing when it is null. Kind 1 calls a BackListener.
        // So the total is 1 + 10 = 11.
        new BackCallback(0, (Function0) () -> calls[0]++).onBackInvoked();
        new BackCallback(0, null).onBackInvoked();
        new BackCallback(1, (BackListener) () -> calls[0] += 10).onBackInvoked();
        assertEquals(11, calls[0]);
    }

    @Test
    public void valueToBoolConsumerMarksTheTileAddedOrAlreadyThere() {
        MutableState added = state(null);
        ValueToBoolConsumer consumer = new ValueToBoolConsumer(added);
        // The inputs 2 and 1 set the state to true, and 3 sets it to false.
        consumer.accept(2);
        assertEquals(true, added.getValue());
        consumer.accept(3);
        assertEquals(false, added.getValue());
        consumer.accept(1);
        assertEquals(true, added.getValue());
    }
}
