/*
 * Turns a font request whose URI uses the "systemfont" scheme into a platform Font for the family
 * named in the authority. It returns null when the scheme differs, when no such family resolves,
 * or when the font cannot be copied. Variation settings from the request are applied to a copy of
 * the font when present.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontLoader extends FontProvider {
    @Override
    public final Font createFont(vk0 request) {
        String fontName;
        Typeface fallbackTypeface;
        Uri uri = request.a;
        if (Objects.equals(uri.getScheme(), "systemfont")) {
            fontName = uri.getAuthority();
        } else {
            fontName = null;
        }
        // Typeface.create falls back to the default typeface for an unknown family name. Comparing
        // against the default therefore rejects names that matched no real family.
        if (fontName != null && (fallbackTypeface = Typeface.create(fontName, 0)) != null && !fallbackTypeface.equals(Typeface.create(Typeface.DEFAULT, 0))) {
            Font font2 = TypefaceFonts.fontFromTypeface(fallbackTypeface);
            if (font2 != null) {
                // With no variation settings, the resolved font is returned as it is.
                if (TextUtils.isEmpty(request.e)) {
                    return font2;
                }
                try {
                    return new android.graphics.fonts.Font.Builder(font2).setFontVariationSettings(request.e).build();
                } catch (IOException e) {
                    // If building the copy fails, null is returned so the caller can use another
                    // font source.
                    Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                    return null;
                }
            }
        }
        return null;
    }
}
