package ui.scroll;

/**
 * Marker interface implemented by the scroll edge adapters.
 */
public interface ScrollTarget
{
}
