package net.security.device.api;

/**
 * Stand-in for the Aliyun device-security SDK's init callback: told the result code of init.
 */
public interface SecurityInitListener {
    void onInitFinish(int code);
}
