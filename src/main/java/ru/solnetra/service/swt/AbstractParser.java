package ru.solnetra.service.swt;

import java.util.List;
import java.util.Scanner;

import ru.solnetra.model.swt.AbstractDF;

/**
 * Abstract parser for swt files
 */
public abstract class AbstractParser {
    /**
     * Parse source and target files
     */
    public abstract List<AbstractDF> parse(Scanner sourceScanner, Scanner targetScanner, List<String> errors);

    /**
     * Compare two swt messages
     */
    public abstract boolean compare(AbstractDF sourceObject, AbstractDF targetObject, List<String> errors);
}
