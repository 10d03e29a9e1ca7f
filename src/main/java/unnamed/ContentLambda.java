package unnamed;

public final class ContentLambda extends ArityLambda implements TwoArgFunction {
    public final StateHolder $state;
    public final SuspendAction $callbacks;
    public final UiModifier $modifier;
    public final ContentBlock $content;
    public final ComposerContext $composer;
    public final int $$changed;

    public ContentLambda(StateHolder state, SuspendAction callbacks, UiModifier modifier, ContentBlock content,
            ComposerContext composer, int changed) {
        super(2);
        $state = state;
        $callbacks = callbacks;
        $modifier = modifier;
        $content = content;
        $composer = composer;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PanelState panelState = (PanelState) obj;
        ((Number) obj2).intValue();
        SharedFunctions.renderContent($state, $callbacks, $modifier, $content, $composer, panelState, ReaderUtils.updateChangedFlags($$changed | 1));
        return UnitSingleton.INSTANCE;
    }
}
