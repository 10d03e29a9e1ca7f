/*
 * Implements a two-argument function whose behaviour is fixed at construction by an integer
 * selector, so one class can supply many small separate lambdas. invoke switches on that selector.
 * Case 0 computes an offset that depends on layout direction. Cases 1 and 26 to 28 combine strings
 * or coroutine context elements. Cases 2 to 25 are composable bodies that each draw one icon or
 * one line of text through the Composer passed in, and every one follows the same order: decode
 * the change bits, ask the composer whether to execute, then either emit content or skip to the
 * group end, and return the unit singleton. Arguments arrive as Object and are cast inside each
 * case, so a caller must pair each selector with the argument types that case expects.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import valvivan.ru.R;

/**
 * Function2 is used raw, so both parameters and the result are plain Object, and there is no
 * compile-time link between kind and argument types.
 */
public final class ScreenRenderer implements Function2 {
    /**
     * Selects the branch taken by invoke. Values 0 to 28 have their own cases, and every other
     * value, including negatives, reaches the default branch.
     */
    public final int kind;

    /**
     * No range check is made, so an out-of-range kind is accepted here and only shows up at invoke
     * time, where it falls to the default.
     */
    public ScreenRenderer(int kind) {
        this.kind = kind;
    }

    /**
     * The casts at the top of each case throw ClassCastException when the arguments do not match
     * the selected branch. Because kind is final and no other state is kept, one instance always
     * takes the same branch on every call.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind){
            case 0: {
                // The first argument must be a boxed Integer. It is converted to float so that
                // halving does not truncate: 7 becomes 3.5 rather than 3.
                float intValue = (float)((Integer)first).intValue();
                // Traced: with 7 and a non-Ltr direction the factor is 1 + 1 = 2, so 2 * 3.5 =
                // 7.0, which rounds to 7. With Ltr the factor is 0, so the result is 0 for any
                // input. Math.round on a float gives an int, which is boxed as the result.
                LayoutDirection layoutDirection = (LayoutDirection)second;

                // 0 for left-to-right, the full value otherwise
                return Math.round((1.0F + (layoutDirection == LayoutDirection.Ltr ? -1.0F : 1.0F)) * (intValue / 2.0F));
            }
            case 1: {
                // Case 1 appends one element to a running string. An empty accumulator yields the
                // element's text alone, so no leading separator appears.
                String str = (String)first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // getClass is called only for its side effect of throwing NullPointerException on
                // a null receiver, so both arguments must be non-null before the join.
                str.getClass();
                element.getClass();

                // Example: "" with element E returns E's toString; "A" with element B returns "A,
                // B"; feeding that back with C gives "A, B, C".
                return str.length() == 0 ? element.toString() : str + ", " + element;
            }
            case 2: {
                // The second argument of every composable case is an Integer bit set, and only its
                // two lowest bits are read.
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                // When the two low bits equal 2 (for example i = 2 or i = 6), needsRender becomes
                // false and the composer is allowed to skip. Values such as 0, 1 or 3 keep it
                // true.
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                // Only the lowest bit of i is passed as the flags argument: i = 3 gives (true, 1),
                // and i = 2 gives (false, 0).
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                // The same UnitSingleton.INSTANCE is returned whether content was emitted or skipToGroupEnd was
                // called.
                if (execute) {
                    // Draws the refresh drawable with no content description. The null description
                    // goes with 56 in the sixth argument, as in the other description-less icons
                    // of cases 18 and 23.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_refresh, composer), null, null, 0L, composer, 56, 12);
                } else {
                    // Skipping instead of emitting leaves this group's previously composed content
                    // in place, so the icon is not drawn again on this pass.
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 3: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // The string is resolved through the composer rather than passed in, so it is
                    // read inside composition. The trailing 0, 0 and 262142 are identical in every
                    // resource-text case: 3 to 6, 8 to 11, 15, 17, 19 to 21 and 25.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.devices_make_main_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 4: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Same skeleton as case 3; only the resource id differs. Each kind selects
                    // exactly one branch, so changing the id here changes the label for every
                    // instance built with 4.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.devices_rename, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 5: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Emits the rename hint text. The call has no label or modifier of its own;
                    // all optional slots are left at their defaults through the 262142 mask.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.devices_rename_hint, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 6: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Title text for the revoke dialog, built the same way as the other resource
                    // texts.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.devices_revoke_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 7: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Back-arrow icon with a localized description; a non-null description goes
                    // with 8 in the sixth argument. Cases 7, 12, 16 and 22 produce identical
                    // output, so a change to one does not affect the others.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_arrow_back, composer), StringResourcesKt.stringResource(R.string.back, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 8: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Reset dialog title. The text reads the composer twice, once to resolve the
                    // string and once to emit it.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.reset_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 9: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Body text paired with the title in case 8.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.reset_text, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 10: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Title for setting a password.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.password_set_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 11: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Title for disabling the password. The emitted text is chosen only by the
                    // resource id.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.password_disable_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 12: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Identical to case 7: same drawable, same description resource and same
                    // trailing arguments.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_arrow_back, composer), StringResourcesKt.stringResource(R.string.back, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 13: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Add icon with its own description string, using the 8 and 12 pair shared by
                    // the described icons other than case 14.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_add, composer), StringResourcesKt.stringResource(R.string.add, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 14: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // This is the only icon case that supplies a value in the fourth slot, read
                    // from SpacingValues.onSurfaceVariant through composer.consume. The last argument is 4 here instead
                    // of 12.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_delete, composer), StringResourcesKt.stringResource(R.string.delete, composer), null, ((SpacingValues)composer.consume(CompositionLocals.localColors)).onSurfaceVariant, composer, 8, 4);
                } else {
                    // When skipping, the colour lookup through composer.consume is not made
                    // either, because it sits inside the executing branch.
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 15: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Search label text.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.routing_apps_search, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 16: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Another copy of the back-arrow body, matching cases 7, 12 and 22.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_arrow_back, composer), StringResourcesKt.stringResource(R.string.back, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 17: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Body text for the import confirmation; its title is emitted separately by
                    // case 21.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.import_confirm_text, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 18: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Shield icon without a description, drawn with the same 56 and 12 pair as
                    // cases 2 and 23.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_shield, composer), null, null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 19: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Title text for the always-on setting.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.always_on_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 20: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Dialog body for the always-on setting, separate from the title in case 19.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.always_on_dialog_text, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 21: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Import confirmation title, paired with the body in case 17.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.import_confirm_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 22: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Back arrow again, the fourth copy of this exact body.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_arrow_back, composer), StringResourcesKt.stringResource(R.string.back, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 23: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Download icon without a description, so it uses 56 rather than 8 in the
                    // sixth argument.
                    IconView.icon(ResourceUi.painter(R.drawable.ic_download, composer), null, null, 0L, composer, 56, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 24: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Unlike the other text cases, this shows a fixed literal instead of a
                    // resource, so it is not localized, and the first integer after composer is 6
                    // instead of 0.
                    AlertDialogKt.Text("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 25: {
                Composer composer = (Composer)first;
                int i = ((Integer)second).intValue();
                boolean needsRender = true;
                if ((i & 3) == 2) {
                    needsRender = false;
                }
                boolean execute = composer.shouldExecute(needsRender, i & 1);
                UnitSingleton unitSingleton = UnitSingleton.INSTANCE;

                if (execute) {
                    // Title text shown for an issued UUID.
                    AlertDialogKt.Text(StringResourcesKt.stringResource(R.string.uuid_issued_title, composer), null, 0L, null, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitSingleton;
            }
            case 26: {
                // Case 26 combines an accumulated context with one element, replacing any existing
                // entry that has the same key.
                CoroutineContext coroutineContext = (CoroutineContext)first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // result starts as element. If removing element's key leaves the empty context,
                // element alone is returned: an input holding only an older element with the same
                // key yields just the new element.
                CoroutineContext result = element;
                // As in case 1, these calls throw NullPointerException on a null argument before
                // any merging is done.
                coroutineContext.getClass();
                element.getClass();
                // Merges the element in, keeping the keyed element outermost
                CoroutineContext remaining = coroutineContext.minusKey(element.getKey());
                // Comparing by reference works because EmptyCoroutineContext is a Kotlin object
                // with a single INSTANCE.
                if (remaining != EmptyCoroutineContext.INSTANCE) {
                    CoroutineContext.Key key = ContinuationInterceptor.Key;
                    // The entry under ContinuationInterceptor.Key, if present, is lifted out so it sits in the
                    // first slot of the outermost CombinedContext.
                    CoroutineContext.Element keyedElement = remaining.get(key);
                    if (keyedElement == null) {
                        // With no entry under ContinuationInterceptor.Key, element takes the first
                        // slot and remaining the second: adding A to a context holding B gives
                        // CombinedContext(A, B).
                        result = new CombinedContext(element, remaining);
                    } else {
                        // rest is the remaining context without both element's key and the
                        // interceptor's key. The interceptor value itself is kept separately in
                        // keyedElement.
                        CoroutineContext rest = remaining.minusKey(key);
                        // With rest empty, the result is just the pair. Otherwise element is
                        // nested ahead of rest. For a context holding X under ContinuationInterceptor.Key plus B,
                        // adding A gives CombinedContext(X, CombinedContext(A, B)).
                        result = rest == EmptyCoroutineContext.INSTANCE ? new CombinedContext(keyedElement, element) : new CombinedContext(keyedElement, new CombinedContext(element, rest));
                    }
                }
                // In every path the returned context contains element exactly once, and no other
                // entry under its key.
                return result;
            }
            case 27: {
                // Delegates to CoroutineContext.plus from the Kotlin library, which also replaces
                // any element with the same key as the one added.
                return ((CoroutineContext)first).plus((CoroutineContext.Element)second);
            }
            case 28: {
                // Same body as case 27; the two selectors behave the same.
                return ((CoroutineContext)first).plus((CoroutineContext.Element)second);
            }
            default: {
                // Default branch for any kind outside 0 to 28. The first argument must be a
                // Boolean.
                Boolean item = (Boolean)first;
                // The unboxed value is discarded, and unboxing a null first argument throws
                // NullPointerException.
                item.booleanValue();
                // The cast only checks the type of the second argument, and its value is never
                // read. A null second argument passes the cast.
                CoroutineContext.Element x = (CoroutineContext.Element) second;
                // The Boolean comes back unchanged, so used as a fold step this branch keeps its
                // starting value across every element.
                return item;
            }
        }
    }
}
