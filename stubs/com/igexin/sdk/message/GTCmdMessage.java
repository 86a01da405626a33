// Stand-in for the push SDK's (com.igexin.sdk) command result message; no registry serves the SDK.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
