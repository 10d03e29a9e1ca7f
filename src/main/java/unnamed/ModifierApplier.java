/*
 * Translates index through IndexMapping.map and hands the item's toPlatform form to
 * PlatformBridge.applyAt on the inherited target.
 */
package unnamed;

public class ModifierApplier extends BaseApplier {

    public ModifierApplier() {}

    @Override
    public void apply(int index, ValueBox instance) {
        PlatformBridge.applyAt(target, IndexMapping.map(index), instance.toPlatform());
    }

    public ModifierApplier(ApplierState state) {
        super(state);
    }
}
