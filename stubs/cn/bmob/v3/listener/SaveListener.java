/* Stand-in for Bmob's SDK: the callback the app overrides. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public interface SaveListener<T> {

    void done(T object, BmobException e);
}
