package ru.solnetra.exceptions;

/**
 * Checked exception of the DBF comparison, so callers must declare or handle it.
 */
public class DbfException extends Exception {
}
