// Stand-in for the Tencent QQ open SDK (not served): the listener of a QQ request; no request is made here,
// so it is never called.
package com.tencent.tauth;

public interface IUiListener {
}
