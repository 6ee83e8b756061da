/*
 * Holds a colour, a time in milliseconds and an arbitrary data object as one value, with equality,
 * hashing and text built from all three fields.
 */
package event;

public class Event {

    private int color;
    private long timeInMillis;
    private Object data;

    public Event(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event event = (Event) o;

        if (color != event.color) return false;
        if (timeInMillis != event.timeInMillis) return false;
        // Null data equals only null data; otherwise the data object's own equals decides.
        return data != null ? data.equals(event.data) : event.data == null;

    }

    @Override
    public int hashCode() {
        int result = color;
        // Folds the long into an int by XOR of its high and low halves; 2^32 + 5 becomes 1 ^ 5 =
        // 4.
        result = 31 * result + (int) (timeInMillis ^ (timeInMillis >>> 32));
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "color=" + color +
                ", timeInMillis=" + timeInMillis +
                ", data=" + data +
                '}';
    }
}
