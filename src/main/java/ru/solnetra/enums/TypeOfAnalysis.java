/*
 * Names the kinds of file comparison a caller can request, each identified by a text code.
 */
package ru.solnetra.enums;

public enum TypeOfAnalysis {
    SWT("SWT"),
    DBF("DBF"),
    XML("XML"),
    ;

    private String name;

    TypeOfAnalysis(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Lookup ignores case, so "xml" gives XML. Null or any other text throws
     * IllegalArgumentException.
     */
    public static TypeOfAnalysis getTypeOfAnalysis(String name) {
        for (TypeOfAnalysis myEnum : TypeOfAnalysis.values()) {
            if (myEnum.name.equalsIgnoreCase(name)) {
                return myEnum;
            }
        }
        throw new IllegalArgumentException("No enum constant with directCommand: " + name);
    }
}
