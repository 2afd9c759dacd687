/*
 * Stand-in for the maker's login-event listener (package utils.event), outside code that is not in this repo.
 */
package utils.event;

public interface EventListener {

    void onLogin();

    void onLogout();
}
