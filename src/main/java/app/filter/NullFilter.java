/*
 * Filter that rejects every value, with a factory that ignores its key and flag and always returns
 * one shared instance.
 */
package app.filter;

import app.key.FilterKey;

public class NullFilter implements Filter {
    /**
     * Holds no state, so this single instance serves every caller.
     */
    static final NullFilter instance = new NullFilter();
    private static final FilterFactory factory = new NullFilter.NullFilterFactory();

    public static FilterFactory getFactory() {
        return factory;
    }

    @Override
    public boolean accepts(Object value, Filter.Candidate candidate) {
        return false;
    }

    public static class NullFilterFactory implements FilterFactory {
        public NullFilterFactory() {
        }

        @Override
        public Filter create(FilterKey key, boolean onlyPath) {
            return NullFilter.instance;
        }
    }
}
