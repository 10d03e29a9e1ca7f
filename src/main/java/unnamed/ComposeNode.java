/*
 * Exposes ComposeUiNode.Companion's node constructor and property setters as this program's own
 * functional types. Each one is a method reference to the invoke of a Kotlin function object,
 * captured once when the class initializes.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters, as an inline Layout applies them. */
public final class ComposeNode {
    public static final NodeFactory nodeFactory = ComposeUiNode.Companion.getConstructor()::invoke;
    /**
     * The cast to Function2 gives the two-argument invoke, taking the node and a value, that
     * NodeSetter's method refers to.
     */
    public static final NodeSetter setPolicy = ((Function2) ComposeUiNode.Companion.getSetMeasurePolicy())::invoke;
    public static final NodeSetter setLocals = ((Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals())::invoke;
    public static final NodeSetter setHash = ((Function2) ComposeUiNode.Companion.getSetCompositeKeyHash())::invoke;
    /**
     * The cast to Function1 gives a one-argument invoke for NodeCheck.
     */
    public static final NodeCheck check = ((Function1) ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion())::invoke;
    public static final NodeSetter setModifier = ((Function2) ComposeUiNode.Companion.getSetModifier())::invoke;
}
