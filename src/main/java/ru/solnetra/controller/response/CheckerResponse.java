/*
 * Holds the outcome of a comparison: the files count as equal exactly when the error list is
 * empty.
 */
package ru.solnetra.controller.response;

import java.util.List;

public class CheckerResponse {

    private boolean isFilesEqual;
    private List<String> errors;

    public CheckerResponse(List<String> errors) {
        this.isFilesEqual = errors.isEmpty();
        this.errors = errors;
    }

    /**
     * Leaves errors null and reports the files as equal.
     */
    public CheckerResponse() {
        this.isFilesEqual = true;
    }

    public Boolean isFilesEqual() {
        return isFilesEqual;
    }
}
