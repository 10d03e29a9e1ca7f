package unnamed;

/** The context renderContent's content is shown in; renderContent passes it on unread. */
public interface ComposerContext {
}
