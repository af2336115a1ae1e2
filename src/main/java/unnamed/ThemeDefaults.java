/*
 * Builds DEFAULT_STYLE once at class load, after passing NodeFactory.themeDefault to b20.m.
 */
package unnamed;

public abstract class ThemeDefaults {

    public static final ExtraDefaults DEFAULT_STYLE;

    static {
        b20.m(NodeFactory.themeDefault);
        NodeFactory styleDefault = NodeFactory.styleDefault;
        DEFAULT_STYLE = new ExtraDefaults(styleDefault, (byte) 1);
    }

}
