/*
 * Stand-in for the maker's app-wide action dispatcher (package utils.action), outside code that is not in this
 * repo: a listener of a named action.
 */
package utils.action;

public interface EventListener {

    void onActionReceived();

    void onActionCompleted();
}
