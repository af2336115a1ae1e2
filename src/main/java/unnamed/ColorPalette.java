/*
 * Holds sixteen fixed colors as packed long values, each built once at class load by
 * Colors.fromArgb from a 32-bit ARGB value written in decimal; the class is abstract and declares
 * nothing else, so it serves only as a holder for these constants.
 */
package unnamed;

public abstract class ColorPalette {
    /**
     * The literals carry the L suffix because values at or above 2^31 do not fit in a Java int.
     */
    public static final long PaletteColor01 = Colors.fromArgb(4279921487L);
    public static final long PaletteColor02 = Colors.fromArgb(4279778608L);
    public static final long PaletteColor03 = Colors.fromArgb(4294309874L);
    public static final long PaletteColor04 = Colors.fromArgb(4294967295L);
    public static final long PaletteColor05 = Colors.fromArgb(4293587688L);
    public static final long PaletteColor06 = Colors.fromArgb(4293981165L);
    public static final long PaletteColor07 = Colors.fromArgb(4280301357L);
    public static final long PaletteColor08 = Colors.fromArgb(4283852893L);
    public static final long PaletteColor09 = Colors.fromArgb(4292666842L);
    public static final long PaletteColor10 = Colors.fromArgb(4286352510L);
    public static final long PaletteColor11 = Colors.fromArgb(4292668639L);
    public static final long PaletteColor12 = Colors.fromArgb(4291094172L);
    public static final long PaletteColor13 = Colors.fromArgb(4286009367L);
    public static final long PaletteColor14 = Colors.fromArgb(4294964191L);
    public static final long PaletteColor15 = Colors.fromArgb(4289015093L);
    public static final long PaletteColor16 = Colors.fromArgb(4294962411L);
}
