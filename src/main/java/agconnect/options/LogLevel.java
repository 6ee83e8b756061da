/*
 * Defines five fixed log levels, 0 to 4, as constants of a class with a private constructor, so no
 * other levels can be made; equality and hashing go by the stored number.
 */
package agconnect.options;

import java.util.Arrays;

public final class LogLevel {
    public static final LogLevel LEVEL_0 = new LogLevel(0);
    public static final LogLevel LEVEL_1 = new LogLevel(1);
    public static final LogLevel LEVEL_2 = new LogLevel(2);
    public static final LogLevel LEVEL_3 = new LogLevel(3);
    public static final LogLevel LEVEL_4 = new LogLevel(4);

    private final int level;

    private LogLevel(int level) {
        this.level = level;
    }

    private int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        return obj != null && getClass() == obj.getClass() && level == ((LogLevel)obj).level;
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array, so level 2 gives 31 * 1 + 2 = 33.
        return hash(new Object[] {Integer.valueOf(level)});
    }
}
