/*
 * Recognises SWT file kinds from a file name by regular expression; DF12 is the only kind.
 */
package ru.solnetra.model.swt;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Типы SWT-файлов, определяемые по имени файла
 */
public enum SWTFileType {
    DF12;

    private static final EnumMap<SWTFileType, Pattern> PATTERNS;

    static {
        PATTERNS = new EnumMap<>(Map.of(DF12, Pattern.compile(".*(DF-12).*")));
    }

    /**
     * matches() needs the whole name to fit, and the pattern allows any text around "DF-12". So
     * "in_DF-12.txt" gives DF12, while "df-12" does not match and yields null.
     */
    public static SWTFileType SWTFileTypeByFilename(String filename){
        for (Map.Entry<SWTFileType, Pattern> entry : PATTERNS.entrySet()) {
            if (entry.getValue().matcher(filename).matches()){
                return entry.getKey();
            }
        }
        return null;
    }
}
