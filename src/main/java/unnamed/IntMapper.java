/*
 * Declares forward and backward integer mappings with matching forward and backward limits.
 */
package unnamed;

public interface IntMapper {

    int mapForward(int value);

    int mapBackward(int value);

    int limitForward(int value);

    int limitBackward(int value);
}
