package unnamed;

/** material3 colour-scheme roles named by component tokens. */
public enum ColorToken {
    OutlineVariant, Primary, OnSurface, OnSurfaceVariant, OnPrimary, Surface, SurfaceContainerHighest, OnPrimaryContainer, Outline
}
