/*
 * Callback with a typed success hook and a message-only failure hook.
 */
package com.rallalio.mylibrary.net.observer;

public abstract class BaseObserver<T> {

    public abstract void onSuccess(T data);
    public abstract void onFail(String message);
}
