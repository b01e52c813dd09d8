/*
 * Lists the two textual verdicts the API returns in the response body.
 */
package ru.solnetra.enums;

public enum ResultOfAnalysis {
    OK("OK"),
    ERROR("ERROR"),
    ;

    private String code;

    ResultOfAnalysis(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matches codes without regard to case, so "ok" gives OK. Null or an unknown code throws
     * IllegalArgumentException.
     */
    public static ResultOfAnalysis getResultOfAnalysis(String code) {
        for (ResultOfAnalysis myEnum : ResultOfAnalysis.values()) {
            if (myEnum.code.equalsIgnoreCase(code)) {
                return myEnum;
            }
        }
        throw new IllegalArgumentException("No enum constant with code: " + code);
    }
}
