package unnamed;

/**
 * Holds the arguments of one a32.a call and replays them when g is invoked. The constructor's
 * final int is not kept.
 */
public final class ContentLambda2 implements v70 {
    public final kd0 colors;
    public final BlockListStore content;
    public final DnsPreferences focusRequester;
    public final dp listState;
    public final ht1 onClick;
    public final v70 bottomBar;
    public final int mode;
    public final fb navigationIcon;
    public final r70 screenContent;
    public final dp title;

    public ContentLambda2(kd0 colors, BlockListStore content, DnsPreferences focusRequester, dp listState, ht1 onClick, v70 bottomBar, int mode, fb navigationIcon, r70 screenContent, dp title, int defaults) {
        this.colors = colors;
        this.content = content;
        this.focusRequester = focusRequester;
        this.listState = listState;
        this.onClick = onClick;
        this.bottomBar = bottomBar;
        this.mode = mode;
        this.navigationIcon = navigationIcon;
        this.screenContent = screenContent;
        this.title = title;
    }

    @Override
    public final Object g(Object composer, Object changed) {
        o80 composer2 = (o80) composer;
        int b = bx.U(1073746505);
        // Fields are passed in constructor order. The flags come from bx.U(1073746505) and not
        // from "changed".
        a32.a(this.colors, this.content, this.focusRequester, this.listState, this.onClick, this.bottomBar, this.mode, this.navigationIcon, this.screenContent, this.title, composer2, b);
        return nw1.a;
    }
}
