package com.rennemex.rconcise.download;

/**
 * Base of the records the library keeps in its own database. A subclass names its table with
 * {@code @Entity} and columns that differ from the field names with {@code @FieldName}.
 */
public abstract class BaseItem<T> {
}
