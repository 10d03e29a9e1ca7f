package unnamed;

/** An observed scope map's count of derived states being read (ObservedScopeMap.deriveStateScopeCount). */
public final class ListState {
    public int count;
}
