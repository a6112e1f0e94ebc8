package net.security.device.api;

/**
 * Stand-in for the Aliyun device-security SDK's session: the token the SDK issued for this device.
 */
public class SecuritySession {
    public String session;
}
