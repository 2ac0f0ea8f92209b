/*
 * Chooses the text set by the default locale's language on every call: Spanish when it is "es",
 * English otherwise. Both sets are created once at class load and shared.
 */
package com.lorralix.android.transcommusdk;

import java.util.Locale;

final class StringsProvider {

    private static ErrorMessages englishStrings = new UiHelper();
    private static ErrorMessages spanishStrings = new SpanishStrings();

    static ErrorMessages getStrings() {
        Locale current = Locale.getDefault();
        if (current.getLanguage().equals("es")) {
            return spanishStrings;
        } else {
            return englishStrings;
        }
    }

}
