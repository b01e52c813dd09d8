package ru.solnetra.model.swt;

/**
 * Базовый класс документов DF (например, DF-12)
 */
public abstract class AbstractDF {
}
