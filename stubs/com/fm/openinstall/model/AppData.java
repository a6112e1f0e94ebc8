package com.fm.openinstall.model;

/**
 * Stand-in for OpenInstall's AppData: the channel code and the bound data that a link or the
 * download page carried.
 */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
