package smartqa;

/**
 * State of a smart answer, from no request through loading and streaming to its end or failure.
 */
public enum AnswerState {
    NONE,
    LOADING,
    CREATED,
    DOING,
    DONE,
    ERROR,
    LIMIT,
    NO_LOGIN,
    TIMEOUT
}
