/* Stand-in for Bmob's SDK and its cloud (the accounts back end): accounts live in this process. */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call answers its listener before it returns, unlike Bmob's SDK, whose calls go over the
 * network to its cloud and answer later.
 */
public class BmobUser {

    private static final Map<String, BmobUser> ACCOUNTS = new HashMap<>();
    private static BmobUser current;

    private String username;
    private String password;
    private final Map<String, Object> values = new HashMap<>();

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    /** Saves a new account and logs it in; a taken name fails with 202. */
    public <T> void signUp(SaveListener<T> listener) {
        if (ACCOUNTS.containsKey(username)) {
            listener.done(null, new BmobException(202, "username '" + username + "' already taken."));
            return;
        }
        ACCOUNTS.put(username, this);
        current = this;
        listener.done((T) this, null);
    }

    /** The logged-in user is its account's record, so its values are kept; any other user is refused. */
    public void update(UpdateListener listener) {
        listener.done(current == this ? null : new BmobException(206, "User cannot be altered without login."));
    }

    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        BmobUser user = ACCOUNTS.get(account);
        if (user == null || !user.password.equals(password)) {
            listener.done(null, new BmobException(101, "username or password incorrect."));
            return;
        }
        current = user;
        listener.done((T) user, null);
    }

    public static void logOut() {
        current = null;
    }

    public static <T> T getCurrentUser(Class<T> type) {
        return type.cast(current);
    }

    public static Object getObjectByKey(String key) {
        return current == null ? null : current.values.get(key);
    }

    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        listener.done((T) current, current != null ? null : new BmobException(9024, "not logged in"));
    }

    public static void updateCurrentUserPassword(String oldPassword, String newPassword, UpdateListener listener) {
        if (current == null || !current.password.equals(oldPassword)) {
            listener.done(new BmobException(210, "old password incorrect."));
            return;
        }
        current.password = newPassword;
        listener.done(null);
    }
}
