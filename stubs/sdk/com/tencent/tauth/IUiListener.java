// Stand-in for the QQ SDK's IUiListener (that SDK isn't served).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError e);

    void onCancel();
}
