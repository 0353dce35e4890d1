/*
 * Declares an empty final class with no fields or methods; it cannot be subclassed, and only the
 * implicit public no-argument constructor exists.
 */
package tangram.base;

public final class Marker {
}
