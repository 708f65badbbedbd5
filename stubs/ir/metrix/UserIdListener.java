// Stand-in for the Metrix attribution SDK (not served here): told the user id Metrix gives the install.
package ir.metrix;

public interface UserIdListener {
    void onUserIdReceived(String userId);
}
