/*
 * Supplies Filter instances for a given FilterKey and onlyPath flag.
 */
package app.filter;

import app.key.FilterKey;

public interface FilterFactory {
    Filter create(FilterKey key, boolean onlyPath);
}
