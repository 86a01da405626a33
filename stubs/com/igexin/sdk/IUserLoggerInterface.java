// Stand-in for the push SDK's (com.igexin.sdk) debug logger interface; no registry serves the SDK.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
