// Stand-in for RongCloud IMKit 2.x (not served): a plugin of a conversation's input area.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
