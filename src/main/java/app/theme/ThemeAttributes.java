/*
 * A shared table of integer attribute IDs; the class is abstract and holds no other state.
 */
package app.theme;

public abstract class ThemeAttributes {
    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130969124, 2130969125, 2130969126,
            2130969127, 2130969128, 2130969326, 2130969698, 2130969793, 2130969811};
}
