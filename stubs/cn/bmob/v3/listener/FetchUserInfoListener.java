/* Stand-in for Bmob's SDK: the callback the app overrides. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public interface FetchUserInfoListener<T> {

    void done(T user, BmobException e);
}
